/*
 * Loads the current user's per-show notification settings off the main thread, sorts them by show
 * name and shows one row per show. load fetches the list through the app's REST client and hands
 * it to updateShows, which replaces the adapter contents and reports the count; any failure goes
 * to notifyDataError instead. Rows call back into the fragment passed to bind, so bind should run
 * before the list is drawn.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.AgendaNotificationsSettingsFragment;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.NotificationsSettingsShowItemView;
import com.lantatia.tvshowtime.view.NotificationsSettingsShowItemView_;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class NotificationsSettingsShowsAdapter extends
        TZArrayAdapter<RestShow> {

    private static final String TAG = NotificationsSettingsShowsAdapter.class
            .getSimpleName();
    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    private AgendaNotificationsSettingsFragment fragment;

    public NotificationsSettingsShowsAdapter(Context context) {
        super(context);
    }

    /**
     * The stored fragment is handed to every row in getView; until this runs, rows receive null.
     */
    public void bind(AgendaNotificationsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Background
    public void load() {
        // Returns early when the base adapter reports a load already under way, so overlapping
        // calls do not fetch twice.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            List<RestShow> shows = app.getRestClient().getShowsSettings(
                    app.getUserId());
            // The sort uses primary strength in the default locale, so only base letters count:
            // "the office" and "The Office" compare as equal and keep their relative order,
            // because Collections.sort is stable.
            Collections.sort(shows, new Comparator<RestShow>() {
                @Override
                public int compare(RestShow lhs, RestShow rhs) {
                    Collator usCollator = Collator.getInstance();
                    usCollator.setStrength(Collator.PRIMARY);
                    return usCollator.compare(lhs.getName(), rhs.getName());
                }
            });
            updateShows(shows);
        } catch (Exception e) {
            // This also covers a null list: sorting null throws NullPointerException, which lands
            // here.
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread
    void updateShows(List<RestShow> shows) {
        clear();
        addAll(shows);
        notifyDataSetChanged();
        notifyDataLoaded(0, 0, shows.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationsSettingsShowItemView view = null;
        // There is only one row type, so any recycled view can be cast and rebound.
        if (convertView == null)
            view = NotificationsSettingsShowItemView_.build(context);
        else
            view = (NotificationsSettingsShowItemView) convertView;

        view.bind(getItem(position), fragment);

        return view;
    }

}
