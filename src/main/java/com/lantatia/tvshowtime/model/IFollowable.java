/*
 * Contract for an item with an integer id, a name, a seen-episode count and three settable flags.
 */
package com.lantatia.tvshowtime.model;

public interface IFollowable {

	int getId();
	Boolean isFollowed();
    Boolean isArchived();
    Boolean isForLater();
    Integer getSeenEpisodes();
	String getName();
	void setFollowed(Boolean followed);
	void setArchived(Boolean archived);
	void setForLater(Boolean forLater);
}
