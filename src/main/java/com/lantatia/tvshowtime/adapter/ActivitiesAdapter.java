/*
 * Feeds friends' feed stories, page by page, into the shared StoriesAdapter list and picks an item
 * view from each entry's type. load fetches a page off the UI thread and hands it to updateStories
 * on the UI thread, which clears the list on page 0 and skips stories already shown. add and clear
 * keep the id set in step with the list.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.view.StoryItemView;
import com.lantatia.tvshowtime.view.StoryLoadingFooter_;
import com.lantatia.tvshowtime.view.StorySubjectItemView_;
import com.lantatia.tvshowtime.view.StoryWatchedEpisodeItemView_;

import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ActivitiesAdapter extends StoriesAdapter {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    /**
     * Holds the ids of stories currently in the list. add fills it and clear empties it, so a
     * story appears only once even when pages overlap.
     */
    private HashSet<String> stories = new HashSet<String>();
    // view type 4 is the loading footer
    private Entry footer = new Entry(Entry.ITEM_VIEW_TYPE_FOOTER);

    @Override
    public int getItemViewType(int position) {
        Entry entry = getItem(position);
        return entry == null ? -1 : entry.getType();
    }

    @Override
    protected StoryItemView onCreateItemView(ViewGroup parent, int viewType) {
        StoryItemView view = null;
        if(viewType == Entry.ITEM_VIEW_TYPE_WATCHED_EPISODE)
            view = StoryWatchedEpisodeItemView_.build(context);
        else if(viewType == Entry.ITEM_VIEW_TYPE_FOLLOWED_SHOW)
            view = StorySubjectItemView_.build(context);
        else if(viewType == Entry.ITEM_VIEW_TYPE_RATED_SHOW)
            view = StorySubjectItemView_.build(context);
        else if(viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            view = StoryLoadingFooter_.build(context);
        return view;
    }

    @Background
    public void load(int page) {
        if (isLoading())
            return;
        int idx = 0;
        notifyDataLoading(idx, page);
        try {
            // Each request asks for 12 stories of the given page for app.getUserId(). Any
            // exception, including a failed request, is reported through notifyDataError instead
            // of updating the list.
            updateStories(app.getRestClient().getFriendsFeed(app.getUserId(), page, 12), page);
        } catch(Exception e) {
            notifyDataError(idx, page, 0, e);
        }
    }

    @UiThread(propagation= UiThread.Propagation.REUSE)
    void updateStories(List<RestStory> activities, int page) {
        if (activities == null)
            return;
        if (page == 0)
            clear();
        for (RestStory activity : activities)
            if (!stories.contains(activity.getId()))
                add(new Entry(activity));
        notifyDataSetChanged();
        // The reported count is the page size as received, not the number of entries added. For
        // example, 12 stories with 3 already shown add 9 entries but report 12.
        notifyDataLoaded(0, page, activities.size());
    }

    @Override
    public void clear() {
        super.clear();
        stories.clear();
    }

    @Override
    public void add(Entry entry) {
        super.add(entry);
        // Entries without a story, such as the footer, add no id to the set.
        if (entry != null && entry.getStory() != null)
            stories.add(entry.getStory().getId());
    }

    public void addFooter() {
        if (footer != null) {
            add(footer);
        }
    }

    public void removeFooter() {
        if (footer != null) {
            remove(footer);
        }
    }
}
