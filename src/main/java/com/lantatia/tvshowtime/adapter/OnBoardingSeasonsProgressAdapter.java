/*
 * Shows a show's seasons as progress rows and classifies each season as NORMAL, NOT_STARTED or
 * PARTIAL. setShow must be called before getSeason, getSeasonState or onCreateItemView, because
 * each of them reads show without a null check and every new row view is handed the show. bind
 * replaces the rows with the given seasons.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.ViewGroup;

import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.OnBoardingSeasonProgressItemView;
import com.lantatia.tvshowtime.view.OnBoardingSeasonProgressItemView_;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class OnBoardingSeasonsProgressAdapter extends TZRecyclerAdapter<RestSeason, OnBoardingSeasonProgressItemView> {
    private RestShow show = null;
    private int showId;

    public void bind(List<RestSeason> seasons) {
        // A null list leaves the current rows untouched instead of clearing them.
        if (seasons == null) {
            return;
        }
        clear();
        addAll(seasons);
    }

    /**
     * Scans the show's own season list, not the adapter rows, and returns the first season with
     * this number, or null if none matches.
     */
    public RestSeason getSeason(int number) {
        for (RestSeason season : show.getSeasons()) {
            if (season.getNumber() == number) {
                return season;
            }
        }
        return null;
    }

    public SeasonCellState getSeasonState(RestSeason season) {
        int averageNumberOfEpisodesPerSeason = show.getAverageNumberOfEpisodesPerSeason();
        boolean seasonStarted = season.isSeasonStarted();
        int numberOfAiredEpisodes = season.getNumberOfAiredEpisodes();
        int lastAiredSeasonNumber = show.getLastAiredSeasonNumber();
        // A season that has not started is always NOT_STARTED. A started season is PARTIAL only if
        // it is the last aired season and either its aired count is more than 3 below the show's
        // average (average 10, aired 6 gives 4, so PARTIAL) or the show has a single season with
        // fewer aired episodes than its episode total (aired 8 of 10). Every other started season
        // is NORMAL.
        return seasonStarted ? ((season.getNumber() == lastAiredSeasonNumber) && ((averageNumberOfEpisodesPerSeason - numberOfAiredEpisodes > 3) || ((show.getSeasons().size() == 1) && (numberOfAiredEpisodes < show.getEpisodes().size()))) ? SeasonCellState.PARTIAL : SeasonCellState.NORMAL) : SeasonCellState.NOT_STARTED;
    }

    public RestShow getShow() {
        return show;
    }

    public int getShowId() {
        return showId;
    }

    /**
     * show must be non-null, since its id is read at once and cached in showId.
     */
    public void setShow(RestShow show) {
        this.show = show;
        showId = show.getId();
    }

    @Override
    public OnBoardingSeasonProgressItemView onCreateItemView(ViewGroup parent, int viewType) {
        OnBoardingSeasonProgressItemView view = OnBoardingSeasonProgressItemView_.build(context);
        view.setShow(show);
        return view;
    }

    public enum SeasonCellState {
        NORMAL,
        NOT_STARTED,
        PARTIAL
    }
}
