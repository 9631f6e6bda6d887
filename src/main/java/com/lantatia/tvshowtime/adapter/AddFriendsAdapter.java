/*
 * Fills a headered recycler list of users for follower, following and pending-request screens,
 * plus a shared loading footer. Fetches run on background threads and call the REST client in
 * pages of 12; results go to updateUsers or updatePending, which run on the UI thread and rebuild
 * entries, section headers, hasMore and currentPage. The isLoading flag from the base class keeps
 * one load at a time. The stored query lets updateUsers drop search results that are no longer
 * current. FriendEvents from the event bus patch matching rows in place, or ask the fragment to
 * refresh when no row matches.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.HeaderSectionEntry;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TZUtils.IPredicate;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestUser.FriendRequestStatus;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.FriendHeaderView_;
import com.lantatia.tvshowtime.view.FriendItemView;
import com.lantatia.tvshowtime.view.FriendItemView_;
import com.lantatia.tvshowtime.view.FriendsLoadingFooter_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers on the event bus after injection and unregisters in onDestroy, so the two must stay
 * paired.
 */
@EBean
public class AddFriendsAdapter extends TZHeaderedRecyclerAdapter<Entry<RestUser>, FriendItemView> {

    public static final String TAG = "AddFriendsAdapter";

    public enum TYPE {
        PENDING, FOLLOWER, FOLLOWING
    }

    private String query;
    private RestUser user;
    // view type 5: loading footer
    private Entry<RestUser> footer = new Entry<RestUser>(Entry.ITEM_VIEW_TYPE_FOOTER);

    @App
    public TVShowTimeApplication app;

    @RootContext
    public TZSupportActivity activity;

    @RootContext
    public Context context;

    @EventBusGreenRobot
    public EventBus bus;


    @AfterInject
    public void init() {
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestUser> item = getItem(position);
        // Empty slots report -1, which matches none of the view types handled in onCreateItemView.
        return item == null ? -1 : item.getType();
    }

    public void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    public void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

    public AddFriendsAdapter bind(RestUser user) {
        this.user = user;
        return this;
    }

    /**
     * Asks for page `page` of 12 followers of the user with id `position` that match the query;
     * any failure is reported as a data error for that page.
     */
    private void searchFollower(int position, String query, int page) {
        try {
            final List<RestUser> friends =
                    app.getRestClient().searchFollower(position, query, page, 12, app.getUserId());
            updateUsers(query, friends, page, false, false, TYPE.FOLLOWER);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    private void searchFollowing(int position, String query, int page) {
        try {
            final List<RestUser> friends =
                    app.getRestClient().searchFollowing(position, query, page, 12, app.getUserId());
            updateUsers(query, friends, page, false, false, TYPE.FOLLOWING);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    /**
     * Runs on a background thread after a 500 ms delay under task id "search". The trimmed query
     * is stored before the isLoading check, so a search that arrives during a load still becomes
     * the latest query, and updateUsers drops older results. Such a search is tried again after
     * another delay.
     */
    @Background(delay = 500, id = "search")
    public void search(String query, RestUser following, RestUser followers) {
        if (query != null) {
            query = query.trim();
        }
        this.query = query;
        if (isLoading()) {
            search(query, following, followers);
            return;
        }
        notifyDataLoading(0, 0);
        // Following takes precedence when both users are given; when both are null, loading is
        // signalled but nothing is fetched.
        if (following != null) {
            searchFollowing(following.getId(), query, 0);
        } else if (followers != null) {
            searchFollower(followers.getId(), query, 0);
        }
    }

    /**
     * Runs on the caller's thread, unlike search, and requests the page after currentPage.
     */
    public void searchNextFollowing(int position, String query) {
        searchFollowing(position, query, currentPage + 1);
    }

    public void searchNextFollower(int position, String query) {
        searchFollower(position, query, currentPage + 1);
    }

    /**
     * Drops the call while another load runs, so a page request made during loading is lost rather
     * than queued.
     */
    @Background
    public void loadFollowers(int position, int page) {
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            // Clearing the query makes updateUsers discard any search still in flight: a late
            // result for "ann" no longer equals the null query.
            query = null;
            final List<RestUser> friends =
                    app.getRestClient().getFollowers(position, page, 12, app.getUserId());
            // Section headers are shown only when the list belongs to the signed-in user.
            updateUsers(null, friends, page, false, position == app.getUserId().intValue(), TYPE.FOLLOWER);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    public void loadNextFollowers(int position) {
        loadFollowers(position, currentPage + 1);
    }

    @Background
    public void loadFollowing(int position, int page) {
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            query = null;
            final List<RestUser> friends =
                    app.getRestClient().getFollowing(position, page, 12, app.getUserId());
            updateUsers(null, friends, page, false, false, TYPE.FOLLOWING);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    public void loadNextFollowing(int position) {
        loadFollowing(position, currentPage + 1);
    }

    @Background
    public void loadPending(int position, int page) {
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            // With with_header false, updatePending decides hasMore and the footer from this page
            // of 12.
            final List<RestUser> friends = app.getRestClient().getFriendsToConfirm(position, page, 12);
            updatePending(friends, page, false);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    public void loadNextPending(int position) {
        loadPending(position, currentPage + 1);
    }

    /**
     * Fetches up to 3 pending requests and a page of followers, then adds the pending section
     * before the followers so both appear under their own headers.
     */
    @Background
    public void loadPendingAndFollowers(int position, int page) {
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            final List<RestUser> friends = app.getRestClient().getFriendsToConfirm(position, page, 3);
            final List<RestUser> followers =
                    app.getRestClient().getFollowers(position, page, 12, app.getUserId());
            updatePending(friends, page, true);
            // Followers get a header only on the user's own list and only when at least one
            // pending request came back; otherwise they follow the pending rows without a section
            // title.
            updateUsers(null, followers, page, false, (position == app.getUserId().intValue() && friends != null && friends
                    .size() > 0), TYPE.FOLLOWER);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    @UiThread(propagation = Propagation.REUSE)
    public void updatePending(final List<RestUser> users, final int page, boolean with_header) {
        if (users == null)
            return;
        if (page == 0)
            clear();
        int count = users.size();
        for (final RestUser friend : users) {
            // Every entry is retyped PENDING and marked as needing confirmation, so at most one
            // pending header is added, keyed by that type in headerIds.
            friend.setInternalType(TYPE.PENDING.ordinal());
            friend
                    .setFriendRequestStatus(FriendRequestStatus.FRIEND_REQUEST_MUST_BE_CONFIRMED.ordinal());
            if (with_header) {
                final long id = friend.getInternalType();
                if (!headerIds.containsKey(id)) {
                    HeaderSectionEntry<RestUser> entry = new HeaderSectionEntry<RestUser>(friend);
                    add(entry, true);
                    headerIds.put(id, entry);
                    count++;
                }
            }
            add(new Entry<RestUser>(friend));
        }
        // In headered mode this page does not touch the footer, hasMore or currentPage, leaving
        // them to the following updateUsers call.
        if (!with_header) {
            hasMore = users.size() >= 12;
            removeFooter();
            hasMore = users.size() >= 12;
            if (hasMore)
                addFooter();
            // For example, 12 pending users on page 2 show the footer and set currentPage to 2;
            // page 0 never advances currentPage.
            if (hasMore && page > 0)
                currentPage++;
        }
        notifyDataLoaded(0, page, users.size());
    }

    /**
     * A pending user who now follows is retyped FOLLOWER and removed without a per-item change,
     * followed by a full refresh; any other pending user is removed with the usual notification.
     */
    public void updateFollower(Entry<RestUser> entry) {
        RestUser friend = entry.getData();
        if (friend.isFollower()) {
            friend.setInternalType(TYPE.FOLLOWER.ordinal());
            //NO REFRESH
            remove(entry, false);
            notifyDataSetChanged();
        } else
            remove(entry);
    }

    @Subscribe
    public void onFriendEvent(FriendEvent friendEvent) {
        // Events with a null user, or whose user matches no row, fall back to a full fragment
        // refresh.
        final RestUser friend = friendEvent.getUser();
        if (friend != null) {
            boolean refreshed = false;
            for (int i = 0; i < getItemCount(); i++) {
                final Entry<RestUser> entry = getItem(i);
                if (entry == null)
                    continue;
                final RestUser user = entry.getData();
                // Rows equal to the event user get their friend, request, following and follower
                // flags copied and are redrawn in place.
                if (user != null && user.equals(friend)) {
                    user.setFriend(friend.isFriend());
                    user.setFriendRequestStatus(friend.getFriendRequestStatus().ordinal());
                    user.setFollowing(friend.isFollowing());
                    user.setFollower(friend.isFollower());
                    notifyItemChanged(i);
                    refreshed = true;
                } else if (user != null && user.getInternalType() == TYPE.PENDING.ordinal()
                        && user.getId() == friend.getId()) {
                    user.setFriend(friend.isFriend());
                    user.setFriendRequestStatus(friend.getFriendRequestStatus().ordinal());
                    user.setFollowing(friend.isFollowing());
                    user.setFollower(friend.isFollower());
                    updateFollower(entry);
                    refreshed = true;
                }
            }
            if (!refreshed)
                if (getFragment() != null)
                    getFragment().refresh();
        } else
            if (getFragment() != null)
                getFragment().refresh();
    }

    @UiThread(propagation = Propagation.REUSE)
    public void updateUsers(final String query, List<RestUser> users, final int page,
                            final boolean sort, final boolean with_header, final TYPE type) {
        // Discards stale search results: with this.query "bob", a late result for "bo" is dropped
        // and loading simply ends with the current item count.
        if (users == null || !StringUtils.isNullOrEmpty(query) && !query.equals(this.query)) {
            notifyDataLoaded(0, page, getItemCount());
            return;
        }
        notifyDataLoading(0, page);
        // Page 0 clears the list only in non-headered mode, so a pending section added just before
        // is kept.
        if (page == 0 && !with_header)
            clear();
        if (sort) {
            // Sorting first drops users whose id is not positive, then orders the rest through
            // TZUtils.sortUsers.
            final Collection<RestUser> sorted = TZUtils.filter(users, new IPredicate<RestUser>() {
                @Override
                public boolean apply(RestUser user) {
                    return user.getId() > 0;
                }
            });
            users = new ArrayList<RestUser>(sorted);
            TZUtils.sortUsers(users);
        }
        int count = users.size();
        int pos = getItemCount();
        for (final RestUser friend : users) {
            if (type != null)
                friend.setInternalType(type.ordinal());
            final Entry<RestUser> entry = new Entry<RestUser>(friend);
            // Users already in the list are skipped, so overlapping pages do not create duplicate
            // rows.
            if (!contains(entry)) {
                if (with_header) {
                    final long id = friend.getInternalType();
                    // One header is inserted per internal type, before the first user of that
                    // type, and remembered in headerIds.
                    if (!headerIds.containsKey(id)) {
                        HeaderSectionEntry<RestUser> header = new HeaderSectionEntry<RestUser>(friend);
                        add(header, false);
                        headerIds.put(id, header);
                        count++;
                    }
                }
                add(entry, false);
            }
        }
        // A single range insert covers every header and entry added since pos, because adds here
        // pass false and do not notify one by one.
        notifyItemRangeInserted(pos, getItemCount() - pos);
        removeFooter();
        // count includes any headers added, but hasMore counts only users. For example, 11 users
        // plus 1 new header do not show the footer.
        hasMore = users.size() >= 12;
        // Calls with a null type never add the footer or advance currentPage.
        if (hasMore && type != null)
            addFooter();
        if (hasMore && page > 0 && type != null)
            currentPage++;
        notifyDataLoaded(0, page, count);
    }

    // view types: 2 header, 3 item, 5 loading footer
    @Override
    public FriendItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Item rows are bound to the user set through bind; any other view type yields null.
        if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER)
            return FriendHeaderView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM)
            return FriendItemView_.build(context).bind(user);
        else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return FriendsLoadingFooter_.build(context);
        return null;
    }

}
