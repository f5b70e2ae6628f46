/*
 * Covers the untimed test end to end and the question bank it draws from. One test answers all 25
 * questions, alternating right and wrong, and checks each feedback screen. One test feeds a small
 * XML document through QuestionsParser. One test checks that each draw has 25 distinct questions
 * in a fixed mix of categories, with no answers carried over from an earlier run.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.activity.R;
import com.ralnoro.bean.Question;
import com.ralnoro.bean.QuestionsParser;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

public class PracticeTestTest extends Screens {

	@Test
	public void beginRuns25QuestionsWithFeedbackThenTheResults() {
		click(R.id.button_begin);
		for (int n = 0; n < 25; n++) {
			assertEquals("Question " + (n + 1) + " of 25", text(R.id.questNos));
			assertEquals("Untimed test", text(R.id.timer_text));
			assertEquals(question(n).getText(), text(R.id.questText));
			// Even positions are answered right, so positions 0, 2, ..., 24 give 13 right answers,
			// which the results show as "13 of 25".
			boolean right = n % 2 == 0;
			answer(n, right);
			assertEquals(right ? "Correct" : "Incorrect", text(R.id.question_result_text));
			assertEquals(activity.getColor(right ? R.color.defaultGreen : R.color.defaultRed),
					background(R.id.question_result_layout));
			assertEquals("Question " + (n + 1) + " of 25", text(R.id.result_question_number));
			click(R.id.next_question);
		}
		assertEquals("13 of 25", text(R.id.score_detail));
	}

	@Test
	public void parserGroupsQuestionsByCategoryWithTheirAnswers() throws Exception {
		// Single quotes keep the XML readable inside a Java string. The second Signs question has
		// its correct answer last, and the Alcohol question has its correct answer first.
		String xml = "<questions>"
				+ "<question category='Signs' page='10' url='u#10' img='signs.png'><text>Stop?</text>"
				+ "<answer>Go</answer><answer correct='true'>Stop</answer><answer>Wait</answer></question>"
				+ "<question category='Alcohol' page='44' url='u#44' img='alcohol.png'><text>Sober?</text>"
				+ "<answer correct='true'>Time</answer><answer>Coffee</answer><answer>Sleep</answer></question>"
				+ "<question category='Signs' page='11' url='u#11' img='signs.png'><text>Yield?</text>"
				+ "<answer>Go</answer><answer>Stop</answer><answer correct='true'>Yield</answer></question>"
				+ "</questions>";
		QuestionsParser parser = new QuestionsParser();
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), parser);
		Hashtable<String, ArrayList<Question>> all = parser.getAllQuest();

		assertEquals(2, all.size());
		assertEquals(2, all.get("Signs").size());
		Question yield = all.get("Signs").get(1);
		assertEquals("Yield?", yield.getText());
		assertEquals("11", yield.getPage());
		assertEquals("u#11", yield.getUrl());
		assertEquals("signs.png", yield.getImg());
		assertEquals(3, yield.getAnswers().size());
		assertEquals("Yield", yield.getAnswers().get(2).getText());
		// This checks both that the marked answer parses as correct and that an answer without the
		// attribute does not.
		assertTrue(yield.getAnswers().get(2).isCorrect() && !yield.getAnswers().get(1).isCorrect());
		// A newly parsed question has no chosen answer.
		assertEquals(-1, yield.getSelectedText());
		assertEquals("Time", all.get("Alcohol").get(0).getAnswers().get(0).getText());
	}

	@Test
	public void eachTestDraws25DistinctQuestionsPerCategoryWithNoAnswersCarriedOver() {
		for (int run = 0; run < 2; run++) {
			click(R.id.button_begin);
			// Only question 0 is answered, so only it may carry a selection. A question keeping
			// its answer from the previous run would fail the check below.
			answer(0, false);
			ArrayList<Question> selected = activity.getSelectedQuestions();
			assertEquals(25, new HashSet<Question>(selected).size());
			// The values from getIntList must also be 25 with no repeats.
			assertEquals(25, new HashSet<Integer>(activity.getIntList()).size());
			Map<String, Integer> counts = new HashMap<String, Integer>();
			for (Question q : selected) {
				counts.merge(q.getCategory(), 1, Integer::sum);
				assertEquals(q == question(0), q.getSelectedText() != -1);
			}
			// The expected number of questions per category, in the same order as the categories
			// below; 1 + 2 + 2 + 9 + 5 + 2 + 2 + 2 = 25.
			int[] expected = { 1, 2, 2, 9, 5, 2, 2, 2 };
			int[] categories = { R.string.category_seatbelt, R.string.category_right_of_way, R.string.category_speeding,
					R.string.category_general, R.string.category_signs, R.string.category_alcohol,
					R.string.category_distracted, R.string.category_sharing_the_road };
			for (int i = 0; i < categories.length; i++) {
				assertEquals((Integer) expected[i], counts.get(activity.getString(categories[i])));
			}
			// Two Backs leave the feedback and question screens, so the next run begins from home.
			activity.onBackPressed();
			activity.onBackPressed();
		}
	}
}
