/*
 * Supplies show posters for a tutorial screen from the trending explore results. load runs off the
 * UI thread, asks for as many items as the tutoItems integer resource allows and, on an OK
 * response, turns the items into shows for updateShows. updateShows replaces the adapter's
 * contents on the UI thread. getView draws each show with a poster item view, reusing a recycled
 * one where it can.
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
import com.lantatia.tvshowtime.view.TutorialPosterItemView;
import com.lantatia.tvshowtime.view.TutorialPosterItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class TutorialPostersAdapter extends TZArrayAdapter<RestShow> {

    @App
    TVShowTimeApplication app;

    public TutorialPostersAdapter(Context context) {
        super(context);
    }

    @Background
    public void load() {
        // Returns at once while a load is in progress, as reported by isLoading.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            int limit = app.getApplicationContext().getResources().getInteger(R.integer.tutoItems);
            ResponseEntity<RestExplore> response = app.getRestClient().explore("trending", 0,
                    limit, 0);
            // Any status other than OK ends the load here without updating the list or reporting a
            // result.
            if (response.getStatusCode() == HttpStatus.OK) {
                RestExplore explore = response.getBody();
                List<RestShow> shows = new ArrayList<RestShow>();
                // A missing body still reaches updateShows, with an empty list, so the adapter is
                // cleared.
                if (explore != null)
                    for (RestExploreItem item : explore.getItems())
                        shows.add(item.getShow());
                updateShows(shows);
            }
        } catch (Exception e) {
            // Failures in the request or in reading the resource are reported for page 0 instead
            // of being thrown.
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateShows(@NonNull List<RestShow> result) {
        // The contents are replaced whole, then a single refresh redraws them; the loaded count
        // passed is 0 whatever the size.
        clear();
        addAll(result);
        notifyDataSetChanged();
        notifyDataLoaded(0, 0, 0);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        TutorialPosterItemView itemView;
        // Only a recycled view of the poster class is reused; any other view is replaced by a
        // newly built one.
        if (convertView instanceof TutorialPosterItemView)
            itemView = (TutorialPosterItemView) convertView;
        else
            itemView = TutorialPosterItemView_.build(getContext());

        itemView.bind(getItem(position), parent);
        return itemView;
    }
}
