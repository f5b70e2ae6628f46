/*
 * Parses the question bank with SAX into lists of questions grouped by category. startElement
 * opens a new Question or Answers and clears the text buffer. characters gathers text. endElement
 * stores the trimmed text in the open text or answer, and files the question under its category
 * when the question element closes. The question and answer fields are state shared between these
 * callbacks, so the elements must nest as a question holding its text and answers.
 */
package com.ralnoro.bean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * SAX handler for res/raw/questions_md.xml:
 * a question element with category, page, url and img attributes holds one text element and its
 * answer elements, the right one marked correct="true".
 */
public class QuestionsParser extends DefaultHandler {

	private final Hashtable<String, ArrayList<Question>> allQuest = new Hashtable<String, ArrayList<Question>>();
	/**
	 * Text can arrive over several characters calls, so it is gathered here and cleared at each
	 * start tag.
	 */
	private final StringBuilder chars = new StringBuilder();
	private Question question;
	private Question.Answers answer;

	public Hashtable<String, ArrayList<Question>> getAllQuest() {
		return allQuest;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		chars.setLength(0);
		if (qName.equals("question")) {
			question = new Question();
			question.category = attributes.getValue("category");
			question.page = attributes.getValue("page");
			question.url = attributes.getValue("url");
			question.img = attributes.getValue("img");
		} else if (qName.equals("answer")) {
			answer = new Question.Answers();
			// An answer without a correct attribute parses as false.
			answer.correct = Boolean.parseBoolean(attributes.getValue("correct"));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		chars.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String text = chars.toString().trim();
		if (qName.equals("text")) {
			question.text = text;
		} else if (qName.equals("answer")) {
			answer.text = text;
			question.answers.add(answer);
		} else if (qName.equals("question")) {
			// Questions keep document order within their category, so the second Signs question in
			// the document sits at index 1.
			ArrayList<Question> list = allQuest.get(question.category);
			if (list == null) {
				list = new ArrayList<Question>();
				allQuest.put(question.category, list);
			}
			list.add(question);
		}
	}
}
