/*
 * Describes a social event: its owner, name, type, status, times, guest and attendee counts, guest
 * list and the viewer's guest status. Small helpers interpret the type and status strings and pick
 * out a single related episode.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class RestSocialEvent implements Serializable {

	public Integer id;
	public RestUser owner;
	public String name;
	public String type;
	public String status;
	public Date start_time;
	public Date end_time;
	public Integer nb_guests;
	public Integer nb_attendees;
	public String details;
	public List<RestUser> guests;
	public String guest_status;
	@Transient
	public List<RestEpisode> related_objects;

	public RestSocialEvent() {

	}

	/**
	 * Returns the episode only when there is exactly one related object. A null, empty or longer
	 * list gives null.
	 */
	public RestEpisode getEpisode() {
		if (related_objects != null && related_objects.size() == 1)
			return related_objects.get(0);
		return null;
	}

	public String getGuestStatus() {
		return guest_status;
	}

	public List<RestUser> getGuests() {
		return guests;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public RestUser getOwner() {
		return owner;
	}

	public String getType() {
		return type;
	}

	public boolean hasLeft() {
		// Constant-first comparison gives false when guest_status is null.
		return "left".equals(getGuestStatus());
	}

	public boolean isFriendChat() {
		// Likewise false for a null type; only the exact string "friends-chat" matches.
		return "friends-chat".equals(getType());
	}
}
