/*
 * Loads trending shows from the explore endpoint off the UI thread and shows each RestShow as a
 * poster view. load requests a number of items set by a resource and collects each item's show. It
 * then hands the list to updateShows, which runs on the UI thread, replaces the contents and
 * reports completion through notifyDataLoaded. A thrown exception is reported through
 * notifyDataError instead.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestExplore;
import com.lantatia.tvshowtime.model.RestExploreItem;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.WelcomePosterItemView;
import com.lantatia.tvshowtime.view.WelcomePosterItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class WelcomePostersAdapter extends TZArrayAdapter<RestShow> {

    @App
    TVShowTimeApplication app;

    public WelcomePostersAdapter(Context context) {
        super(context);
    }

    @Background
    public void load() {
        // Returns at once while isLoading reports a load in progress, so calls do not overlap.
        if (isLoading())
            return;
        // Signals the start of a load. A successful response later ends in notifyDataLoaded inside
        // updateShows, and a thrown exception ends in notifyDataError.
        notifyDataLoading(0, 0);
        try {
            // The number of shows requested comes from the tutoItems integer resource.
            int limit = app.getApplicationContext().getResources().getInteger(R.integer.tutoItems);
            ResponseEntity<RestExplore> trending = app.getRestClient().explore("trending", 0, limit, 0);
            // Only an OK status updates the list. An OK response with a null body replaces the
            // contents with an empty list.
            if (trending.getStatusCode() == HttpStatus.OK) {
                RestExplore exp = trending.getBody();
                List<RestShow> shows = new ArrayList<RestShow>();
                if (exp != null)
                    for (RestExploreItem item : exp.getItems()) {
                        shows.add(item.getShow());
                    }
                updateShows(shows);
            }
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateShows(@NonNull List<RestShow> shows) {
        clear();
        addAll(shows);
        notifyDataSetChanged();
        notifyDataLoaded(0, 0, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WelcomePosterItemView v = null;
        if (convertView instanceof WelcomePosterItemView)
            v = (WelcomePosterItemView) convertView;
        else
            v = WelcomePosterItemView_.build(getContext());
        v.bind(getItem(position), parent);
        return v;
    }

}
