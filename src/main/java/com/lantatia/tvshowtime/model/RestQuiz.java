/*
 * Quiz model carrying Jackson type annotations, written to Android Parcels by
 * RestQuiz$$Parcelable. Most getters replace null with a default such as 0, false, an empty string
 * or a new empty list. Those fallback lists are not stored back into the fields, so adding to them
 * has no effect. Questions are played through questionsQueue, which init or initGroup must build
 * first. Expiry checks combine getExpirationDate, getRemainingTime and isOver.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = RestQuiz.class, visible = true)
@JsonTypeName("quiz")
public class RestQuiz extends RestEntityObject implements Serializable {

	public int id;
	public Date expiration_date;
	public List<RestQuizQuestion> questions;
	@Transient
	public List<RestQuizQuestion> questionsQueue;
	public String description;
	public String title;
	public RestEpisode episode;
	public List<RestUser> challengers;
	public List<RestUser> inviters;
	public List<RestUser> friends;
	public Integer nb_friends;
	public String range;
	public Boolean is_team;
	public Boolean is_new;
	public Boolean is_expired;
	public Boolean is_started;
	public String cover_image_landscape;
	public String cover_image_portrait;
	public Boolean did_invite;
	public Boolean published;
	public RestQuizResult result;
	public RestQuizInvite invite;
	public String lang;
    public Integer nb_times_finished;
	public Integer nb_times_started;
	public Integer time_limit_per_question;
	public RestQuizLeaderboard leaderboard;
	public RestUser teammate;

	public int getId() {
		return id;
	}

	/**
	 * Returns -1 when no date is set, otherwise the value from TZUtils.fromUTCtoLocalTime. The
	 * other time methods treat a negative value as no date.
	 */
	public long getExpirationDate() {
		return expiration_date == null ? -1
				: TZUtils.fromUTCtoLocalTime(expiration_date);
	}

	public List<RestQuizQuestion> getQuestions() {
		// The fallback is a new list on each call and is never kept.
		return questions == null ? new ArrayList<RestQuizQuestion>() : questions;
	}

	/**
	 * Counts the questions whose group equals group; groups 1, 2, 1 with group 1 give 2.
	 */
	public int getNbQuestions(int group) {
		List<RestQuizQuestion> allQuestions = getQuestions();
		int result = 0;
		for (RestQuizQuestion question : allQuestions)
			if (question.getQuestionGroup().intValue() == group)
				result++;
		return result;
	}

	public int getNbQuestions() {
		return getQuestions().size();
	}

	/**
	 * Rebuilds questionsQueue from the questions of one group only and renumbers their positions
	 * from 1. With groups 1, 2, 1 and group 1, the first and third questions are queued at
	 * positions 1 and 2, and the second keeps its old position. Positions are set on the shared
	 * question objects, so a later init or initGroup overwrites them.
	 */
	public void initGroup(int group) {
		questionsQueue = new ArrayList<>();
		int position = 1;
		for (RestQuizQuestion question : getQuestions()) {
			if (question.getQuestionGroup().intValue() == group) {
				question.setPosition(position);
				questionsQueue.add(question);
				position++;
			}
		}
	}

	/**
	 * Queues every question in list order and numbers their positions 1 to n.
	 */
	public void init() {
		questionsQueue = new ArrayList<>();
		int position = 1;
		for (RestQuizQuestion question : getQuestions()) {
			question.setPosition(position);
			questionsQueue.add(question);
			position++;
		}
	}

	public List<RestQuizQuestion> getQuestionsQueue() {
		// Returns an empty list, not null, before init or initGroup has run; that fallback is not
		// stored.
		return questionsQueue == null ? new ArrayList<RestQuizQuestion>()
				: questionsQueue;
	}

	public String getDescription() {
		return description == null ? "" : description;
	}

	public String getRange() {
		return range == null ? "" : range;
	}

	public RestEpisode getEpisode() {
		return episode;
	}

	/**
	 * Falls back to the NotAvailable string when the episode or its show is missing.
	 */
	public String getShowName(Context context) {
		return getEpisode() == null || getEpisode().getShow() == null ? context
				.getString(R.string.NotAvailable) : getEpisode().getShow()
				.getStrippedName();
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public List<RestUser> getChallengers() {
		return challengers == null ? new ArrayList<RestUser>() : challengers;
	}

	public void setChallengers(List<RestUser> challengers) {
		this.challengers = challengers;
	}

	public boolean isTeam() {
		return is_team == null ? false : is_team;
	}

	public void setExpirationDate(long expirationDate) {
		// Converts the long through TZUtils.utcDate before storing it.
		this.expiration_date = TZUtils.utcDate(expirationDate);
	}

	/**
	 * The return type is boxed, but the value is never null.
	 */
	public Boolean isNew() {
		return is_new == null ? false : is_new;
	}

	public boolean isExpired() {
		return is_expired == null ? false : is_expired;
	}

	public Boolean isStarted() {
		return is_started == null ? false : is_started;
	}

	public String getCoverImagePortrait() {
		return cover_image_portrait;
	}

	public boolean didInvite() {
		return did_invite == null ? false : did_invite;
	}

	public void setDidInvite(boolean didInvite) {
		did_invite = didInvite;
	}

	public RestQuizResult getResult() {
		return result;
	}

	public RestQuizInvite getInvite() {
		return invite;
	}

	public void setInvite(RestQuizInvite invite) {
		this.invite = invite;
	}

	/**
	 * A quiz is over when the is_expired flag is set, or when a date exists and has passed. A
	 * positive expiration with -1000 ms remaining gives true; with no date (-1), only is_expired
	 * decides.
	 */
	public boolean isOver() {
		return isExpired()
				|| (getExpirationDate() > 0 && getRemainingTime() < 0);
	}

	/**
	 * Passes the no-date value -1 through unchanged. Otherwise it returns the milliseconds until
	 * expiry, which turn negative once the date has passed.
	 */
	public long getRemainingTime() {
		if (getExpirationDate() < 0)
			return getExpirationDate();
		return getExpirationDate() - System.currentTimeMillis();
	}

	public String getLang() {
		return lang;
	}

	public Integer getNbTimesStarted() {
		return nb_times_started == null ? 0 : nb_times_started;
	}

	public RestQuizLeaderboard getLeaderboard() {
		return leaderboard;
	}

	public String getCoverImageLandscape() {
		return cover_image_landscape;
	}

	public List<RestUser> getFriends() {
		return friends == null ? new ArrayList<RestUser>() : friends;
	}

	public Integer getNbFriends() {
		return nb_friends == null ? 0 : nb_friends;
	}

	public List<RestUser> getInviters() {
		return inviters == null ? new ArrayList<RestUser>() : inviters;
	}

	public void setInviters(List<RestUser> inviters) {
		this.inviters = inviters;
	}

	public Integer getTimeLimitPerQuestion() {
		return time_limit_per_question == null ? 0 : time_limit_per_question;
	}

	public Integer getNbTimesFinished() {
		return nb_times_finished == null ? 0 : nb_times_finished;
	}

	public RestUser getTeammate() {
		return teammate;
	}

	public void setTeammate(RestUser teammate) {
		this.teammate = teammate;
	}

	/**
	 * Two quizzes are equal when their ids match. Anything that is not a RestQuiz, null included,
	 * is handed to the superclass equals.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof RestQuiz))
			return super.equals(o);
		return getId() == ((RestQuiz)o).getId();
	}
	
	@Override
	public String toString() {
		// For id 42 this gives quiz-42.
		return String.format("quiz-%s", getId());
	}
}
