/*
 * Names a network and records whether it is excluded; a null flag counts as not excluded.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestNetwork implements Serializable {

    public String name;
    public Boolean excluded;

    public String getName() {
        return name;
    }

    public Boolean isExcluded() {
        return excluded != null ? excluded : false;
    }

    public void setExcluded(Boolean excluded) {
        this.excluded = excluded;
    }

    /**
     * Starting from null, the first toggle sets excluded to true.
     */
    public void toggleExcluded() {
        this.excluded = !isExcluded();
    }

}
