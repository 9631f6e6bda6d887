/*
 * Shows a user's friends in a pull-to-refresh list with sticky headers, filled by FriendsAdapter.
 * A caller can bind a user id and an already fetched list; otherwise load falls back to the
 * signed-in user and lets the adapter fetch. Each resume attaches the adapter and calls load, and
 * the adapter's onLoading, onLoaded and onError callbacks drive the loading state and the
 * empty-list view. user_id is saved and restored across recreation, and coming back from the
 * add-friends screen with RESULT_OK forces a full reload.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.adapter.FriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_friends)
@OptionsMenu(2131820552)
public class FriendsFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZArrayAdapter.OnLoadListener, TZSupportFragment.OnDrawerListener {

    private static final String TAG = FriendsFragment.class.getSimpleName();
    /**
     * Bundle key for user_id, written in onSaveInstanceState and read back in onCreate and
     * onActivityCreated.
     */
    static final String USER_ID_KEY = "com.lantatia.tvshowtime.user_id";
    private TZSupportActivity activity;
    @ViewById
    SwipeRefreshLayout ptrLayout;
    @ViewById
    View emptyList;
    @ViewById
    Button btAddFriends;
    @ViewById
    StickyListHeadersListView friendsList;
    @Bean
    FriendsAdapter adapter;
    /**
     * Whose friends are shown; null until bind, a restore or the first load, which sets it to the
     * signed-in user's id.
     */
    private Integer user_id;
    @Bean
    TZIntent tzIntent;
    @OptionsMenuItem(R.id.menu_add)
    MenuItem addFriendMenu;
    /**
     * List given through bind; when non-null it goes to the adapter instead of having the adapter
     * fetch.
     */
    private List<RestUser> friends;

    /**
     * Set only by bind; when true and the host is MainActivity, the drawer indicator is turned off
     * and no drawer item is checked.
     */
    private boolean binded = false;

    @OptionsItem(R.id.menu_add)
    void addFriendSelected() {
        // Request code FRIENDS_CODE is matched in onActivityResult to reload the list after
        // friends were added.
        AddFriendsActivity_.intent(this).ctaContext("MyFriends").startForResult(TVShowTimeRequestCodes.FRIENDS_CODE);
    }

    /**
     * Call before the fragment is shown; returns this for chaining. Example: bind(7, list) shows
     * user 7's friends from list without a fetch.
     */
    public FriendsFragment bind(int userId, List<RestUser> friends) {
        this.user_id = userId;
        this.friends = friends;
        binded = true;
        return this;
    }

    @AfterInject
    void init() {
        // The host must be a TZSupportActivity or this cast throws ClassCastException.
        activity = (TZSupportActivity) getActivity();
    }

    @AfterViews
    void initViews() {
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setColorSchemeResources(2131362037);
        friendsList.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        // Also runs from onDrawerClose, so title and indicator are set again each time the drawer
        // shuts.
        activity.setTitle(getString(2131690323));
        if (activity instanceof MainActivity && binded)
            ((MainActivity) activity).getDrawerToggle().setDrawerIndicatorEnabled(false);
    }

    @Click(R.id.btAddFriends)
    void addFriends() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("View", "EmptyFriends");
        tzIntent.invite(activity, properties, null);
    }

    public void load() {
        // A loaded adapter only needs the loading state cleared; nothing is fetched again until
        // refreshAll resets it.
        if (adapter.isLoaded())
            loaded();
        else {
            // Example: unbound fragment, signed-in user 42, so user_id becomes 42 and the last
            // argument to loadFriends is true, marking the list as the user's own.
            if (user_id == null)
                user_id = app.getUserId();
            // A bound list goes straight to the adapter; otherwise the two-argument overload is
            // used, which leaves the loading to the adapter.
            if (friends != null)
                adapter.loadFriends(user_id, friends, app.getUserId().equals(user_id));
            else
                adapter.loadFriends(user_id, app.getUserId().equals(user_id));
        }

    }

    @UiThread
    void refreshAll() {
        // reset comes first so isLoaded is false and load goes on to reload; a bound list is
        // handed over again rather than fetched.
        adapter.reset();
        load();
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refreshAll();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void loaded() {
        // Skipped when not resumed, so callbacks arriving while paused leave the views untouched.
        if (isResumed()) {
            super.loaded();
            ptrLayout.setRefreshing(false);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int type, int offset) {
        if (isResumed()) {
            // Only the first page (offset 0) shows the loading state; later pages load without it.
            if (offset == 0)
                loading();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int type, int offset, int count) {
        if (isResumed()) {
            loaded();
            // Only the first page decides the empty view: offset 0 with count 0 shows it and logs
            // an event, offset 0 with any other count hides it, and later pages leave it alone.
            if (offset == 0) {
                if (count == 0) {
                    emptyList.setVisibility(View.VISIBLE);
                    app.sendABEvent(getActivity(), "Empty Friends");
                } else {
                    emptyList.setVisibility(View.GONE);
                }
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int type, int offset, int count, Exception error) {
        if (isResumed()) {
            // Errors only end the loading state; the empty view keeps its last setting.
            loaded();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is absent from the bundle.
            user_id = savedInstanceState.getInt(USER_ID_KEY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            user_id = savedInstanceState.getInt(USER_ID_KEY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Integer currentUserId = app.getUserId();
        // Null-safe match: the list counts as the user's own when user_id equals the signed-in id,
        // or when both are null.
        if (currentUserId != null ? currentUserId.equals(user_id) : user_id == null) {
            app.sendFA(getActivity(), "/myfriends");
            app.sendABEvent(getActivity(), "My Friends");
        } else {
            app.sendFA(getActivity(), "/friends");
            app.sendABEvent(getActivity(), "Friends");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity instanceof MainActivity && binded)
            ((MainActivity) activity).checkDrawerItem(-1);
        // The adapter is attached before load so its callbacks reach this fragment during that
        // load.
        setDrawerListener(this);
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drawer listener and adapter are released here, so their callbacks stop reaching this
        // fragment until the next resume.
        setDrawerListener(null);
        adapter.detach(this);
        loaded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // user_id is unboxed into the bundle so onCreate can restore it after recreation.
        outState.putInt(USER_ID_KEY, user_id);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TVShowTimeRequestCodes.FRIENDS_CODE && resultCode == Activity.RESULT_OK) {
            refreshAll();
        }
    }

    @Override
    public void onDrawerOpen() {
        // The add menu is hidden while the drawer is open and shown again on close, after
        // initToolbar resets title and indicator.
        addFriendMenu.setVisible(false);
    }

    @Override
    public void onDrawerClose() {
        initToolbar();
        addFriendMenu.setVisible(true);
    }
}
