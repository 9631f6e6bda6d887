/*
 * Carries a RestNewTvShow, a source string and three flags describing the show's prior state,
 * taken as primitives.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestNewTvShow;

public class ShowUpdatingEvent {
    public RestNewTvShow show;
    public String source;
    /**
     * These boxed Booleans are filled by autoboxing in the constructor, and the getters unbox them
     * back to primitives.
     */
    public Boolean wasFollowed;
    public Boolean wasForLater;
    public Boolean wasArchived;

    /**
     * The flag order is followed, for later, archived; because all three are boolean, swapping two
     * arguments still compiles without any warning.
     */
    public ShowUpdatingEvent(RestNewTvShow show, String source, boolean wasFollowed, boolean wasForLater, boolean wasArchived) {
        this.show = show;
        this.source = source;
        this.wasFollowed = wasFollowed;
        this.wasForLater = wasForLater;
        this.wasArchived = wasArchived;
    }

    public RestNewTvShow getShow() {
        return show;
    }

    public String getSource() {
        return source;
    }

    public boolean getWasFollowed() {
        return wasFollowed;
    }

    public boolean getWasForLater() {
        return wasForLater;
    }

    public boolean getWasArchived() {
        return wasArchived;
    }
}
