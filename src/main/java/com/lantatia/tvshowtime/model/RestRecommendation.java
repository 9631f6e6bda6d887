/*
 * Holds one recommendation: an id, name, overview text and a list of RestShow entries, read by
 * Jackson and carried through the parcel wrapper. Recommendations compare by id, and getUid and
 * toString derive keys from it.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.constant.AppObjects;

import java.util.List;

import org.parceler.Parcel;

/**
 * Jackson reads the "type" property to choose the subtype and keeps it visible so it also fills
 * the type field. It uses this class when no type id is given.
 */
@Parcel
@JsonTypeName("reco")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = RestRecommendation.class)
public class RestRecommendation extends RestEntityObject {

	public String id;
	public String name;
	public String overview;
	public List<RestShow> shows;

	/**
	 * When no list exists yet, the given list itself is stored rather than copied, so later
	 * addShows calls append into the caller's list.
	 */
	public void addShows(List<RestShow> _shows) {
		if (shows == null) {
			setShows(_shows);
		} else {
			shows.addAll(_shows);
		}
	}

	/**
	 * Two recommendations match when their ids are equal. Any other object, or a recommendation
	 * without an id, falls back to the parent's equality.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof RestRecommendation && getId() != null)
			return getId().equals(((RestRecommendation) o).getId());
		else
			return super.equals(o);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOverview() {
		return overview;
	}

	public List<RestShow> getShows() {
		return shows;
	}

	/**
	 * With a null id the key ends in the text "null", as does toString's "reco-null".
	 */
	public String getUid() {
		return AppObjects.RECOMMENDATION.toString() + getId();
	}

	public void setShows(List<RestShow> shows) {
		this.shows = shows;
	}

	@Override
    public String toString() {
    	return String.format("reco-%s", getId());
    }
}
