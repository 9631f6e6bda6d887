/*
 * Adapter for a friends list with sticky headers. A load runs on a background thread: it fetches
 * pending friend requests when asked, marks them with request status 1 and, if needed, fetches the
 * friends. It then hands both lists to updateFriends, which replaces the contents on the UI
 * thread. Request rows come first, followed by friends sorted by name. Header ids group every
 * request row under -1 and each other row under its name's first uppercase letter. The user id and
 * the request flag of the last load are kept so that refresh can repeat it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.FriendHeaderItemView;
import com.lantatia.tvshowtime.view.FriendHeaderItemView_;
import com.lantatia.tvshowtime.view.UserItemView;
import com.lantatia.tvshowtime.view.UserItemView_;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class FriendsAdapter extends TZArrayAdapter<RestUser> implements
        StickyListHeadersAdapter {

    private static final String TAG = FriendsAdapter.class.getSimpleName();

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    /**
     * Saved by each load so that refresh can repeat it with the same arguments.
     */
    private Integer user_id;
    private Boolean with_request;

    public FriendsAdapter(Context context) {
        super(context);
    }

    @Background
    public void loadRequests(List<RestUser> friends, boolean withRequest) {
        // Uses the signed-in user's id from the application rather than a given one.
        user_id = app.getUserId();
        with_request = withRequest;
        notifyDataLoading(0, 0);
        try {
            List<RestUser> requests = new ArrayList<>();
            // Without withRequest the list stays empty, so only friends are shown.
            if (withRequest)
                requests = app.getRestClient().getFriendsToConfirm(user_id);

            // Status 1 marks the row as a pending request; getHeaderId groups any status above 0
            // under the request header.
            for (RestUser user : requests)
                user.setFriendRequestStatus(1);

            // friends is passed through unfetched, so the caller must supply it; updateFriends
            // copies it and reads its size.
            updateFriends(requests, friends, withRequest);
        } catch (Exception ex) {
            // Any failure in fetching or marking is reported through notifyDataError, and the
            // adapter contents are left as they were.
            notifyDataError(0, 0, 0, ex);
        }
    }

    @Background
    public void loadFriends(int userId, List<RestUser> friends,
            boolean withRequest) {
        user_id = userId;
        with_request = withRequest;
        notifyDataLoading(0, 0);
        try {
            List<RestUser> requests = new ArrayList<>();
            if (withRequest)
                requests = app.getRestClient().getFriendsToConfirm(userId);

            for (RestUser user : requests)
                user.setFriendRequestStatus(1);

            // The friends are fetched only when the caller supplied none; the pending requests are
            // fetched separately above.
            if (friends == null)
                friends = app.getRestClient().getFriends(userId);

            updateFriends(requests, friends, withRequest);
        } catch (Exception ex) {
            notifyDataError(0, 0, 0, ex);
        }
    }

    public void loadFriends(int userId, boolean withRequest) {
        loadFriends(userId, null, withRequest);
    }

    public void refresh() {
        // Repeats the last load with the saved values; an earlier load must have set user_id,
        // because it is unboxed here.
        reset();
        loadFriends(user_id, with_request);
    }

    /**
     * REUSE runs the method directly when called on the UI thread and posts it there otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateFriends(List<RestUser> requests, List<RestUser> friends,
            boolean withRequest) {
        clear();
        // A null request list is replaced with an empty one so the count below still works;
        // otherwise the requests are added first, above the friends.
        if (requests == null) {
            requests = new ArrayList<>();
        } else {
            addAll(requests);
        }
        // Sorts a copy, so the caller's list keeps its order.
        List<RestUser> tempFriends = new ArrayList<>(friends);
        Collections.sort(tempFriends, new Comparator<RestUser>() {
            @Override
            public int compare(RestUser lhs, RestUser rhs) {
                // PRIMARY strength ignores case and accents, so "Émile" and "emile" compare as
                // equal and keep their relative order.
                Collator collator = Collator.getInstance();
                // set a strength which reflects your requirements
                collator.setStrength(Collator.PRIMARY);
                return collator.compare(lhs.getName().toLowerCase(), rhs
                        .getName().toLowerCase());
            }
        });
        addAll(tempFriends);
        notifyDataSetChanged();
        // The loaded count is friends plus requests; 2 requests and 5 friends report 7.
        notifyDataLoaded(0, 0, friends.size() + requests.size());
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final UserItemView itemView;
        if (view == null) {
            itemView = UserItemView_.build(context);
        } else {
            itemView = (UserItemView) view;
        }
        RestUser item = getItem(position);
        itemView.bind(item);
        return itemView;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        FriendHeaderItemView headerView;
        if (view == null) {
            headerView = FriendHeaderItemView_.build(context);
        } else {
            headerView = (FriendHeaderItemView) view;
        }
        RestUser item = getItem(position);
        headerView.bind(item, true);
        return headerView;
    }

    @Override
    public long getHeaderId(int position) {
        RestUser item = getItem(position);
        // Every request row gets header id -1, so all requests share one header at the top of the
        // list.
        if (item.friend_request_status != null
                && item.friend_request_status > 0) {
            return -1l;
        }
        String name = item.getName();
        // The header id is the character code of the name's first uppercase letter, so "alice"
        // gives 'A', which is 65; a null or empty name gives 0.
        return TZUtils.isNullOrEmpty(name) ? 0 : name.toUpperCase().charAt(0);
    }

}
