/*
 * Pairs a user id with that user's followed shows so both are cached and dispatched as one
 * Serializable value; the package-private no-argument constructor leaves both fields null.
 */
package com.lantatia.tvshowtime.service;

import com.lantatia.tvshowtime.model.RestShow;

import java.io.Serializable;
import java.util.List;

public class RestShowsWrapper implements Serializable {

    private Integer user_id;
    private List<RestShow> shows;

    RestShowsWrapper() {
    }

    public RestShowsWrapper(Integer user_id, List<RestShow> shows) {
        this.user_id = user_id;
        this.shows = shows;
    }

    public Integer getUserId() {
        return user_id;
    }

    public List<RestShow> getShows() {
        return shows;
    }

}
