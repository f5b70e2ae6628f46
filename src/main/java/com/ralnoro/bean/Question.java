package com.ralnoro.bean;

import java.util.ArrayList;

/**
 * One question of the bank with its answers, where the manual covers it, and the answer chosen in
 * the current test (-1 for none).
 */
public class Question {

	String text;
	String category;
	String page;
	String url;
	String img;
	ArrayList<Answers> answers = new ArrayList<Answers>();
	private int selectedText = -1;

	public String getText() {
		return text;
	}

	public ArrayList<Answers> getAnswers() {
		return answers;
	}

	public String getCategory() {
		return category;
	}

	public String getPage() {
		return page;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}

	public int getSelectedText() {
		return selectedText;
	}

	public void setSelectedText(int selectedText) {
		this.selectedText = selectedText;
	}

	public static class Answers {

		String text;
		boolean correct;

		public String getText() {
			return text;
		}

		public boolean isCorrect() {
			return correct;
		}
	}
}
