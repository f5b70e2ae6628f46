/*
 * Shows the time_out layout with two buttons, one to start over and one to view results. Both
 * buttons first pop back to the home view. View results then pushes a new ResultView, whose
 * InitView rebuilds the results from the activity's current selected questions and answers.
 */
package com.ralnoro.views;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralnoro.activity.MDPracticeDrivingTestActivity;
import com.ralnoro.activity.R;

public class TimeOutView extends ViewController implements View.OnClickListener {
	MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity
			.getInstance();

	public TimeOutView() {

		mi_resID = R.layout.time_out;

	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.button_start_over) {

			activity.popTillHomeView();

		} else if (id == R.id.button_view_results) {
			// Popping first means the new ResultView is pushed onto the home view rather than on
			// top of this screen.
			activity.popTillHomeView();
			activity.pushScreen(new ResultView());
		}
	}

	@Override
	public void InitView() {

		mMainView = activity.getLayoutInflater().inflate(mi_resID, null);

		findViewById(R.id.button_start_over).setOnClickListener(this);
		findViewById(R.id.button_view_results).setOnClickListener(this);
		// Shows the view only after both buttons have their listeners.
		this.restoreView();

	}

	@Override
	public void restoreView() {
		MDPracticeDrivingTestActivity.getInstance().setContentView(mMainView);
	}

	@Override
	public void goToPreviousScreen() {
		MDPracticeDrivingTestActivity.getInstance().popScreen();

	}

	@Override
	public boolean CreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean HandleOptionsItemSelected(MenuItem item) {
		return false;
	}

}
