/*
 * Holds one viewing source with its image, name, optional id, count and chosen flag. count changes
 * by one only when it is already set, and getCount reports null as 0.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestWatchedOnSource implements Serializable {

    public RestImage image;
    public String name;
    public Integer count;

    public Integer id;
    public Boolean chosen;

    /**
     * A null count stays null, so getCount still returns 0 after this call.
     */
    public void addOneCount() {
        if (count != null)
            count++;
    }

    public void removeOneCount() {
        if (count != null)
            count--;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RestImage getImage() {
        return image;
    }

    public Integer getCount() {
        return count == null ? 0 : count;
    }

    public Boolean getChosen() {
        return chosen;
    }

    public void setChosen(Boolean chosen) {
        this.chosen = chosen;
    }
}
