/*
 * Shows a user's show lists in a ListView, under a header built from that user, with a button that
 * opens an editor for a new list. init takes the user from userParcel when none is set yet and
 * binds the adapter; initViews adds the header and fills the adapter from the user's lists. The
 * adapter is filled again on refresh, which comes from an OK result of the list editor or from a
 * ShowListsEvent that first copies the event's lists into user. refresh has an effect only while
 * the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.adapter.ShowListsAdapter;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ShowListsHeaderView;
import com.lantatia.tvshowtime.view.ShowListsHeaderView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.showlist_fragment)
public class ShowListsFragment extends TZSupportFragment {

    @ViewById
    View layout;

    @ViewById
    FloatingActionButton btNewList;

    @ViewById
    ListView myLists;

    @FragmentArg
    @InstanceState
    Parcelable userParcel;

    @Bean
    ShowListsAdapter adapter;

    @Bean
    OttoBus bus;

    private RestUser user;

    @AfterInject
    void init() {
        bus.register(this);
        // Unwraps only when no user is held yet, so an existing user object and its updated lists
        // are kept.
        if (user == null && userParcel != null)
            user = (RestUser) Parcels.unwrap(userParcel);
        adapter.bind(user);
    }

    @AfterViews
    void initViews() {
        ShowListsHeaderView header = ShowListsHeaderView_.build(getActivity());
        header.bind(user);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        myLists.addHeaderView(header);
        myLists.setAdapter(adapter);
        initLists();
    }

    private void initLists() {
        if (user != null) {
            // Clearing first makes a refresh replace the rows instead of appending duplicates.
            adapter.clear();
            adapter.addAll(user.getLists());
        }
    }

    @Override
    public void initToolbar() {
        setTitle(getString(2131231619));
        updateToolbarIcon(R.drawable.ic_toolbar_show_lists);
    }

    @Click
    void btNewList() {
        // Opens the list editor with no arguments, so it starts on a new list.
        activity.loadFragment(ShowsListEditFragment_.builder()
                .build(),
                true);
    }

    @UiThread
    void refreshAll() {
        // While paused this does nothing, and the adapter keeps its old rows.
        if (isResumed()) {
            initLists();
        }
    }

    @Override
    public void refresh() {
        refreshAll();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @OnActivityResult(TVShowTimeRequestCodes.EDIT_LISTS)
    void onSettingsResult(int result) {
        // Any result other than OK leaves the lists unchanged.
        if (result == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Subscribe
    public void onShowListsEvent(ShowListsEvent event) {
        if (event.getUser() != null && user != null) {
            // Ignored when this fragment has no user to update.
            user.setLists(event.getUser().getLists());
            refresh();
        }
    }

}
