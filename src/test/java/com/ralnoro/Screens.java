package com.ralnoro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.ralnoro.activity.MDPracticeDrivingTestActivity;
import com.ralnoro.activity.R;
import com.ralnoro.bean.Question;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * Launches the app's activity and works its screens as a person would: by clicking their views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	static final int[] ANSWER_BUTTONS = { R.id.ans1, R.id.ans2, R.id.ans3 };

	ActivityController<MDPracticeDrivingTestActivity> controller;
	MDPracticeDrivingTestActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MDPracticeDrivingTestActivity.class).setup();
		activity = controller.get();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	int background(int id) {
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	/** The question shown at position n of the test. */
	Question question(int n) {
		return activity.getAnswers().get(n);
	}

	/** Clicks a right or a wrong answer to the question at position n. */
	void answer(int n, boolean right) {
		ArrayList<Question.Answers> answers = question(n).getAnswers();
		for (int i = 0; i < answers.size(); i++) {
			if (answers.get(i).isCorrect() == right) {
				click(ANSWER_BUTTONS[i]);
				return;
			}
		}
	}

	/** Begins a test and answers the first `rightAnswers` questions right, the rest wrong. */
	void runTest(int beginButton, int rightAnswers) {
		click(beginButton);
		for (int n = 0; n < 25; n++) {
			answer(n, n < rightAnswers);
			click(R.id.next_question);
		}
	}
}
