/*
 * Sends a quiz answer's time and score, with answer_id added only by the first constructor; a time
 * of 3.5f becomes "3.5".
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostQuizAnswer extends LinkedMultiValueMap<String, String> {

	public PostQuizAnswer(int quizAnswerId, float answerTime, int score) {
		add("answer_id", String.valueOf(quizAnswerId));
		add("time", String.valueOf(answerTime));
		add("score", String.valueOf(score));
	}

	public PostQuizAnswer(float answerTime, int score) {
		add("time", String.valueOf(answerTime));
		add("score", String.valueOf(score));
	}
}
