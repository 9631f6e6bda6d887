/*
 * Shows a user's followed TV shows in a grid or a list that share one adapter, with
 * pull-to-refresh, name search, a spinner filter, screenshot sharing and a shortcut to the explore
 * screen. On resume the fragment becomes the adapter's load listener and calls load. If the
 * adapter still holds data, load reports completion at once. Otherwise it asks the app service for
 * the followed shows, and the reply arrives through onShows and is pushed into the adapter. When a
 * user other than the signed-in one is shown, search, adding shows, saving the view preference and
 * the filter spinner are hidden or skipped.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.asyncservice.api.annotation.OnMessage;
import com.joanzapata.android.asyncservice.api.internal.AsyncService;
import com.melnykov.fab.FloatingActionButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.activity.SearchActivity_;
import com.lantatia.tvshowtime.adapter.LibraryAdapter;
import com.lantatia.tvshowtime.adapter.MyShowsSpinnerAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.DrawerItems;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.service.RestShowsWrapper;
import com.lantatia.tvshowtime.view.MultiSwipeRefreshLayout;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

import java.util.HashMap;

@EFragment(R.layout.fragment_library)
@OptionsMenu(R.menu.menu_library)
public class LibraryFragment extends TZMainSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZArrayAdapter.OnLoadListener {

    @OptionsMenuItem
    MenuItem menuSearch;
    @OptionsMenuItem
    MenuItem menuViewAs;
    @OptionsMenuItem
    MenuItem menuAddShow;
    @OptionsMenuItem
    MenuItem menuGridView;
    @OptionsMenuItem
    MenuItem menuListView;
    @OptionsMenuItem
    MenuItem menuShare;

    @ViewById
    View emptyList;
    @ViewById
    GridView showsGrid;
    @ViewById
    ListView showsList;
    @ViewById
    FloatingActionButton btShare;
    @ViewById
    MultiSwipeRefreshLayout ptrLayout;
    @ViewById
    TZButton btExplore;

    @Bean
    LibraryAdapter adapter;
    @Bean
    MyShowsSpinnerAdapter spinnerAdapter;
    @Bean
    TZIntent tzIntent;

    /**
     * Kept both as a fragment argument and as saved state, and unwrapped into user in init; when
     * it is null the fragment shows the signed-in user's library.
     */
    @FragmentArg
    @InstanceState
    Parcelable userParcel;

    /**
     * Only created when showing the signed-in user's own library; otherwise it stays null.
     */
    ActionBar.OnNavigationListener mOnNavigationListener;

    private RestUser user;

    public ViewGroup getShowsView() {
        // Only the exact value "grid" selects the grid; any other saved value selects the list.
        return app.getMyShowsView().equals("grid") ? showsGrid : showsList;
    }

    public int getListInternalWidth() {
        // The visible view's width minus its horizontal padding, e.g. a 720 px grid with 16 px
        // padding on each side gives 688.
        return app.getMyShowsView().equals("grid") ?
                showsGrid.getWidth() - showsGrid.getPaddingLeft() - showsGrid.getPaddingRight() :
                showsList.getWidth() - showsList.getPaddingLeft() - showsList.getPaddingRight();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        final SearchView actionView = (SearchView) MenuItemCompat.getActionView(menuSearch);

        actionView.setQueryHint(getString(R.string.search));
        actionView.setSubmitButtonEnabled(false);
        actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes that arrive while the search view is collapsed leave the name
                // filter as it is.
                if (!actionView.isIconified()) {
                    adapter.getNameFilter().filter(newText);
                }
                return true;
            }
        });

        // When viewing another user's library, search and add-show are hidden and grid is marked
        // checked, and the base menu setup is not called.
        if (user != null && user.getId() != app.getUserId()) {
            menuSearch.setEnabled(false);
            menuSearch.setVisible(false);
            menuAddShow.setEnabled(false);
            menuAddShow.setVisible(false);
            menuGridView.setChecked(true);
        } else {
            if (app.getMyShowsView().equals("grid")) {
                menuGridView.setChecked(true);
            } else {
                menuListView.setChecked(true);
            }

            // search_src_text is the SearchView's own edit field; it is recoloured white to show
            // on the toolbar.
            final TextView searchText = (TextView) actionView.findViewById(R.id.search_src_text);
            searchText.setTextColor(Color.WHITE);

            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @OptionsItem
    void menuAddShow() {
        // Request code 2 is matched in onActivityResult, which refreshes the library when a show
        // was added.
        SearchActivity_.intent(this).show(true).startForResult(2);
    }

    @OptionsItem
    void menuGridView() {
        menuGridView.setChecked(true);
        showsGrid.setVisibility(View.VISIBLE);
        showsList.setVisibility(View.GONE);
        // The view choice is saved only for the signed-in user's own library, so browsing someone
        // else's does not change that preference.
        if (user == null || user.getId() == app.getUserId()) {
            app.saveGridView();
        }
    }

    @OptionsItem
    void menuListView() {
        menuListView.setChecked(true);
        showsGrid.setVisibility(View.GONE);
        showsList.setVisibility(View.VISIBLE);
        if (user == null || user.getId() == app.getUserId()) {
            app.saveListView();
        }
    }

    @OptionsItem
    void menuShare() {
        if (!adapter.isEmpty()) {
            // The loading indicator brackets the screenshot of the visible view; the map passed on
            // is empty.
            loading();
            Uri uri = TZIntent.captureUri(getShowsView());
            loaded();
            HashMap<String, String> map = new HashMap<String, String>();
            tzIntent.shareLibrary(activity, map, uri);
        }
    }

    @AfterInject
    void init() {
        // A user that is already set is kept; otherwise it is restored from the parcel.
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
        }
        setScreenName("/library");
        // Registers the fragment for @OnMessage delivery; it is unregistered in onDestroy.
        AsyncService.inject(this);
    }

    @AfterViews
    void initViews() {
        // Both views are registered as swipeable children so the refresh gesture works whichever
        // one is visible.
        ptrLayout.setSwipeableChildren(R.id.showsGrid, R.id.showsList);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setColorSchemeResources(R.color.color_primary);

        if (app.getMyShowsView().equals("grid")) {
            showsGrid.setVisibility(View.VISIBLE);
            showsList.setVisibility(View.GONE);
        } else {
            showsGrid.setVisibility(View.GONE);
            showsList.setVisibility(View.VISIBLE);
        }

        // Both views share one adapter, so switching between them only toggles visibility and
        // needs no reload.
        showsList.setAdapter(adapter);
        showsGrid.setAdapter(adapter);

        if (user == null || user.getId() == app.getUserId()) {
            mOnNavigationListener = new ActionBar.OnNavigationListener() {

                // Filter the library by the selected spinner position and remember it
                public boolean onNavigationItemSelected(int position, long itemId) {
                    // The spinner position is stored as a string, reapplied as the filter after
                    // each load in onLoaded and parsed back into a position in initToolbar.
                    adapter.getFilter().filter("" + position);
                    app.saveMyShowsFilter("" + position);
                    return true;
                }
            };

            activity.getSupportActionBar().setListNavigationCallbacks(spinnerAdapter, mOnNavigationListener);
        }
        btExplore.setColor(getResources().getColor(R.color.button_material_dark));
    }

    @Override
    public void initToolbar() {
        if (user != null && user.getId() != app.getUserId()) {
            setTitle(getString(R.string.user_sTvShows, user.getName()));
        } else {
            int pos = 0;
            // A missing or non-numeric saved filter leaves the spinner at position 0.
            try {
                pos = Integer.parseInt(app.getMyShowsFilter());
            } catch (NumberFormatException e) {
            }
            setTitle(null);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                activity.getSupportActionBar().setSelectedNavigationItem(pos);
            }
        }
        updateToolbarTransparency(false);
    }

    @Click
    void btExplore() {
        // Outside MainActivity the click does nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectItem(DrawerItems.IDS.EXPLORE.ordinal());
        }
    }

    private void load() {
        // Uses the viewed user's id when one was given, otherwise the signed-in user's id.
        int userId = app.getUserId();
        if (user != null) {
            userId = user.getId();
        }
        if (adapter.isLoaded()) {
            // Adapter data is reused without a request: part -1, limit 0 and the current count let
            // onLoaded reapply the filter and update the empty view.
            onLoaded(-1, 0, adapter.getCount());
        } else {
            // No second indicator is shown while the pull-to-refresh spinner is already running.
            if (!ptrLayout.isRefreshing()) {
                loading();
            }
            // The reply comes back asynchronously as a RestShowsWrapper message handled by
            // onShows.
            app.getService().getFollowedShows(userId);
        }
    }

    @Override
    @UiThread
    public void loaded() {
        // The calls are posted to the UI thread and may run after the fragment has paused, so the
        // view work only happens while it is resumed.
        if (isResumed()) {
            super.loaded();
            ptrLayout.setRefreshing(false);
        }
    }

    @UiThread
    void refreshAll() {
        if (isResumed()) {
            // Resets the adapter and then calls load, which either reports the adapter's data or
            // requests the shows again, depending on whether the adapter still reports itself
            // loaded.
            adapter.reset();
            load();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    @UiThread(propagation = Propagation.REUSE)
    public void onLoading(int part, int offset) {
        // Only the first chunk (offset 0) shows the indicator, and only if pull-to-refresh is not
        // already showing one.
        if (isResumed() && offset == 0 && !ptrLayout.isRefreshing()) {
            loading();
        }
    }

    @Override
    @UiThread(propagation = Propagation.REUSE)
    public void onLoaded(int part, int limit, int count) {
        if (isResumed()) {
            loaded();
            if (user == null || user.getId() == app.getUserId()) {
                // Reapplies the saved spinner filter after every load, but only for the signed-in
                // user's own library.
                adapter.getFilter().filter(app.getMyShowsFilter());
            }
            // A count of 0, for example a user who follows no shows, shows the empty view in place
            // of the list.
            if (count == 0) {
                emptyList.setVisibility(View.VISIBLE);
            } else {
                emptyList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @UiThread(propagation = Propagation.REUSE)
    public void onError(int part, int limit, int count, Exception e) {
        if (isResumed()) {
            // An error goes through onLoaded to stop the indicators and set the empty view, and
            // then the error is reported to the activity.
            onLoaded(part, limit, count);
            activity.networkError(null, e);
        }
    }

    @OnMessage(from = OnMessage.Sender.ALL)
    public void onShows(RestShowsWrapper data) {
        loaded();
        // Replies with a null user id, or an id other than the viewed user's (or the signed-in
        // user's when none is given), are ignored, though the indicator is still cleared.
        if (data.getUserId() != null && data.getUserId().equals(user != null ? user.getId() : app.getUserId())) {
            adapter.updateShows(data.getShows(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is the adapter's load listener only between resume and pause.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        loaded();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clears the adapter and stops message delivery before the base teardown.
        adapter.clear();
        AsyncService.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the spinner navigation callbacks again after a configuration change.
        activity.getSupportActionBar().setListNavigationCallbacks(spinnerAdapter, mOnNavigationListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // 2 is the request code used by menuAddShow.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onDrawerOpen() {
        super.onDrawerOpen();
        // Opening the drawer hides the library's actions, and closing it shows search, add and
        // view-as again.
        menuSearch.setVisible(false);
        menuAddShow.setVisible(false);
        menuViewAs.setVisible(false);
        menuShare.setVisible(false);
    }

    @Override
    public void onDrawerClose() {
        super.onDrawerClose();
        menuSearch.setVisible(true);
        menuAddShow.setVisible(true);
        menuViewAs.setVisible(true);
    }
}
