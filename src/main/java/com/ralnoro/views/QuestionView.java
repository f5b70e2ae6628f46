/*
 * Shows one question of the current test, chosen by its position in the activity's getIntList,
 * with three answer buttons, an image and, for timed tests, a countdown. The constructor maps that
 * position to a question id and then to a Question, which it stores in the answers map. InitView
 * fills the layout, starts the countdown Runnable on a Handler when isTimed is set, and shows the
 * screen through restoreView. A click on an answer records the choice, counts a miss in
 * numberIncorrect and pushes a QuestionResultView for the same position; restoreView and
 * ViewIsChanging post or remove the countdown as the screen is shown or left.
 */
package com.ralnoro.views;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoro.activity.App;
import com.ralnoro.activity.ImageDialog;
import com.ralnoro.activity.MDPracticeDrivingTestActivity;
import com.ralnoro.activity.R;
import com.ralnoro.bean.Question;
import com.ralnoro.utils.ResourceManager;
import com.ralnoro.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class QuestionView extends ViewController implements View.OnClickListener {

	private Question question;
	private Handler timerHandler;
	private Runnable timerUpdater;
	/**
	 * Index into getIntList, not a question id; it is passed on unchanged to QuestionResultView.
	 */
	private int number;

	public QuestionView(int position) {
		number=position;
		mi_resID=R.layout.question_view;
		MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity.getInstance();
		int id=(activity.getIntList()).get(number);
		question =activity.getSelectedQuestions().get(id);
		// The entry is stored under its position as soon as the screen is built, before any
		// answer; the object put here is the same one whose setSelectedText is called in onClick.
		activity.getAnswers().put(number, question);
		Log.i("Questions", question.getText()+ " count  "+ question.getAnswers().size());
	}

	//Handle user clicks for each of the 3 options
	@Override

	public void onClick(View v) {
		// Only the three answer buttons get this listener, so the switch below always assigns it.
		Boolean isCorrect = false;
		MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity.getInstance();
		//cancel the timer
		if(activity.isTimed) {
			// The countdown is stopped before the result screen is pushed so that this screen's
			// timer does not keep running behind it.
			timerHandler.removeCallbacks(timerUpdater);
		}
		switch (v.getId()) {
			case R.id.ans1:
				question.setSelectedText(0);
				// Button order matches answer order, so ans1 to ans3 map to indices 0 to 2; the
				// question must hold at least three answers, as InitView also reads get(0) to
				// get(2).
				isCorrect=question.getAnswers().get(0).isCorrect();
				break;
			case R.id.ans2:
				question.setSelectedText(1);
				isCorrect=question.getAnswers().get(1).isCorrect();
				break;
			case R.id.ans3:
				question.setSelectedText(2);
				isCorrect=question.getAnswers().get(2).isCorrect();
				break;
		}

		if(!isCorrect) {
			// The miss is counted here, before the result screen exists; QuestionResultView reads
			// numberIncorrect when Next is pressed and ends a timed test once it reaches 4.
			activity.numberIncorrect++;
		}
		activity.pushScreen(new QuestionResultView(number, isCorrect));
	}

	//Display the screen for every question along with the time remaining (if needed) and answer options
	@Override
	public void InitView() {
		MDPracticeDrivingTestActivity mainActivity = MDPracticeDrivingTestActivity.getInstance();
		mMainView = mainActivity.getLayoutInflater().inflate(mi_resID, null);
		//Display the question number
		String str = MessageFormat.format(App.getStr(R.string.question_number_text), number+1, (MDPracticeDrivingTestActivity.getInstance()).getIntList().size());
		((TextView)findViewById(R.id.questNos)).setText(str);
		//Display the actual question
		((TextView)findViewById(R.id.questText)).setText(question.getText());
		ArrayList<Question.Answers> answers=question.getAnswers();
		//Display the answer options
		
		Button ans=(Button)findViewById(R.id.ans1);
		ans.setText(answers.get(0).getText());
		ans.setOnClickListener(this);
		ans=(Button)findViewById(R.id.ans2);
		ans.setText(answers.get(1).getText());
		ans.setOnClickListener(this);
		ans=(Button)findViewById(R.id.ans3);
		ans.setText(answers.get(2).getText());
		ans.setOnClickListener(this);
		if (mainActivity.isTimed) {
			timerHandler = new Handler();
			timerUpdater = new Runnable() {
				@Override
				public void run() {
					//Display the remaining time till the time out
					Date currentTime = Calendar.getInstance().getTime();
					// Example: if endTime is 90000 ms after now, the label shows
					// TimeUtils.millisecondsToTime(90000) and the task runs again 1000 ms later;
					// once the difference is 0 or less, it goes to TimeOutView and stops
					// rescheduling itself.
					long millisUntilFinished  = mainActivity.endTime.getTime() - currentTime.getTime();
					if(millisUntilFinished <= 0 && mainActivity.isTimed) {
						//Pop back to the Main menu and display timeout screen
						MDPracticeDrivingTestActivity.getInstance().popTillHomeView();
						MDPracticeDrivingTestActivity.getInstance().pushScreen(new TimeOutView());
					} else {
						((TextView) findViewById(R.id.timer_text)).setText(TimeUtils.millisecondsToTime(millisUntilFinished));
						timerHandler.postDelayed(this, 1000);
					}
				}
			};
			timerHandler.post(timerUpdater);
		}else{
			//Show the untimed label without icon or padding
			TextView time=(TextView)findViewById(R.id.timer_text);
			time.setText(App.getStr(R.string.untimed_test));
			// Untimed tests show only the label text, with no icon or padding around it.
			time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			time.setPadding(0,0,0,0);

		}
		ImageView imgView=(ImageView)findViewById(R.id.questImage);
		// The image name is turned into a drawable id by ResourceManager.getImageId; the click
		// handler below looks up the same id and passes it to ImageDialog as the imageID extra.
		imgView.setImageDrawable(mMainView.getResources().getDrawable(ResourceManager.getImageId(question.getImg())));
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent =new Intent(MDPracticeDrivingTestActivity.getInstance(), ImageDialog.class);
				intent.putExtra("imageID", ResourceManager.getImageId(question.getImg()));
				MDPracticeDrivingTestActivity.getInstance().startActivity(intent);
			}
		});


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
