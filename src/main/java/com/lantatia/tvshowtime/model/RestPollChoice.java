/*
 * Holds one poll option with its vote count, the user's vote flag and its display share, a
 * fraction that RestPoll.computePercentages sets.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestPollChoice implements Serializable {

	public int id;
	public Integer nb_votes;
	public Boolean voted;
	public String text;
	public double percentage;
	
	public RestPollChoice() {
		percentage = 0f;
	}

	public int getId() {
		return id;
	}

	public Integer getNbVotes() {
		return nb_votes == null ? 0 : nb_votes;
	}

	public double getPercentage() {
		return percentage;
	}

	public String getText() {
		return text;
	}
	
	public boolean isVoted() {
		return voted == null ? false : voted;
	}
	
	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}
	
	/**
	 * A null count is treated as 0, so the first vote gives 1.
	 */
	public void vote() {
		this.voted = true;
		this.nb_votes = getNbVotes() + 1;
	}
}
