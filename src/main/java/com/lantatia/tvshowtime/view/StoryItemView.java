/*
 * Base row view for story lists inside a recycler adapter. The adapter-facing bind skips entries
 * that are not data, picks a page name from the adapter's type, and hands the story to bind(story,
 * page). That method installs a click listener that opens the story screen. The listener is kept
 * in ocl so callers can reach it through getOcl.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.adapter.ActivitiesAdapter;
import com.lantatia.tvshowtime.adapter.ProfileWatchedAdapter;
import com.lantatia.tvshowtime.adapter.StoriesAdapter.Entry;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.activity.StoryActivity_;
import com.lantatia.tvshowtime.model.RestStory;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public abstract class StoryItemView extends TZView implements TZViewHolder.Binder<Entry> {

    private View.OnClickListener ocl;

    protected StoryItemView(Context context) {
        super(context);
    }

    protected StoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected StoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View.OnClickListener getOcl() {
        return ocl;
    }

    /**
     * A null story leaves the previous listener in place on both the view and ocl. The request
     * code 14 identifies the result when the story screen returns.
     */
    public StoryItemView bind(final RestStory story, String page) {
        if (story != null) {
            ocl = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StoryActivity_.intent(getContext()).storyId(story.getId())
                                                       .startForResult(14);

                }
            };
            setOnClickListener(ocl);
        }
        return this;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, Entry item) {
        // Entries that are not data leave the view unchanged.
        if (item.isData()) {
            String page = null;
            // The page name is "ActivitiesPage" for ActivitiesAdapter, "ProfileEpisodesPage" for
            // ProfileWatchedAdapter, and null for any other adapter.
            if (adapter instanceof ActivitiesAdapter) {
                page = "ActivitiesPage";
            } else if (adapter instanceof ProfileWatchedAdapter) {
                page = "ProfileEpisodesPage";
            }
            bind(item.getStory(), page);
        }
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }
}
