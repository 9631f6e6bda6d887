/*
 * Tab of a captionable-image picker that lists an episode's fun images from a FunImagesAdapter.
 * The episode arrives wrapped as a Parcelable and is unwrapped in init, which also binds the
 * adapter to this tab. onResume attaches the adapter and loads page 0, unless the adapter is
 * already loaded and no refresh is pending. In that case it re-adds quick-scroll markers for the
 * selected items and clears the loading indicator.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.FunImagesAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_captionable_images_tab)
public class FunImagesTabFragment extends CaptionableImagesTabFragment {

    @FragmentArg
    @InstanceState
    public Parcelable episodeParcel;
    @Bean
    public FunImagesAdapter adapter;

    private RestEpisode episode;

    public FunImagesTabFragment() {
        // Sets the title resource in the constructor so it is in place before any lifecycle call.
        titleRes = R.string.FunContent;
    }

    public FunImagesTabFragment bind(CaptionableImagesSelectFragment fragment) {
        // Keeps the parent selecting fragment and returns this, so the call can be chained after
        // building the tab.
        this.fragment = fragment;
        return this;
    }

    @AfterInject
    public void init() {
        // Unwraps only while episode is still null, so an episode already set is kept.
        if (episode == null && episodeParcel != null)
            episode = Parcels.unwrap(episodeParcel);
        adapter.bind(this);
    }

    @AfterViews
    public void initViews() {
        if (!adapter.isLoaded())
            loading();
        // Seeds the selection count from the adapter, so selections held by an already loaded
        // adapter are counted.
        selected = adapter.getSelectedCount();
        initViews(adapter);
    }

    public void load() {
        // The fetch starts at page 0 when nothing is loaded or mRefresh is set; otherwise the
        // existing items are reused.
        if (!adapter.isLoaded() || mRefresh) {
            adapter.load(0);
        } else {
            refreshMarkers();
            loaded();
        }
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    @UiThread
    public void refreshMarkers() {
        // Adds one marker per selected item at its position; markers already present are not
        // cleared here.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isSelected())
                quickScroll.addMarker(i);
        }
    }
}
