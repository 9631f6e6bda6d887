/*
 * Lists the watched-episode stories from one user's personal newsfeed, with a null header padding
 * row first and an optional loading footer. bind must set the user before load, which fetches a
 * page off the UI thread and passes it to updateStories on the UI thread. Page 0 clears the list
 * and re-adds the header. The adapter registers on the event bus after injection and unregisters
 * in onDestroy. A friend event for the bound user copies that user's relationship flags and
 * reloads page 0.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ProfileWatchedHeaderPaddingView_;
import com.lantatia.tvshowtime.view.ProfileWatchedLoadingFooter_;
import com.lantatia.tvshowtime.view.StoryItemView;
import com.lantatia.tvshowtime.view.StoryWatchedEpisodeItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ProfileWatchedAdapter extends StoriesAdapter {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    @Bean
    OttoBus bus;
    // view type 4 is the loading footer
    private Entry footer = new Entry(Entry.ITEM_VIEW_TYPE_FOOTER);
    private RestUser user;

    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Entry entry = getItem(position);
        // A null entry, which is the header padding row, gets type -1, and onCreateItemView maps
        // any negative type to the header padding view.
        return entry == null ? -1 : entry.getType();
    }

    @Override
    protected StoryItemView onCreateItemView(ViewGroup parent, int viewType) {
        StoryItemView view = null;
        if(viewType < 0)
            view = ProfileWatchedHeaderPaddingView_.build(context);
        else if(viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            view = ProfileWatchedLoadingFooter_.build(context);
        else if(viewType == Entry.ITEM_VIEW_TYPE_WATCHED_EPISODE)
            view = StoryWatchedEpisodeItemView_.build(context);
        return view;
    }

    public ProfileWatchedAdapter bind(RestUser user) {
        this.user = user;
        return this;
    }

    public int getCount() {
        int count = 0;
        // Only entries whose isData() is true are counted, so the null header row never counts.
        for (int i=0;i<getItemCount();i++) {
            Entry entry = getItem(i);
            if (entry != null && entry.isData())
                count++;
        }
        return count;
    }

    @Background
    public void load(int page) {
        if (isLoading())
            return;
        int idx = 0;
        notifyDataLoading(idx, page);
        try {
            // The request uses the bound user's id, 12 stories per page and the user's language.
            // With no bound user, user.getId() throws, and the catch reports it through
            // notifyDataError.
            updateStories(app.getRestClient().getPersonalNewsfeed(user.getId(), page, 12, app.langHelper.getUserLanguage()), page);
        } catch(Exception e) {
            notifyDataError(idx, page, 0, e);
        }
    }

    @UiThread(propagation= UiThread.Propagation.REUSE)
    void updateStories(List<RestStory> activities, int page) {
        if (activities == null)
            return;
        if (page == 0) {
            clear();
            // header padding row
            add(null);
        }
        int count = 0;
        int size = activities.size();
        // Only watched-episode stories are added, and count covers only those. For example, a page
        // of 12 with 7 watched episodes adds 7 entries and reports 7.
        for (int i=0;i<size;i++) {
            RestStory activity = activities.get(i);
            if (activity.isWatchedEpisode()) {
                add(new Entry(activity));
                count++;
            }
        }
        notifyDataSetChanged();
        notifyDataLoaded(0, page, count);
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

    @Override
    public void onDestroy() {
        // Unregistering first stops friend events from reaching the adapter during or after
        // teardown.
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFriendEvent(FriendEvent event) {
        RestUser user = event.getUser();
        // The event's user is matched to the bound one with RestUser.equals, and its flags are
        // copied into the bound object before page 0 is reloaded.
        if (user != null && this.user != null && user.equals(this.user)) {
            this.user.setFriend(event.getUser().isFriend());
            this.user.setFollowing(event.getUser().isFollowing());
            this.user.setFollower(event.getUser().isFollower());
            load(0);
        }
    }
}
