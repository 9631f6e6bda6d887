/*
 * Counts the seen episodes of one season; both numbers start at 0 unless set. The class is
 * Java-serializable and is also carried through Parcels by its wrapper.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestSeenSeason implements Serializable {

	public Integer season_number;
	public Integer seen_episodes = 0;
	
	public RestSeenSeason() {
		season_number = 0;
	}
	
	public RestSeenSeason(Integer season_number) {
		this.season_number = season_number;
		this.seen_episodes = 0;
	}
	
	/**
	 * Needs a non-null seen_episodes, since the increment unboxes it.
	 */
	public void addSeenEpisode() {
		this.seen_episodes ++;
	}

	public Integer getSeasonNumber() {
		return season_number;
	}

	public Integer getSeenEpisodes() {
		return seen_episodes;
	}
	
	/**
	 * Renumbers so that min becomes season 1: with min 5, season 5 becomes 1 and season 7 becomes
	 * 3. Both values must be non-null.
	 */
	public void removeMinSeason(Integer min) {
		season_number = season_number - min + 1;
	}

	public void setSeasonNumber(Integer season_number) {
		this.season_number = season_number;
	}

	public void setSeenEpisodes(Integer seen_episodes) {
		this.seen_episodes = seen_episodes;
	}

	@Override
	public String toString() {
		return "Season: " + season_number + " => " + seen_episodes;
	}
}
