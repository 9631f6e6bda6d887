/*
 * Holds one statistic: a name, a detail text, day, hour and month counts, a value, and a list of
 * detailed breakdowns. It is parcelled through its companion wrapper and is Serializable.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestStat implements Serializable {

    public String detail;
    public List<RestDetailedStat> detailed_statistics;
    public String name;
    public Integer nb_days;
    public Integer nb_hours;
    public Integer nb_months;
    public Integer value;

    public String getDetail() {
        return detail;
    }

    /**
     * When the field is null this returns a new empty list each call. Items added to that list are
     * not stored in the object.
     */
    public List<RestDetailedStat> getDetailedStatistics() {
        return detailed_statistics == null ? new ArrayList<RestDetailedStat>() : detailed_statistics;
    }

    public String getName() {
        return name;
    }

    /**
     * This and the other Integer getters return the raw field, so the caller must handle null.
     */
    public Integer getNbDays() {
        return nb_days;
    }

    public Integer getNbHours() {
        return nb_hours;
    }

    public Integer getNbMonths() {
        return nb_months;
    }

    public Integer getValue() {
        return value;
    }

}
