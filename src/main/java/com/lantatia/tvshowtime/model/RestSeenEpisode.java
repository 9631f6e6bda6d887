/*
 * Season number, episode number and seen flag for one episode, marked for Parceler; the getters
 * turn a missing value into 0 or false.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@SuppressWarnings("serial")
@Parcel
public class RestSeenEpisode implements Serializable {

    Integer season_number;
    Integer number;
    Boolean seen;

    public Integer getSeasonNumber() {
        return season_number == null ? 0 : season_number;
    }

    public Integer getNumber() {
        return number == null ? 0 : number;
    }

    public Boolean getSeen() {
        return seen == null ? false : seen;
    }
}
