/*
 * Lists the user's followed shows in sorted order and lets each row toggle the show's favorite
 * status. A click flips the flag locally, redraws the list, and sends the add or remove call in
 * the background. A call that succeeds posts a FavoriteEvent from the UI thread; a failure only
 * logs. The favorites array tracks favorite shows by id alongside their flags. Fast scrolling
 * labels each section with the first character of the show's stripped name.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.FavoriteEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.AllTimeFavoriteShowItemView;
import com.lantatia.tvshowtime.view.AllTimeFavoriteShowItemView_;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class AllTimeFavoritesAdapter extends TZRecyclerAdapter<RestShow, AllTimeFavoriteShowItemView>
        implements FastScrollRecyclerView.SectionedAdapter {

    @EventBusGreenRobot
    EventBus bus;
    @App
    TVShowTimeApplication app;
    /**
     * Maps show id to show for favorited rows. addAll fills it, clear empties it, and onClick
     * keeps it in step with the flag.
     */
    private SparseArray<RestShow> favorites = new SparseArray<>();
    @RootContext
    Context context;

    @Override
    protected AllTimeFavoriteShowItemView onCreateItemView(ViewGroup parent, int viewType) {
        AllTimeFavoriteShowItemView view = AllTimeFavoriteShowItemView_
                .build(context);
        return view;
    }

    /**
     * Returns an empty string for a missing show or an empty name; for example, a stripped name
     * "Lost" gives "L".
     */
    @NonNull
    @Override
    public String getSectionName(int position) {
        RestShow show = getItem(position);
        if (show == null || StringUtils.isNullOrEmpty(show.getStrippedName()))
            return "";
        final String name = show.getStrippedName();
        return String.valueOf(name.charAt(0));
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Loads the whole followed list in one request for the given user, and reports failures with a
     * count of 0.
     */
    @Background
    public void load(int userId) {
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            List<RestShow> shows = app.getRestClient().getFollowedShows(
                    userId, 0, 0);
            updateShows(shows);
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateShows(List<RestShow> shows) {
        // A null result ends loading with a count of 0 and keeps the rows already shown.
        if (shows == null) {
            notifyDataLoaded(0, 0, 0);
            return;
        }
        // Sorts before replacing the rows. clear also empties favorites, which addAll then
        // rebuilds from the new list.
        TZUtils.sortShows(shows);
        clear();
        addAll(shows);
        notifyDataSetChanged();
        notifyDataLoaded(0, 0, shows.size());
    }

    @Override
    public void addAll(Collection<RestShow> collection) {
        super.addAll(collection);
        for (RestShow s : collection) {
            if (s.isFavorite())
                favorites.put(s.getId(), s);
        }
    }

    /**
     * The remove branch is taken only when the flag and the favorites array agree; any other state
     * is treated as adding.
     */
    @Override
    public void onClick(RestShow show) {
        super.onClick(show);
        if (show.isFavorite() && favorites.indexOfKey(show.getId()) >= 0) {
            show.setFavorite(false);
            favorites.remove(show.getId());
            notifyDataSetChanged();
            removeFromFavorites(show);
        } else {
            show.setFavorite(true);
            favorites.put(show.getId(), show);
            notifyDataSetChanged();
            saveToFavorites(show);
        }
    }

    @Background
    void saveToFavorites(RestShow show) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().addShowToFavorite(app.getUserId(), show.getId());
            // Success requires both HTTP 200 and a body reporting OK; anything else passes null,
            // and nothing is posted.
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                favoritesSaved(show);
            } else {
                favoritesSaved(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            favoritesSaved(null);
        }
    }

    @Background
    void removeFromFavorites(RestShow show) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().removeShowFromFavorite(app.getUserId(), show.getId());
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                favoritesSaved(show);
            } else {
                favoritesSaved(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            favoritesSaved(null);
        }
    }

    /**
     * A null show marks a failed call. Adding and removing both post the same event type, wrapping
     * the show in RestNewTvShow.
     */
    @UiThread
    void favoritesSaved(RestShow show) {
        if (show != null)
            bus.post(new FavoriteEvent(new RestNewTvShow(show)));
    }

    /**
     * Keeps favorites from holding shows that are no longer in the list.
     */
    @Override
    public void clear() {
        super.clear();
        favorites.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
