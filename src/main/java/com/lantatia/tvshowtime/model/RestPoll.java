/*
 * Holds one poll as read from JSON by Jackson and parceled by Parceler, and derives display state
 * from it: vote totals, per-choice percentages, time left and whether the poll is over. getNbVotes
 * sums the choices rather than reading nb_times_voted. vote updates the chosen choice, the stored
 * total, the user's result and the percentages in one step.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * Jackson picks this class for the type name "poll" and falls back to it when the type id is
 * missing; visible = true also passes the "type" value on to the object.
 */
@JsonTypeInfo(defaultImpl = RestPoll.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME, visible = true)
@JsonTypeName("poll")
@Parcel
public class RestPoll extends RestLCEntityObject implements Serializable {

	public String id;
	public String cover_image_landscape;
	public Integer nb_times_voted;
	public String title;
	public String lang;
	public Date expire_date;
	public Boolean expired;
	public List<RestPollChoice> choices;
	public RestEpisode episode;
	public RestPollResults my_results;

	public RestPoll() {
	}

	/**
	 * Stores each choice's share as a fraction floored to a whole percent, then gives the points
	 * lost to flooring back, one each, to the lowest shares. Example with votes 1, 1, 1: each gets
	 * floor(33.33) = 33, so 0.33, leaving u = 1; after sorting, the first choice gets 0.34 and the
	 * shares total 1.00.
	 */
	public void computePercentages() {
		int u = 100;
		int nbVotes = getNbVotes();
		// Sorting a copy keeps the poll's own choice list in its original order.
		List<RestPollChoice> copy = new ArrayList<RestPollChoice>();
		for (RestPollChoice choice : getChoices()) {
			copy.add(choice);
			double percentage = Math.floor(choice.getNbVotes() * 100.0
					/ nbVotes);
			choice.setPercentage(percentage / 100f);
			u = (int) (u - percentage);
		}
		// Hand out the points lost to rounding down, lowest percentages first
		Collections.sort(copy, new Comparator<RestPollChoice>() {
			public int compare(RestPollChoice lhs, RestPollChoice rhs) {
				return Double.compare(lhs.getPercentage(), rhs.getPercentage());
			}
		});
		// Flooring costs each choice less than one point, so u stays below the number of choices
		// and no choice gets more than one extra point.
		for (RestPollChoice choice : copy) {
			if (u > 0) {
				choice.setPercentage(choice.getPercentage() + 0.01d);
				u -= 1;
			}
			else
				break;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof RestPoll)
			return getId().equals(((RestPoll) o).getId());
		return super.equals(o);
	}

	public List<RestPollChoice> getChoices() {
		return choices == null ? new ArrayList<RestPollChoice>() : choices;
	}

	public RestEpisode getEpisode() {
		return episode;
	}

	public long getExpiryTime() {
		return expire_date == null ? -1l : TZUtils.fromUTCtoLocalTime(expire_date);
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return cover_image_landscape;
	}

	public RestPollResults getMyResults() {
		return my_results;
	}

	public int getNbVotes() {
		int nbVotes = 0;
		for (RestPollChoice choice : getChoices()) {
			nbVotes += choice.getNbVotes();
		}
		return nbVotes;
	}

	public long getRemainingTime() {
		return getExpiryTime() < 0 ? getExpiryTime() : getExpiryTime()
				- System.currentTimeMillis();
	}

	public String getShowName(Context context) {
		return getEpisode() == null || getEpisode().getShow() == null ? context
				.getString(R.string.NotAvailable)
				: getEpisode().getShow().getStrippedName();
	}

	public String getTitle() {
		return title;
	}

	public boolean hasVoted() {
		// A missing result or missing choice id yields -1, so only a positive choice id counts as
		// voted.
		return getMyResults() == null ? false : getMyResults()
				.getPollChoiceId() > 0;
	}

	public boolean isExpired() {
		return expired == null ? false : expired;
	}

	public boolean isOver() {
		// A poll is over when it is flagged expired, or when it has an expiry time that has
		// already passed.
		return isExpired()
				|| (getExpiryTime() > 0 && getRemainingTime() < 0);
	}

	public void setExpired(Boolean expired) {
		this.expired = expired;
	}

	public void setExpiryTime(long time) {
		this.expire_date = TZUtils.utcDate(time);
	}

	public void setNbVotes(Integer nb_times_voted) {
		this.nb_times_voted = nb_times_voted;
	}

	@Override
	public String toString() {
		return String.format("poll-%s", getId());
	}

	/**
	 * The total is summed only after the choice's count rises, and the percentages are recomputed
	 * last from the new counts.
	 */
	public void vote(RestPollChoice choice) {
		choice.vote();
		nb_times_voted = getNbVotes();
		my_results = new RestPollResults(choice.getId());
		computePercentages();
	}
}
