/*
 * A footer row for one category of the to-watch list. When tapped, it requests the next page of
 * that category's episodes and passes them to the list through the event bus. bind sets the click
 * handler, loadMoreShows makes the request in the background, and moreShowsLoaded or
 * moreShowsFailed restore the footer on the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.ToWatchAdapter;
import com.lantatia.tvshowtime.event.MoreShowsLoadedEvent;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.footer_more_shows)
public class ToWatchMoreShowsFooter extends ToWatchItemView {

    @ViewById
    View footer;
    @ViewById
    View loading;
    @ViewById
    ImageView loadMoreDots;

    public ToWatchMoreShowsFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestEpisode> data) {
        // A null entry leaves the footer with no click handler, since the category comes from the
        // entry.
        if (data == null)
            return;
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner shows and the footer stays disabled until a result or a failure
                // re-enables it, so extra taps cannot start a parallel load.
                loading.setVisibility(VISIBLE);
                loadMoreDots.setVisibility(INVISIBLE);
                footer.setEnabled(false);
                // The offset is the count the adapter already holds for this category. For
                // example, CONTINUE_WATCHING with getNbToSee() of 24 requests episodes from 24
                // onward. Any other category keeps offset 0.
                int offset = 0;
                RestEpisode.CATEGORY category = (RestEpisode.CATEGORY) data.getCustomData();
                switch (category) {
                    case CONTINUE_WATCHING:
                        offset = ((ToWatchAdapter)adapter).getNbToSee();
                        break;
                    case NOT_WATCHED_FOR_A_WHILE:
                        offset = ((ToWatchAdapter)adapter).getNbNotWatchedForAWhile();
                        break;
                    case NOT_STARTED_YET:
                        offset = ((ToWatchAdapter)adapter).getNbNotStartedYet();
                        break;
                }
                loadMoreShows(adapter, position, data, category, offset);
            }
        });
    }

    @Background
    void loadMoreShows(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode.CATEGORY category, final int offset) {
        try {
            // Requests up to 12 episodes starting at offset, passing the category's toString. Any
            // exception takes the failure path.
            List<RestEpisode> episodes = app.getRestClient().getEpisodesToWatchFromOffset(app.getUserId(), offset, 12, category.toString());
            moreShowsLoaded(episodes, adapter, position, data, category, offset);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            moreShowsFailed();
        }
    }

    @UiThread
    void moreShowsLoaded(List<RestEpisode> episodes, final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode.CATEGORY category, final int offset) {
        // If the activity is null or not resumed, the result is dropped and the footer stays in
        // its loading state.
        if (activity == null || !activity.isActivityResumed())
            return;
        loading.setVisibility(INVISIBLE);
        loadMoreDots.setVisibility(VISIBLE);
        footer.setEnabled(true);
        if (episodes == null)
            return;
        // The footer at position is removed only if that index still exists in the adapter.
        if (position < adapter.getItemCount())
            adapter.remove(position, episodes.isEmpty());
        if (episodes.isEmpty())
            return;
        // The list is reversed in place before posting, so the event carries the episodes
        // last-first.
        Collections.reverse(episodes);
        bus.post(new MoreShowsLoadedEvent(position, episodes));
    }

    @UiThread
    void moreShowsFailed() {
        if (activity == null || !activity.isActivityResumed())
            return;
        loading.setVisibility(INVISIBLE);
        loadMoreDots.setVisibility(VISIBLE);
        footer.setEnabled(true);
    }

}
