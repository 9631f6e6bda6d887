/*
 * In this constructor until comes before rewatch in the argument list; until is appended last as
 * "1" or "0".
 */
package com.lantatia.tvshowtime.rest;

public class PostShowProgressUntil extends PostShowProgress {

	public PostShowProgressUntil(int showId, int seasonNumber, boolean until,
			boolean rewatch) {
		super(showId, seasonNumber, rewatch);
		if (until) {
			add("until", "1");
		} else {
			add("until", "0");
		}
	}
}
