/*
 * Shows a single drawable, whose resource id arrives in the "imageID" intent extra, in a
 * dialog-style layout. The dialog's cancel button finishes the activity.
 */
package com.ralnoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * This Activity class is a dialog box which displays a larger image.
 * 
 */
public class ImageDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enlarge_image_layout);

		Intent i = getIntent();

		ImageView enlargeImage = (ImageView) findViewById(R.id.enlarge_image);
		// Without the extra, -1 is passed to getDrawable, and -1 is not a valid resource id.
		enlargeImage.setImageDrawable(getResources().getDrawable(i.getIntExtra("imageID", -1)));

		View diaView = findViewById(R.id.dialog_cancel_button);

		diaView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ImageDialog.this.finish();
			}
		});

	}

}
