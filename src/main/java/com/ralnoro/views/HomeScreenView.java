/*
 * Home screen built from the main layout, where two buttons start a practice or a timed test and a
 * side drawer opened by the hamburger button leads to high scores and the manual. InitView
 * inflates the layout, wires the begin buttons to this object and the drawer items to anonymous
 * listeners, then shows the layout through restoreView. Back from this screen calls finishActivity
 * rather than popScreen.
 */
package com.ralnoro.views;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ralnoro.activity.MDPracticeDrivingTestActivity;
import com.ralnoro.activity.R;

public class HomeScreenView extends ViewController implements View.OnClickListener {

	private MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity.getInstance();
	private DrawerLayout mainDrawer;

	public HomeScreenView() {
		mi_resID = R.layout.main;
	}

	//Called to display the view
	@Override
	public void InitView() {
		// Main Menu
		mMainView = activity.getLayoutInflater().inflate(mi_resID, null);
		findViewById(R.id.button_begin).setOnClickListener(this);
		findViewById(R.id.button_begintimed).setOnClickListener(this);

		//for side navigation drawer
		mainDrawer = (DrawerLayout)findViewById(R.id.main_drawer);
		findViewById(R.id.hamburger).setOnClickListener
				(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				mainDrawer.openDrawer(findViewById(R.id.drawerView));
			}
		});
		findViewById(R.id.x).setOnClickListener
				(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mainDrawer.closeDrawers();
			}
		});
		findViewById(R.id.highscores).setOnClickListener
				(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The score screen is pushed before the drawer closes, so the drawer is shut on
				// this view and not left open.
				activity.pushScreen(new ScoreView());
				mainDrawer.closeDrawers();
			}
		});
		findViewById(R.id.manual).setOnClickListener
				(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.openManual(null);
				mainDrawer.closeDrawers();
			}
		});
		restoreView();
	}

	//Handles the user clicks for beginning a practice or timed driving test
	@Override
	public void onClick(View v) {
		MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity.getInstance();
		// Both collections are emptied before initializeTest so that a new run starts without the
		// previous test's questions or answers; each QuestionView adds its own entry to getAnswers
		// again when it is built.
		activity.getSelectedQuestions().clear();
		activity.getAnswers().clear();
			// Only the two begin buttons use this listener, so exactly one of the branches below
			// runs: the plain button passes false and the timed button passes true.
			int id = v.getId();
			if(id == R.id.button_begin) {
				activity.initializeTest(false);
			} else if (id == R.id.button_begintimed) {
				activity.initializeTest(true);
			}
			// Every test starts at position 0 of getIntList, which is an index and not a question
			// id.
			activity.pushScreen(new QuestionView(0));

	}

	@Override
	public void restoreView() {
		MDPracticeDrivingTestActivity.getInstance().setContentView(mMainView);
	}
	@Override
	public void goToPreviousScreen() { MDPracticeDrivingTestActivity.getInstance().finishActivity();}

	@Override
	public boolean CreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean HandleOptionsItemSelected(MenuItem item) {
		return false;
	}
}
