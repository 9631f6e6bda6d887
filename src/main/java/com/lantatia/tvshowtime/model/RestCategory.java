package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * A group of the user's shows on the profile: a fixed category such as "watch_next" or
 * "all_time_favorites", or a custom list, whose id is the list id as text.
 */
@Parcel
public class RestCategory implements Serializable {

    public static final String ALL_TIME_FAVORITES = "all_time_favorites";

    public String id;
    public String name;
    public Boolean hidden;
    public Boolean editable;
    public List<RestShow> shows;

    public RestCategory() {
    }

    public RestCategory(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHidden() {
        return hidden != null && hidden;
    }

    public boolean isEditable() {
        return editable != null && editable;
    }

    public boolean isAllTimeFavorites() {
        return ALL_TIME_FAVORITES.equals(id);
    }

    /**
     * The category's own list, created on first use, so callers may add and remove shows.
     */
    public List<RestShow> getShows() {
        if (shows == null) {
            shows = new ArrayList<RestShow>();
        }
        return shows;
    }

    /**
     * Two categories are equal when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RestCategory)
            return id != null && id.equals(((RestCategory) o).getId());
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
