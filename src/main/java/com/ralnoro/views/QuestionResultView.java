package com.ralnoro.views;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnoro.activity.App;
import com.ralnoro.activity.MDPracticeDrivingTestActivity;
import com.ralnoro.activity.R;
import com.ralnoro.bean.Question;
import com.ralnoro.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows whether the last answer was right. Next then leads to the next question, the results, or
 * the fail screen.
 */
public class QuestionResultView extends ViewController implements View.OnClickListener{
	MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity.getInstance();
	private Handler timerHandler;
	private Runnable timerUpdater;
	private int questionNumber;
	private Boolean isCorrect;
	/**
	 * position is an index into getIntList, not a question id.
	 */
	public QuestionResultView(int position, Boolean correct) {
		mi_resID=R.layout.question_result;
		questionNumber=position;
		isCorrect=correct;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next_question) {
			if(activity.isTimed) {
				// Stop the countdown before navigating. Otherwise it keeps posting and can push a
				// TimeOutView after this screen is left.
				timerHandler.removeCallbacks(timerUpdater);
			}

			// QuestionView counts the wrong answer before pushing this screen, so the fourth miss
			// ends a timed test here. A question answered again after back counts again, so the
			// count can pass 4.
			if(activity.numberIncorrect >= 4 && activity.isTimed) {
				MDPracticeDrivingTestActivity.getInstance().popTillHomeView();
				MDPracticeDrivingTestActivity.getInstance().pushScreen(new FailedView());
			}

			else {
				// Last position is size - 1: with 25 questions, position 24 goes to the results.
				if (questionNumber == ((MDPracticeDrivingTestActivity.getInstance()).getIntList().size() - 1)) {
					MDPracticeDrivingTestActivity.getInstance().popTillHomeView();
					MDPracticeDrivingTestActivity.getInstance().pushScreen(new ResultView());
				} else {
					// Each question is pushed on top, so the stack grows by two screens per
					// question until popTillHomeView.
					MDPracticeDrivingTestActivity.getInstance().pushScreen(new QuestionView(questionNumber + 1));
				}
			}

		}
	}

	@Override
	public void InitView() {
		mMainView = activity.getLayoutInflater().inflate(mi_resID, null);
		final MDPracticeDrivingTestActivity mainActivity = MDPracticeDrivingTestActivity.getInstance();
		// Shown 1-based: position 0 of 25 reads as question 1 of 25.
		String str = MessageFormat.format(App.getStr(R.string.question_number_text), questionNumber+1, (MDPracticeDrivingTestActivity.getInstance()).getIntList().size());
		((TextView)findViewById(R.id.result_question_number)).setText(str);

		if (isCorrect){
			findViewById(R.id.question_result_layout).setBackgroundColor(ContextCompat.getColor(activity, R.color.defaultGreen));
			((ImageView)findViewById(R.id.question_result_icon)).setImageDrawable(mMainView.getResources().getDrawable(R.drawable.ic_baseline_check_24));
			((TextView)findViewById(R.id.question_result_text)).setText(R.string.result_correct);
		}

		else {
			findViewById(R.id.question_result_layout).setBackgroundColor(ContextCompat.getColor(activity, R.color.defaultRed));
			((ImageView)findViewById(R.id.question_result_icon)).setImageDrawable(mMainView.getResources().getDrawable(R.drawable.ic_baseline_close_24));
			((TextView)findViewById(R.id.question_result_text)).setText(R.string.result_incorrect);

		}

		// Timed tests show a countdown here. Untimed tests reuse the same TextView as a link into
		// the manual.
		if (mainActivity.isTimed) {
			timerHandler = new Handler();
			timerUpdater = new Runnable() {
				@Override
				public void run() {
					//Display the remaining time till the time out
					Date currentTime = Calendar.getInstance().getTime();
					// endTime is absolute, so each tick recomputes from the clock and late ticks
					// do not drift.
					long millisUntilFinished  = mainActivity.endTime.getTime() - currentTime.getTime();
					// At or past zero the loop stops rescheduling and the timeout screen replaces
					// the test.
					if(millisUntilFinished <= 0) {
						//Pop back to the Main menu and display timeout screen
						MDPracticeDrivingTestActivity.getInstance().popTillHomeView();
						MDPracticeDrivingTestActivity.getInstance().pushScreen(new TimeOutView());
					} else {
						((TextView) findViewById(R.id.timer_text)).setText(TimeUtils.millisecondsToTime(millisUntilFinished));
						// Repeats every 1000 ms until time runs out or the screen is left.
						timerHandler.postDelayed(this, 1000);
					}
				}
			};
			timerHandler.post(timerUpdater);
		}
		else {
			//Show the manual reference for the question
			MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity.getInstance();
			// Maps the position to the question id, the same way QuestionView does.
			int id = (activity.getIntList()).get(questionNumber);
			final Question question = activity.getSelectedQuestions().get(id);

			TextView manualReference = (TextView) findViewById(R.id.timer_text);
			manualReference.setText(App.getStr(R.string.untimed_test));
			// Puts the reveal icon at the end of the text to mark it as tappable.
			manualReference.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reveal, 0);
			manualReference.setPadding(10, 0, 15, 0);
			manualReference.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			manualReference.setTextSize(18);
			manualReference.setTypeface(null, Typeface.NORMAL);


			findViewById(R.id.timer_text).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//call a function to open the manual
					MDPracticeDrivingTestActivity.getInstance().openManual(question.getUrl());
				}
			});

			String str1 = MessageFormat.format(App.getStr(R.string.category_page_text), question.getCategory(), question.getPage());
			((TextView) findViewById(R.id.timer_text)).setText(str1);
		}
		findViewById(R.id.next_question).setOnClickListener(this);

		restoreView();
	}

	@Override
	public void restoreView() {
		if (MDPracticeDrivingTestActivity.getInstance().isTimed) {
			// Shown again after a back press or a resume: exactly one countdown runs for it.
			timerHandler.removeCallbacks(timerUpdater);
			timerHandler.post(timerUpdater);
		}
		MDPracticeDrivingTestActivity.getInstance().setContentView(mMainView);
	}

	@Override
	public void ViewIsChanging() {
		if (MDPracticeDrivingTestActivity.getInstance().isTimed) {
			// Told before the stack changes: a screen no longer shown runs no countdown.
			timerHandler.removeCallbacks(timerUpdater);
		}
	}

	@Override
	public void goToPreviousScreen() {MDPracticeDrivingTestActivity.getInstance().popScreen();}

	@Override
	public boolean CreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean HandleOptionsItemSelected(MenuItem item) {
		return false;
	}

}
