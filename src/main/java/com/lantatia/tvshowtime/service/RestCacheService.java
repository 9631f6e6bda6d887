/*
 * Declares an asynchronous, cache-backed method that fetches the shows a user follows through the
 * application's REST client and wraps them with the user id.
 */
package com.lantatia.tvshowtime.service;

import com.joanzapata.android.asyncservice.api.annotation.AsyncService;
import com.joanzapata.android.asyncservice.api.annotation.CacheThenCall;
import com.joanzapata.android.asyncservice.api.annotation.Init;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

@AsyncService
public class RestCacheService {

    static TVShowTimeApplication app;

    @Init
    static void init() {
        // app stays null until init runs, so getFollowedShows depends on it having been called
        // first.
        app = TVShowTimeApplication_.getInstance();
    }

    @CacheThenCall
    public RestShowsWrapper getFollowedShows(int user_id) {
        RestShowsWrapper shows = null;
        try {
            shows = new RestShowsWrapper(user_id, app.getRestClient().getFollowedShows(user_id));
        } catch (Exception e) {
            // A failure is printed and yields null, which RestCacheServiceImpl neither caches nor
            // dispatches.
            e.printStackTrace();
        }
        return shows;
    }

}
