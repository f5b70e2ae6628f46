/*
 * Builds the results screen. InitView inflates the layout and builds one row per selected question
 * through getView. It then works out the score, colours the bottom box, stores the percentage
 * through DBHandler and shows the view. getView fills each row's widgets and also appends an HTML
 * version of the question to the html buffer. getView is also where mCorrectAns is counted, so the
 * score lines can only be computed after every row is built. The share button reuses that count to
 * send the percentage as plain text through a chooser.
 */
package com.ralnoro.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralnoro.activity.App;
import com.ralnoro.activity.MDPracticeDrivingTestActivity;
import com.ralnoro.activity.R;
import com.ralnoro.bean.Question;
import com.ralnoro.database.DBHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;

public class ResultView extends ViewController implements View.OnClickListener {
	/**
	 * Activity taken from the getInstance singleton when the controller is constructed.
	 */
	MDPracticeDrivingTestActivity activity = MDPracticeDrivingTestActivity
			.getInstance();
	/**
	 * Count of rows whose chosen answer matched the correct one. Only getView increases it, so it
	 * stays 0 until InitView has built the rows.
	 */
	private int mCorrectAns = 0;
	/**
	 * HTML report that getView builds one question at a time; InitView later wraps it with a
	 * header and closing tags.
	 */
	private StringBuffer html=new StringBuffer();

	public ResultView() {

		mi_resID = R.layout.result_view;

	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.button_start_over) {

			// Start over discards this screen and any screens between it and the home view.
			activity.popTillHomeView();

		} else if (id == R.id.button_share) {

			showDialog();
		}
	}

	private void showDialog() {

		ArrayList<Question> selected = activity.getSelectedQuestions();
		// Integer percentage from the count made in InitView, rounded down: 25 correct of 30 gives
		// 2500 / 30 = 83.
		int percentage = (mCorrectAns * 100) / selected.size();

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(
				Intent.EXTRA_TEXT,
				MessageFormat.format(App.getStr(R.string.score_message_text),
						percentage));

		// The chooser lets the user pick a sharing app; if none can be started, a short toast
		// appears instead.
		try {
			activity.startActivity(Intent.createChooser(sendIntent,
					App.getStr(R.string.share_dialog_name_text)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, App.getStr(R.string.share_no_clients_text),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void InitView() {

		// Must run before findViewById and before getView, which loads its check marks through
		// mMainView's resources.
		mMainView = activity.getLayoutInflater().inflate(mi_resID, null);

		LinearLayout scrollView = (LinearLayout) findViewById(R.id.scrollView1);
		findViewById(R.id.button_start_over).setOnClickListener(this);
		findViewById(R.id.button_share).setOnClickListener(this);

		ArrayList<Question> selected = activity.getSelectedQuestions();
		// A null convertView means each row gets a freshly inflated layout; building each row also
		// tallies mCorrectAns, which the percentage below depends on.
		for (int i = 0; i < selected.size(); i++) {

			scrollView.addView(this.getView(i, null, activity.getLayoutInflater(), activity.getAnswers() ));
		}

		int percentage = (mCorrectAns * 100) / selected.size();
		String correctScore = App.format(
				R.string.result_correct_aswers, mCorrectAns, selected.size());
		String correctScorePerc = App.format(
				R.string.result_correct_aswers_perc, percentage);
		// This local header shadows the html field. It holds the title and both score lines and is
		// joined in front of the question text collected in the field.
		String html="<html xmlns=\"http://www.w3.org/1999/xhtml\"><body Content-Type=\"text/html\" /><b>"+App.getStr(R.string.result_text)+"</b><br/>"+correctScore+" - "+correctScorePerc+"<br/>";
		((TextView) findViewById(R.id.score_detail)).setText(correctScore);
		((TextView) findViewById(R.id.score_percentage))
				.setText(correctScorePerc);
		// The colour depends on the raw count of correct answers, not the percentage: 21 or fewer
		// turns the box red, 22 or more turns it green.
		if (mCorrectAns < 22) {
			findViewById(R.id.bottom_box).setBackgroundColor(
					ContextCompat.getColor(activity, R.color.defaultRed));
		} else {
			findViewById(R.id.bottom_box).setBackgroundColor(
					ContextCompat.getColor(activity, R.color.defaultGreen));
		}

		DBHandler handle = DBHandler.getDataStorageHandle(activity);

		handle.insert(percentage);
		// Rebuilds the buffer as header first, then the question rows, then the closing tags.
		this.html = new StringBuffer(html+this.html.toString()+"</body></html>");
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

	/**
	 * Inflates one result row for the question at position and mirrors it into the html buffer.
	 * The question is looked up in clickedAnswers by position. If it is absent, the code falls
	 * back to the selected question whose index activity.getIntList() gives for that position.
	 * Exactly three answers are read, at indexes 0 to 2. Side effect: mCorrectAns goes up when the
	 * chosen index equals the correct one.
	 */
	public View getView(int position, View convertView, LayoutInflater inflator, Hashtable<Integer, Question> clickedAnswers) {

		View vi = inflator.inflate
				(R.layout.result_list, null);
		final TextView textView =((TextView) vi.findViewById(R.id.questNo));
		Question answer = clickedAnswers.get(position);
		if( answer ==null)
		{
			
			answer =  activity.getSelectedQuestions().get(activity.getIntList().get(position));
		}
		
		html.append("<br/>");
		html.append("<b>"+App.getStr(R.string.result_question_number)+(position+1)+": </b>");
		html.append("<br/>");
		html.append(App.format(R.string.category_page_text, answer.getCategory(),answer.getPage()));
		html.append("<br/>");
		html.append("<br/>");
		html.append(answer.getText());
		html.append("<br/>");
		textView.setText(App.format(R.string.result_question_category_page, position + 1,answer.getCategory(),answer.getPage()));
		textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.reveal, 0);
		textView.setPadding(10, 0, 15, 0);
		// A final copy is needed because answer may be reassigned above and the anonymous listener
		// captures it.
		final Question finalQuestion = answer;
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the question header opens the manual at this question's URL.
				MDPracticeDrivingTestActivity.getInstance().openManual(finalQuestion.getUrl());
			}
		});
		TextView q = (TextView) vi.findViewById(R.id.questTxt);
		q.setText(answer.getText());
		// Index 0 to 2 of the chosen answer, or -1 when none was chosen, as the check below
		// handles.
		int selectedIndex =answer.getSelectedText();

		TextView firstAns = (TextView) vi.findViewById(R.id.ansTxt1);
		Question.Answers answerFirst = answer.getAnswers()
				.get(0);
		// Stays -1 if no answer is flagged correct; if several are flagged, the last one wins.
		int correctIndex =-1;
		if( answerFirst.isCorrect()){
			((ImageView) vi.findViewById(R.id.symbol_img1)).setImageDrawable(mMainView.getResources().getDrawable(R.drawable.check_right));
			correctIndex = 0;
		}
		

		// In the HTML, the correct answer is green, the user's wrong choice is red, and the other
		// answers are plain.
		if (answerFirst.isCorrect()) {
			html.append("&rarr;<font color='green'>"+answerFirst.getText()+"</font><br>");
		} else if (!answerFirst.isCorrect() && (selectedIndex == 0)) {
			html.append("&rarr;<font color='red'>"+answerFirst.getText()+"</font><br>");
		} else {
			html.append("&rarr;"+answerFirst.getText()+"<br>");
		}
		firstAns.setText(answerFirst.getText());
		TextView secondAns = (TextView) vi.findViewById(R.id.ansTxt2);
		Question.Answers answerSecond = answer.getAnswers()
				.get(1);
		if(answerSecond.isCorrect()){
		((ImageView) vi.findViewById(R.id.symbol_img2)).setImageDrawable(mMainView.getResources().getDrawable(R.drawable.check_right));
		correctIndex = 1;
		}

		if (answerSecond.isCorrect()) {
			html.append("&rarr;<font color='green'>"+answerSecond.getText()+"</font><br>");
		} else if (!answerSecond.isCorrect() && (selectedIndex == 1)) {
			html.append("&rarr;<font color='red'>"+answerSecond.getText()+"</font><br>");
		} else {
			html.append("&rarr;"+answerSecond.getText()+"<br>");
		}
		secondAns.setText(answerSecond.getText());

		TextView thrdAns = (TextView) vi.findViewById(R.id.ansTxt3);
		Question.Answers answerThrd = answer.getAnswers()
				.get(2);

		if(answerThrd.isCorrect()){
		((ImageView) vi.findViewById(R.id.symbol_img3)).setImageDrawable(mMainView.getResources().getDrawable(R.drawable.check_right));
		correctIndex = 2;
		}

		if (answerThrd.isCorrect()) {
			html.append("&rarr;<font color='green'>"+answerThrd.getText()+"</font><br>");
		} else if (!answerThrd.isCorrect() && (selectedIndex == 2)) {
			html.append("&rarr;<font color='red'>"+answerThrd.getText()+"</font><br>");
		} else {
			html.append("&rarr;"+answerThrd.getText()+"<br>");
		}
		thrdAns.setText(answerThrd.getText());
		
		TextView remarkTxt = (TextView) vi.findViewById(R.id.remarkText);
		final String yourAnswer = App.getStr(R.string.result_your_answer);
		// There are three outcomes: unanswered (-1), wrong or correct. With selectedIndex 1 and
		// correctIndex 2, the row is marked incorrect and the second symbol gets the wrong mark,
		// while the third keeps the check set earlier.
		if(selectedIndex==-1){
			String unanswered = App.getStr(R.string.unanswered);
			html.append(yourAnswer+": <font color='red'> "+unanswered+" </font>");
			remarkTxt.setTextColor(android.graphics.Color.RED);
			remarkTxt.setText(unanswered);
		}else if (selectedIndex!= correctIndex) {
			remarkTxt.setTextColor(android.graphics.Color.RED);
			final String resultIncorrect = App.getStr(R.string.result_incorrect);
			html.append(yourAnswer+": <font color='red'>"+resultIncorrect+"</font>");
			remarkTxt.setText(resultIncorrect);
			// Only the chosen wrong answer's symbol is replaced; the check mark on the correct
			// answer stays.
			switch (selectedIndex) {
			case 0:
				((ImageView) vi.findViewById(R.id.symbol_img1)).setImageDrawable(mMainView.getResources().getDrawable(R.drawable.check_wrong));
				break;
			case 1:
				((ImageView) vi.findViewById(R.id.symbol_img2)).setImageDrawable(mMainView.getResources().getDrawable(R.drawable.check_wrong));
				break;
			case 2:
				((ImageView) vi.findViewById(R.id.symbol_img3)).setImageDrawable(mMainView.getResources().getDrawable(R.drawable.check_wrong));
				break;
			}
		} else {
			// The only place the score is counted.
			mCorrectAns++;

			final String resultCorrect = App.getStr(R.string.result_correct);
			html.append(yourAnswer+": <font color='green'> "+resultCorrect+" </font>");
			remarkTxt.setTextColor(android.graphics.Color.GREEN);
			remarkTxt.setText(resultCorrect);
		}
		// Separates this question's block from the next one in the report.
		html.append("<br/>");
		return vi;
	}

}
