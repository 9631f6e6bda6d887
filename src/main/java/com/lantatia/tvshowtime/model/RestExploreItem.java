package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * One show of an explore list, with how well it matches the user's taste (a percentage) and the
 * reasons given for it.
 */
@Parcel
public class RestExploreItem implements Serializable {

    public RestShow show;
    public Integer compatibility_rating;
    public List<RestShowCompatibilityReason> reasons;

    public RestShow getShow() {
        return show;
    }

    public Integer getCompatibilityRating() {
        return compatibility_rating == null ? 0 : compatibility_rating;
    }

    public List<RestShowCompatibilityReason> getReasons() {
        return reasons == null ? new ArrayList<RestShowCompatibilityReason>() : reasons;
    }
}
