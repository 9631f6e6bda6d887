/*
 * Holds one player's quiz outcome: score, rank, progress flags, average time, questions and user.
 * The getters turn missing values into defaults (0, -1, false, an empty list). The answer counters
 * derive right and wrong totals from each question's first answer.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible=true, defaultImpl = RestQuizResult.class)
public class RestQuizResult extends RestEntityObject
{
	public Integer score;
	public Boolean is_finished;
	public Boolean is_started;
	public List<RestQuizQuestion> questions;
	public Integer rank;
	public Float avg_time;

	public RestUser user;

	public RestQuizResult()
	{
	}

	public Float getAvgTime()
	{
		return avg_time == null ? 0 : avg_time;
	}

	/**
	 * Counts the questions whose first answer is marked correct; questions with no answers are
	 * skipped. For example, first answers of true, false and none give 1.
	 */
	public int getNumberOfRightAnswers() {
		int count = 0;
		for (RestQuizQuestion question : getQuestions()) {
			if (question.getAnswers().isEmpty() || !question.getAnswers().get(0).isCorrect())
				continue;
			count++;
		}
		return count;
	}
	
	/**
	 * Counts exactly the questions skipped by getNumberOfRightAnswers, so the two totals add up to
	 * the number of questions; the same example gives 2.
	 */
	public int getNumberOfWrongAnswers() {
		int count = 0;
		for (RestQuizQuestion question : getQuestions()) {
			if (question.getAnswers().isEmpty() || !question.getAnswers().get(0).isCorrect()) {
				count++;
			}
		}
		return count;
	}

	public List<RestQuizQuestion> getQuestions()
	{
		// A null list yields a new empty list on each call, so anything added to it is not kept.
		return questions == null ? new ArrayList<RestQuizQuestion>() : questions;
	}

	public Integer getRank()
	{
		return rank == null ? -1 : rank;
	}

	public Integer getScore()
	{
		return score == null ? 0 : score;
	}

	public RestUser getUser()
	{
		return user;
	}

	public Boolean isFinished()
	{
		return is_finished == null ? false : is_finished;
	}

	public Boolean isStarted()
	{
		return is_started == null ? false : is_started;
	}
}
