/*
 * Bundles a show, a seen season, that season's stats and an int progress, all passed to the single
 * constructor.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestSeasonStats;
import com.lantatia.tvshowtime.model.RestSeenSeason;
import com.lantatia.tvshowtime.model.RestShow;

public class SeasonSeenEvent {

	public RestSeenSeason season;
	public RestShow show;
	public RestSeasonStats stats;
    public int progress;
	
	/**
	 * The argument order is show, season, stats, progress; progress is stored as given, with no
	 * range check.
	 */
	public SeasonSeenEvent(RestShow show, RestSeenSeason season, RestSeasonStats stats, int progress) {
		this.show = show;
		this.season = season;
		this.stats = stats;
		this.progress = progress;
	}
	
	public int getProgress() {
        return progress;
    }
	
	public RestSeenSeason getSeason() {
		return season;
	}
	
	public RestShow getShow() {
		return show;
	}
	
	public RestSeasonStats getStats() {
		return stats;
	}
	
}
