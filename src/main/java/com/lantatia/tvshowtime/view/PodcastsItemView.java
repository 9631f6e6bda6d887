/*
 * Feed row that shows a horizontal strip of podcasts with a "see all" action. Once views exist,
 * initViews sets up a horizontal LinearLayoutManager, equal spacing decorations and the injected
 * PodcastsAdapter. bind hands the section index and the row's entry to that adapter. seeAll opens
 * the podcasts feed and logs a button event.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.FeedActivity_;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.adapter.PodcastsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_feed_podcasts)
public class PodcastsItemView extends EntityObjectItemView {
    @ViewById
    RecyclerView podcastsList;
    @Bean
    PodcastsAdapter podcastsAdapter;
    private LinearLayoutManager lm;
    @Bean
    TZIntent tzIntent;
    @ViewById
    View loading;

    public PodcastsItemView(Context context) {
        super(context);
    }

    @AfterViews
    void initViews() {
        lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        podcastsList.setLayoutManager(lm);
        // The same spacing drawable goes before the first item, between items of view type 0 and
        // after the last item.
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext())
                .first(R.drawable.item_decoration_big_horizontal_spacing)
                .type(0, R.drawable.item_decoration_big_horizontal_spacing)
                .last(R.drawable.item_decoration_big_horizontal_spacing)
                .create();
        podcastsList.addItemDecoration(decoration);
        // Keeps the strip out of nested scrolling with the enclosing feed.
        podcastsList.setNestedScrollingEnabled(false);
        podcastsList.setAdapter(podcastsAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter sectionAdapter, int section, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        super.bind(sectionAdapter, section, entry);
        // After the base bind, a null entry leaves the strip as it was.
        if (entry == null)
            return;
        podcastsAdapter.setSectionData(section, getResources().getString(R.string.Podcasts));
        podcastsAdapter.bind(podcastsList, entry, 0);
    }

    @Click
    void seeAll() {
        // Opens the feed screen filtered to podcasts before the click is logged.
        FeedActivity_.intent(getContext()).feed_type(FeedAdapter.FEED_TYPE.PODCASTS).start();
        // Adds category, section index and the localized section name to the base event
        // parameters.
        JsonObject clickParams = getEventParam();
        clickParams.addProperty("category", "Podcasts");
        clickParams.addProperty("location_section", getPosition());
        clickParams.addProperty("location_section_name", getResources().getString(R.string.Podcasts));
        app.sendEvent(AppObjects.BUTTON, null, "see_all_selected", clickParams);
    }
}
