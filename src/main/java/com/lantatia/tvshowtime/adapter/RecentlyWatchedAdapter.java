/*
 * Shows the episodes held in one parent entry's custom data as RecentlyWatchedSingleItemView rows.
 * bind empties the list and adds one type-0 entry per episode, each carrying a Pair of the
 * RecyclerView and parent entry. Only the episode at activePosition is activated, and the list is
 * redrawn once at the end. Every position builds the same kind of view, whatever getItemViewType
 * returns.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.RecentlyWatchedSingleItemView;
import com.lantatia.tvshowtime.view.RecentlyWatchedSingleItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RecentlyWatchedAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEpisode>, RecentlyWatchedSingleItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    TZSupportActivity activity;

    private RecyclerView recentlyWatchedList;
    private Entry<RestEntityObject> recentlyWatchedData;

    public void bind(RecyclerView recentlyWatchedList, Entry<RestEntityObject> recentlyWatchedEntry, int activePosition) {
        // The parent's custom data must hold a List of RestEpisode; the cast is unchecked.
        List<RestEpisode> items = (List<RestEpisode>)recentlyWatchedEntry.getCustomData();
        this.recentlyWatchedList = recentlyWatchedList;
        this.recentlyWatchedData = recentlyWatchedEntry;
        this.clear(false);
        for (int i = 0; i < items.size(); i++) {
            RestEpisode itemData = items.get(i);

            Entry<RestEpisode> entry = new Entry<RestEpisode>(itemData, 0);
            entry.setCustomData(new Pair<>(recentlyWatchedList, recentlyWatchedEntry));
            entry.setActivated(i==activePosition);
            // Entries that contains reports as already present are not added, so their activation
            // flag is lost too, and later entries move up one position.
            if(!contains(entry))
                add(entry, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestEpisode> entry = getItem(position);
        // Returns -2 for a position with no entry.
        if(entry == null)
            return -2;
        return entry.getType();
    }

    @Override
    protected RecentlyWatchedSingleItemView onCreateItemView(ViewGroup parent, int type) {
        // context is not declared in this class; it is an inherited field that
        // RecentlyWatchedAdapter_ sets along with activity.
        return RecentlyWatchedSingleItemView_.build(context);
    }

}
