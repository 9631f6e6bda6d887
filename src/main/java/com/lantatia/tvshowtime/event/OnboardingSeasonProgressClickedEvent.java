/*
 * Carries a season together with the adapter it came from.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestSeason;

public class OnboardingSeasonProgressClickedEvent {
    public RestSeason season;
    /**
     * Uses the raw TZRecyclerAdapter type, without a type argument.
     */
    public TZRecyclerAdapter adapter;

    public OnboardingSeasonProgressClickedEvent(RestSeason lastSeasonWatched, TZRecyclerAdapter adapter) {
        this.season = lastSeasonWatched;
        this.adapter = adapter;
    }

    /**
     * Returns the season field, which holds whatever the constructor received as
     * lastSeasonWatched.
     */
    public RestSeason getLastSeasonWatched() {
        return season;
    }

    public TZRecyclerAdapter getAdapter() {
        return adapter;
    }
}
