/*
 * Fragment that shows a user's shows as a grid. init() unwraps the user from its parcel, sorts the
 * shows and fills the adapter with one badge-free entry per show. initViews() later sets up a grid
 * with a per-row count and spacing taken from resources, and attaches the adapter. The argument
 * fields also carry @State or @InstanceState so they survive recreation.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.res.Resources;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.ShowsGridAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.GridSpacingItemDecoration;

import icepick.State;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_shows_grid)
public class ShowsGridFragment
        extends TZSupportFragment {

    @FragmentArg
    @InstanceState
    String name;
    @State
    @FragmentArg
    Integer userId;
    @FragmentArg
    @State
    Parcelable userParcel;
    @Bean
    ShowsGridAdapter adapter;
    @ViewById
    RecyclerView showsList;
    @State
    @FragmentArg
    ArrayList<RestShow> shows;
    /**
     * Not saved, so after a recreation it is null again and init() unwraps it from the restored
     * userParcel.
     */
    private RestUser user;
    private GridLayoutManager lm;

    public ShowsGridFragment() {
    }

    @AfterInject
    void init() {
        setScreenName("/profile_shows");
        // When a parcel is present, userId is replaced by the unwrapped user's id, so the two
        // agree even if a different userId argument was passed.
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
            userId = user.getId();
        }
        adapter.bind(user);
        // Clearing before adding leaves the adapter holding exactly the current shows each time
        // init() runs. The loop below needs shows to be non-null.
        adapter.clear();
        TZUtils.sortShows(shows);
        for (RestShow show : shows) {
            ProfileShowsAdapter.Entry e = new ProfileShowsAdapter.Entry(show);
            e.setWithBadge(false);
            adapter.add(e, false);
        }
    }

    @AfterViews
    void initViews() {
        Resources res = getResources();
        int nbPerRow = res.getInteger(R.integer.nb_shows_per_row);
        lm = new GridLayoutManager(getContext(), nbPerRow);
        showsList.setLayoutManager(lm);
        int spacingInPixels = res.getDimensionPixelSize(R.dimen.item_spacing);
        showsList.addItemDecoration(new GridSpacingItemDecoration(nbPerRow, spacingInPixels,
                GridSpacingItemDecoration.SPACING_TYPE.OUTSIDE, lm));
        showsList.setHasFixedSize(true);
        showsList.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        setTitle(name);
        updateToolbarTransparency(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // showsList is nulled when the view is destroyed, so this check skips the call once the
        // view is gone.
        if (showsList != null)
            showsList.stopScroll();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the superclass tears down.
        adapter.onDestroy();
        super.onDestroy();
    }

}
