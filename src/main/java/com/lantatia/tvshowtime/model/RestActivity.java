/*
 * Feed activity record holding display strings, flags, a date and related shows and episodes; it
 * is Serializable and marked for Parceler, whose wrapper copies each public field. Predicate
 * methods classify the record by comparing action or icon against fixed strings, and the Boolean
 * getters treat a missing flag as false.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestActivity implements Serializable {

	public String action;
	public String url;
	public String icon;
	public String title;
	public String text;
	public String cta_title;
	public String image;
	public String title_color;
	public Boolean is_new;
	public Boolean active;
	public RestShow show;
	public List<RestShow> shows;
	public Date activity_date;
	public List<RestEpisode> episodes;

	public RestActivity() {

	}

	public String getAction() {
		return action;
	}

	public Date getActivityDate() {
		return activity_date;
	}

	public String getCtaTitle() {
		return cta_title;
	}

	public List<RestEpisode> getEpisodes() {
		// A null list yields a new empty list that is not stored, so adding to the result does not
		// change this activity.
		if (episodes == null)
			return new ArrayList<RestEpisode>();
		return episodes;
	}

	public String getIcon() {
		return icon;
	}

	public RestShow getShow() {
		return show;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleColor() {
		return title_color;
	}

	public String getUrl() {
		return url;
	}

	public Boolean isActive() {
		// Null maps to false, so this getter does not return null.
		return active == null ? false : active;
	}

	public boolean isFollow() {
		// The literal comes first, so a null action simply gives false.
		return "follow".equals(action);
	}

	public boolean isSweepstakesCTA() {
		// Unlike the other predicates, this one checks icon rather than action.
		return "sweepstakes".equals(getIcon());
	}

	public boolean isWarningCTA() {
		return "warning".equals(getIcon());
	}

	public boolean isCTA() {
		return "cta".equals(action);
	}

	public boolean isComment() {
		return "commented-episode".equals(action);
	}

	public boolean isWatch() {
		return "watch".equals(action);
	}

	public boolean isMeme() {
		return "created-meme".equals(action);
	}

	public boolean isGiveAway() {
		return "giveaway".equals(action);
	}

	public String getImage() {
		return image;
	}

	public List<RestShow> getShows() {
		// Unlike getEpisodes, this returns null when no list was set.
		return shows;
	}

	public Boolean isNew() {
		return is_new == null ? false : is_new;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
