/*
 * Describes one season by number, watch flags and episode counts. The episode total may be null,
 * while the aired count is a primitive that starts at 0.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestSeason implements Serializable {

    public int number;
    public boolean watched;
    public boolean seasonStarted;
    public Integer nb_episodes;
    public int numberOfAiredEpisodes = 0;

    /**
     * Reports a null total as 0, so callers cannot tell an unknown count from an empty season;
     * read nb_episodes directly to see null.
     */
    public Integer getNbEpisodes() {
        return nb_episodes == null ? 0 : nb_episodes;
    }

    public int getNumber() {
        return number;
    }

    public int getNumberOfAiredEpisodes() {
        return numberOfAiredEpisodes;
    }

    public boolean isSeasonStarted() {
        return seasonStarted;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setNbEpisodes(Integer nb_episodes) {
        this.nb_episodes = nb_episodes;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setNumberOfAiredEpisodes(int numberOfAiredEpisodes) {
        this.numberOfAiredEpisodes = numberOfAiredEpisodes;
    }

    public void setSeasonStarted(boolean seasonStarted) {
        this.seasonStarted = seasonStarted;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
