/*
 * Fills a list of users who have recent activity for one feed entry, plus loading, add-friends and
 * placeholder rows. bind copies the cached user list and paging state from that feed entry. load
 * fetches a page of 12 in the background; activitiesLoaded stores it back into the feed entry on
 * the UI thread and posts a UsersActivitiesEvent. The adapter's own subscription turns that event
 * into rows in updateActivities. The bus is registered after injection and unregistered in
 * onDestroy, and selection events switch each row's activated flag.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesEvent;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.FeedActivityAddFriendsView_;
import com.lantatia.tvshowtime.view.FeedActivityItemView;
import com.lantatia.tvshowtime.view.FeedActivityItemView_;
import com.lantatia.tvshowtime.view.FeedActivityLoadingView_;
import com.lantatia.tvshowtime.view.FeedActivityPlaceholderView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class FeedActivitiesAdapter extends
        TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, FeedActivityItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    TZSupportActivity activity;
    @RootContext
    Context context;
    @EventBusGreenRobot
    EventBus bus;

    /**
     * feedData and feedList are set only by bind when the feed entry has users; each user row
     * carries both as a pair in its custom data.
     */
    private Entry<RestEntityObject> feedData;
    private RecyclerView feedList;
    /**
     * Read time sent with every page request; bind takes it from the feed entry's custom long.
     */
    private long lastActivityReadTme = 0l;

    /**
     * Marker rows reuse single instances, and their type is also their view type: -1 loading
     * footer, -2 add-friends, -3 placeholder. User rows use type 0.
     */
    private Entry<RestUser> footer = new Entry<RestUser>(-1);
    private Entry<RestUser> addFriends = new Entry<RestUser>(-2);
    private Entry<RestUser> placeholder = new Entry<RestUser>(-3);

    @AfterInject
    @SuppressWarnings("unchecked")
    void init() {
        bus.register(this);
    }

    /**
     * Picks one of three states from the feed entry's custom list. Null shows 5 placeholders; an
     * empty list shows one add-friends row plus 4 placeholders, 5 rows in total. Otherwise it
     * shows one row per distinct user, marks the row at index position as activated, and adds a
     * footer when more pages exist.
     */
    @SuppressWarnings("unchecked")
    public void bind(RecyclerView feedList, Entry<RestEntityObject> feedData,
            int position) {
        List<Object> entries = feedData.getCustomList();
        // activity loading
        if (entries == null) {
            clear(false);
            for (int i = 0; i < 5; i++)
                add(placeholder, false);
            notifyDataSetChanged();
            return;
        }
        // no entry
        if (entries.size() == 0) {
            clear(false);
            add(addFriends, false);
            for (int i = 1; i < 5; i++)
                add(placeholder, false);
            notifyDataSetChanged();
            return;
        }
        // Paging state is read from the feed entry, so the adapter resumes where that entry left
        // off: custom int is the current page, custom bool whether more pages exist.
        currentPage = feedData.getCustomInt();
        hasMore = feedData.getCustomBool();
        lastActivityReadTme = feedData.getCustomLong();
        this.feedList = feedList;
        this.feedData = feedData;
        clear(false);
        for (int i = 0; i < entries.size(); i++) {
            RestUser data = (RestUser) entries.get(i);
            Entry<RestUser> entry = new Entry<RestUser>(data, 0);
            entry.setCustomData(new Pair<RecyclerView, Entry<RestEntityObject>>(
                    this.feedList, this.feedData));
            entry.setActivated(i == position);
            // contains skips a user already added, so duplicates in the cached list show once;
            // position is still matched against the raw list index i.
            if (!contains(entry))
                add(entry, false);
        }
        if (hasMore) {
            addFooter();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestUser> entry = getItem(position);
        // A null item maps to -2, the add-friends view type.
        if (entry == null)
            return -2;
        return entry.getType();
    }

    @Override
    protected FeedActivityItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        if (viewType == 0)
            return FeedActivityItemView_.build(context);
        else if (viewType == -1)
            return FeedActivityLoadingView_.build(context);
        else if (viewType == -2)
            return FeedActivityAddFriendsView_.build(context);
        else if (viewType == -3)
            return FeedActivityPlaceholderView_.build(context);
        // Any view type other than 0, -1, -2 or -3 yields null.
        return null;
    }

    /**
     * Requests 12 users per page. Failures are only printed and no event is posted.
     */
    @Background
    public void load(int page) {
        if (isLoading()) {
            return;
        }
        notifyDataLoading(0, page);
        try {
            List<RestUser> entries = app.getRestClient().getActivities(
                    app.getUserId(), page, 12, lastActivityReadTme,
                    app.langHelper.getUserLanguage());
            activitiesLoaded(entries, page);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @UiThread
    void activitiesLoaded(List<RestUser> entries, int page) {
        // Writing into feedData keeps the feed entry's cached list in step with what was fetched:
        // page 0 replaces it and later pages append. The cast through List<?> turns List<RestUser>
        // into List<Object> without copying.
        if (entries != null) {
            if (page == 0)
                feedData.setCustomList((List<Object>)(List<?>)entries);
            else
                feedData.getCustomList().addAll(entries);
        }
        // The event is posted even for a null list; onUsersActivitiesEvent drops nulls.
        bus.post(new UsersActivitiesEvent(entries, page));
    }

    @UiThread
    void updateActivities(List entries, int page) {
        if (entries == null) {
            return;
        }
        // Page 0 starts from an empty adapter. count records the index of the first new row, which
        // notifyItemRangeInserted needs.
        if (page == 0)
            clear(false);
        int count = getItemCount();
        int diff = 0;
        for (RestUser entry : (List<RestUser>) entries) {
            @SuppressWarnings("unchecked")
            Entry<RestUser> entityEntry = new Entry(entry, 0);
            if (contains(entityEntry))
                continue;
            entityEntry
                    .setCustomData(new Pair<RecyclerView, Entry<RestEntityObject>>(
                            this.feedList, this.feedData));
            entityEntry.setActivated(false);
            add(entityEntry, false);
            diff++;
        }
        if (diff > 0)
            notifyItemRangeInserted(count, diff);
        // The footer is removed before it may be added again, so it stays the last row after new
        // users are appended.
        removeFooter();
        // A full page means more may follow: 12 entries add the footer and 7 do not. Skipped
        // duplicates still count toward the 12.
        hasMore = entries.size() >= 12 ? true : false;
        if (hasMore)
            addFooter();
        // currentPage advances only for full pages after page 0; page 0 leaves it as set by bind.
        if (hasMore && (page > 0))
            currentPage++;
        notifyDataLoaded(0, page, diff);
    }

    /**
     * Asks for the page after currentPage, so from page 0 it loads page 1.
     */
    public void loadNextPage() {
        load(currentPage + 1);
    }

    @SuppressWarnings("unchecked")
    private void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    private void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Marks only the row whose user equals the event's user as activated, and refreshes just the
     * rows whose flag changed. Returns early when the event has no user or when bind has set
     * feedList.
     */
    @Subscribe
    public void onUserActivitySelectedEvent(UserActivitySelectedEvent event) {
        RestUser user = event.getUser();
        if (user == null) {
            return;
        }
        if (feedList != null) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            Entry<RestUser> entry = getItem(i);
            RestUser data = entry.getData();
            boolean activated = user.equals(data);
            if (entry.isActivated() != activated) {
                entry.setActivated(activated);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Relays loaded pages into updateActivities; a null user list is dropped.
     */
    @Subscribe
    public void onUsersActivitiesEvent(UsersActivitiesEvent event) {
        List<RestUser> entries = event.getUsers();
        if (entries == null) {
            return;
        }
        updateActivities(entries, event.getPage());
    }

}
