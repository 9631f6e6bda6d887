/*
 * Holds the unread counts per tab. Each getter turns a count the server left out (null) into 0,
 * and each reset sets only its own count to 0.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

/**
 * Unread counts shown on the tabs. Opening a tab resets its count to 0.
 */
public class RestBadges implements Serializable {

    /**
     * Boxed, so a missing count stays null rather than 0; only the getters hide that difference.
     */
    public Integer agenda;
    public Integer to_watch;
    public Integer feed;
    public Integer profile;

    public int getAgenda() {
        return agenda == null ? 0 : agenda;
    }

    public int getToWatch() {
        return to_watch == null ? 0 : to_watch;
    }

    public int getFeed() {
        return feed == null ? 0 : feed;
    }

    public int getProfile() {
        return profile == null ? 0 : profile;
    }

    public void resetAgenda() {
        agenda = 0;
    }

    public void resetToWatch() {
        to_watch = 0;
    }

    public void resetFeed() {
        feed = 0;
    }

    public void resetProfile() {
        profile = 0;
    }
}
