/*
 * Shows, for a complete episode, a horizontal row of the sources it was watched on, and hides the
 * section otherwise. Injection puts the adapter in horizontal mode. View setup gives the list its
 * horizontal layout manager, spacing and adapter. Each bind then sizes the items so the row fills
 * the screen width.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.EpisodeWatchedOnSourcesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_episode_watched_on)
public class EpisodeWatchedOnView extends EpisodeItemView {
    @ViewById
    TextView title;
    @ViewById
    View watchedOnLayout;
    @ViewById
    RecyclerView watchedOnList;
    @Bean
    EpisodeWatchedOnSourcesAdapter surveyChoicesAdapter;

    public EpisodeWatchedOnView(Context context) {
        super(context);
    }

    public EpisodeWatchedOnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeWatchedOnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after the adapter bean is injected, so the adapter is already in horizontal mode when
     * the list is first attached to it.
     */
    @AfterInject
    void init() {
        surveyChoicesAdapter.setHorizontal(true);
    }

    @AfterViews
    void initViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        watchedOnList.setLayoutManager(mLayoutManager);
        // The same big spacing drawable goes before the first item and after the last, and is also
        // registered for type 0, which matches the count + 1 gaps the width formula in bind
        // subtracts.
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext())
                .first(R.drawable.item_decoration_big_horizontal_spacing)
                .type(0, R.drawable.item_decoration_big_horizontal_spacing)
                .last(R.drawable.item_decoration_big_horizontal_spacing)
                .create();
        watchedOnList.addItemDecoration(decoration);
        watchedOnList.setAdapter(surveyChoicesAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, EpisodeAdapter.Entry entry) {
        super.bind(adapter, position, entry);
        // A null or incomplete episode hides the whole section rather than showing a partial row.
        if (episode != null && episode.isComplete()) {
            int count = episode.getWatchedOnSources().size();
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.big_item_spacing);
            // Each item gets an even share of the screen minus count + 1 margins; with a 1080 px
            // screen, a 24 px margin and 3 sources, (1080 - 4 * 24) / 3 = 328. The count > 0 check
            // keeps this from dividing by zero.
            int width = count > 0 ? (UiUtils.Companion.getScreenWidth(getContext()) - (count + 1) * margin) / count : 0;
            // With no sources the adapter is bound to the empty list, but the layout is still
            // shown.
            if (episode.getWatchedOnSources().size() > 0) {
                surveyChoicesAdapter.bind(this.episode, width);
                // A full data-set refresh is used because a rebind can change both the sources and
                // the item width.
                surveyChoicesAdapter.notifyDataSetChanged();
            } else {
                surveyChoicesAdapter.bind(this.episode, 0);
                surveyChoicesAdapter.notifyDataSetChanged();
            }
            watchedOnLayout.setVisibility(VISIBLE);
        } else {
            watchedOnLayout.setVisibility(GONE);
        }
    }
}
