/*
 * Shows trending articles as a sideways-scrolling list inside a feed row, with a "see all" button
 * that opens the full articles feed. initViews sets up the list and attaches the injected
 * ArticlesAdapter once child views are bound. bind then passes each feed entry and the row's
 * position to that adapter. The click handler starts the articles feed screen and sends an
 * analytics event carrying the same position and section title.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.FeedActivity_;
import com.lantatia.tvshowtime.adapter.ArticlesAdapter;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_feed_trending_articles)
public class TrendingArticlesItemView extends EntityObjectItemView {

    @Bean
    ArticlesAdapter articlesAdapter;
    @Bean
    TZIntent tzIntent;
    @ViewById
    RecyclerView articlesList;
    @ViewById
    View loading;
    @ViewById
    TextView seeAll;

    private LinearLayoutManager lm;

    public TrendingArticlesItemView(Context context) {
        super(context);
    }

    @AfterViews
    void initViews() {
        lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        articlesList.setLayoutManager(lm);
        // The same big spacing drawable is used before the first item, between items of view type
        // 0 and after the last item.
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext()).first(R.drawable.item_decoration_big_horizontal_spacing).type(0, R.drawable.item_decoration_big_horizontal_spacing).last(R.drawable.item_decoration_big_horizontal_spacing).create();
        articlesList.addItemDecoration(decoration);
        // Nested scrolling is off, so this inner list takes no part in nested scrolling with the
        // feed that holds it.
        articlesList.setNestedScrollingEnabled(false);
        articlesList.setAdapter(articlesAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int pos,
                     TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        super.bind(adapter, pos, entry);
        // A null entry returns after the superclass bind, so the adapter is not rebound and keeps
        // the data it last had.
        if (entry == null)
            return;
        // The row position and localized section title are set on the adapter before the entry is
        // bound to the list.
        articlesAdapter.setSectionData(pos, getResources().getString(R.string.TrendingArticles));
        articlesAdapter.bind(articlesList, entry, 0);
    }

    @Click
    void seeAll() {
        // The feed screen is launched first. The analytics event then starts from getEventParam
        // and adds the category, the row position and the section title.
        FeedActivity_.intent(getContext()).feed_type(FeedAdapter.FEED_TYPE.ARTICLES).start();
        JsonObject params = getEventParam();
        params.addProperty("category", "Articles");
        params.addProperty("location_section", getPosition());
        params.addProperty("location_section_name", getResources().getString(R.string.TrendingArticles));
        app.sendEvent(AppObjects.BUTTON, null, "see_all_selected", params);
    }

}
