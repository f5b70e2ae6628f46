/*
 * Screen that inflates the failed_test layout and offers two buttons, start over and view results.
 * InitView sets this object as the click listener for both buttons and then shows the layout
 * through restoreView. Either button calls popTillHomeView on the shared activity, and view
 * results also pushes a new ResultView.
 */
package com.ralnoro.views;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralnoro.activity.MDPracticeDrivingTestActivity;
import com.ralnoro.activity.R;

public class FailedView extends ViewController implements View.OnClickListener{
	MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity.getInstance();

	public FailedView(){
		mi_resID = R.layout.failed_test;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_start_over) {
			activity.popTillHomeView();
		}
		else if (v.getId() == R.id.button_view_results) {
			// popTillHomeView runs first so that ResultView is pushed onto whatever stack that
			// call leaves, not on top of this screen.
			activity.popTillHomeView();
			activity.pushScreen(new ResultView());
		}
        
	}
	
	@Override
	public void InitView() {
		mMainView = activity.getLayoutInflater().inflate(mi_resID, null);
		findViewById(R.id.button_start_over).setOnClickListener(this);
		findViewById(R.id.button_view_results).setOnClickListener(this);
		
		restoreView();
	}

	@Override
	public void restoreView() {
		MDPracticeDrivingTestActivity.getInstance().setContentView(mMainView);
	}
	@Override
	public void goToPreviousScreen() { MDPracticeDrivingTestActivity.getInstance().popScreen();}
	
	
	@Override
	public boolean CreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean HandleOptionsItemSelected(MenuItem item) {
		return false;
	}

}
