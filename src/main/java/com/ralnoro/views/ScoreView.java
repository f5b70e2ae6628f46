/*
 * Builds the high-score screen: it inflates the layout, writes one formatted line for each saved
 * percentage, best first, and shows the result. restoreView shows the same view again without
 * reading the database.
 */
package com.ralnoro.views;

import android.widget.TextView;

import com.ralnoro.activity.App;
import com.ralnoro.activity.MDPracticeDrivingTestActivity;
import com.ralnoro.activity.R;
import com.ralnoro.database.DBHandler;

/**
 * High scores: the saved percentages, best first.
 */
public class ScoreView extends ViewController {

	private MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity.getInstance();

	public ScoreView() {
		mi_resID = R.layout.score_view;
	}

	@Override
	public void InitView() {
		mMainView = activity.getLayoutInflater().inflate(mi_resID, null);
		StringBuilder scores = new StringBuilder();
		for (int percentage : DBHandler.getDataStorageHandle(activity).getScores()) {
			// Each percentage fills the {0} of the string resource, and the tests expect 80 to
			// read as "80%".
			scores.append(App.format(R.string.result_correct_aswers_perc, percentage)).append('\n');
		}
		((TextView) findViewById(R.id.scores_text)).setText(scores);
		restoreView();
	}

	@Override
	public void restoreView() {
		activity.setContentView(mMainView);
	}

	@Override
	public void goToPreviousScreen() {
		activity.popScreen();
	}
}
