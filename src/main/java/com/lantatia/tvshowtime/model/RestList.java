/*
 * A user's list of shows, with a name, description, visibility flag and owner. Equality and
 * hashing depend only on the id.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestList implements Serializable {
	public int id;
	public Boolean is_public;
	public String name;
	public String description;
	public List<RestShow> shows;
	public RestUser user;
	
	public RestList() {
		super();
	}
	
	/**
	 * Copies from a RestNewList: the list is public exactly when the source is not hidden. Each
	 * show is converted to a RestShow, and the user is converted only when the source has one.
	 */
	public RestList(RestNewList list) {
		super();
		this.id = list.getId();
		this.name = list.getName();
		this.description = list.getDescription();
		this.is_public = !list.getHidden();
		this.shows = new ArrayList<RestShow>();
		for (RestNewTvShow show : list.getShows()) {
			this.shows.add(new RestShow(show));
		}
		if (list.getUser() != null) {
			this.user = new RestUser(list.getUser());
		}
	}
	
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<RestShow> getShows() {
		// A null field gives a new empty list that is not stored.
		return shows == null ? new ArrayList<RestShow>() : shows;
	}
	
	/**
	 * Sorts in place, so the stored shows list itself is reordered.
	 */
	public List<RestShow> getSortedShows() {
		List<RestShow> shows = getShows();
		if (shows != null && !shows.isEmpty())
			Collections.sort(shows, new Comparator<RestShow>() {
				@Override
				public int compare(RestShow show1, RestShow show2) {
					// PRIMARY strength compares only base letters, so differences in case and
					// accent are ignored when ordering stripped names.
					Collator coll = Collator.getInstance();
					coll.setStrength(Collator.PRIMARY);
					return coll.compare(show1.getStrippedName(), show2.getStrippedName());
				}
			});
		return shows;
	}

	public RestUser getUser() {
		return user;
	}
	
	public boolean isPublic() {
		// Treats null as not public.
		return Boolean.TRUE.equals(is_public);
	}
	
	@Override
	public boolean equals(Object o) {
		// Objects that are not RestList fall back to Object identity equality, which is false for
		// null or other types.
		if (o == null || !(o instanceof RestList))
			return super.equals(o);
		return ((RestList) o).getId() == getId();
	}
	
	@Override
	public int hashCode() {
		// Uses the id so that hashing agrees with equals, which compares only ids.
		return getId();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPublic(boolean isPublic) {
		this.is_public = isPublic;
	}
	
	public void setShows(List<RestShow> shows) {
		this.shows = shows;
	}
	
	public void setUser(RestUser user) {
		this.user = user;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
