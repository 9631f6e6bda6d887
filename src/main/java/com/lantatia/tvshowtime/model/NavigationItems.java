/*
 * Holds the ids of the four navigation destinations as an enum.
 */
package com.lantatia.tvshowtime.model;

public class NavigationItems {

	public enum IDS {
		AGENDA, TO_WATCH, FEED, PROFILE
	}

}
