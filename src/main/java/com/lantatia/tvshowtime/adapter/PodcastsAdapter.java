/*
 * Shows the articles held in one parent entry's custom data, one PodcastSingleItemView each, and
 * keeps their liked flag in step with LikeEvents on the EventBus. bind rebuilds the list from that
 * parent entry and activates one position; every child entry also carries a Pair of the
 * RecyclerView and parent entry. The adapter registers on the bus after injection and unregisters
 * in onDestroy, so onDestroy must run for it to stop receiving events.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.view.PodcastSingleItemView;
import com.lantatia.tvshowtime.view.PodcastSingleItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class PodcastsAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestArticle>, PodcastSingleItemView> {

    @App
    TVShowTimeApplication app;
    @EventBusGreenRobot
    EventBus bus;
    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;

    private RecyclerView podcastsList;
    private Entry<RestEntityObject> podcastsData;

    @AfterInject
    void init() {
        // Runs after injection, when bus has already been set.
        bus.register(this);
    }

    public void bind(RecyclerView podcastsList, Entry<RestEntityObject> podcastsEntry, int activePosition) {
        // The parent's custom data must hold a List of RestArticle; the cast is unchecked.
        List<RestArticle> items = (List<RestArticle>)podcastsEntry.getCustomData();
        this.podcastsList = podcastsList;
        this.podcastsData = podcastsEntry;
        // The list is emptied and refilled with the false flag, and the single
        // notifyDataSetChanged at the end redraws it.
        this.clear(false);
        for (int i = 0; i < items.size(); i++) {
            RestArticle itemData = items.get(i);

            // Each article gets view type 0; only the index matching activePosition is activated,
            // so activePosition 2 activates the third article.
            Entry<RestArticle> entry = new Entry<RestArticle>(itemData, 0);
            entry.setCustomData(new Pair<>(podcastsList, podcastsEntry));
            entry.setActivated(i==activePosition);
            // Entries that contains reports as already present are skipped, which shifts later
            // positions while activation still follows the index in items.
            if(!contains(entry))
                add(entry, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestArticle> entry = getItem(position);
        // Returns -2 for a position with no entry; onCreateItemView builds the same view whatever
        // the type.
        if(entry == null)
            return -2;
        return entry.getType();
    }

    @Override
    protected PodcastSingleItemView onCreateItemView(ViewGroup parent, int type) {
        return PodcastSingleItemView_.build(context);
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops like events from reaching this adapter once
        // it is torn down.
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onLikeEvent(final LikeEvent event) {
        ILikeable likeable = event.getObject();
        // Events with no object, or with an object that is not a RestArticle, are ignored.
        if(likeable == null)
            return;
        if(likeable instanceof RestArticle) {
            RestArticle eo = (RestArticle)likeable;
            for (int i = 0; i < getItemCount(); ++i) {
                Entry<RestArticle> entry = getItem(i);
                if (entry == null)
                    continue;

                RestArticle ro = entry.getData();
                if (ro == null)
                    continue;
                // Matching uses equals, so another instance of the same article still counts; each
                // match copies the liked flag and redraws only that position.
                if(ro.equals(eo)) {
                    ro.setLiked(eo.isLiked());
                    notifyItemChanged(i);
                }
            }
        }
    }
}
