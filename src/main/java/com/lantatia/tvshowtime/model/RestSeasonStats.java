/*
 * Holds the aired and total counts for one season number, all nullable. The no-argument
 * constructor is the one the parcel reader uses.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestSeasonStats implements Serializable {

    public Integer season_number;

    public Integer total;
    public Integer aired;

    public RestSeasonStats() {
    }

    public Integer getAired() {
        return aired;
    }

    public Integer getSeasonNumber() {
        return season_number;
    }

    public Integer getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "Season: " + season_number + " - " + aired + "/" + total;
    }

    /**
     * Takes aired before total, so (2, 5, 10) sets season_number 2, aired 5 and total 10, and
     * toString then gives "Season: 2 - 5/10".
     */
    public RestSeasonStats(Integer number, Integer aired, Integer total) {
        this.season_number = number;
        this.total = total;
        this.aired = aired;
    }
}
