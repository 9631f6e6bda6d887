/*
 * Contract for items with an id and name that can be marked seen or unseen.
 */
package com.lantatia.tvshowtime.model;

public interface IWatchable {

	Boolean isSeen();

	void setSeen(Boolean seen);

	String getName();

	int getId();

}
