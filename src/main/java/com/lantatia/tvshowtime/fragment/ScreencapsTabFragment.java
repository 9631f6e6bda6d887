/*
 * Shows the screencaps of one episode in a tab. The show and episode ids come from arguments, or
 * from a wrapped episode when one is passed, and are handed to the adapter. Each resume attaches
 * the adapter and either reuses its data or reloads from the first page. Items already selected
 * are marked on the quick-scroll bar. init must run before initViews, because initViews reads the
 * adapter's loaded state.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ScreencapsAdapter;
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
public class ScreencapsTabFragment extends CaptionableImagesTabFragment {
    @Bean
    public ScreencapsAdapter adapter;
    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public Parcelable episodeParcel;
    @FragmentArg
    @InstanceState
    public Integer episodeId;
    private RestEpisode episode;

    public ScreencapsTabFragment() {
        titleRes = R.string.Screencaps;
    }

    public ScreencapsTabFragment bind(CaptionableImagesSelectFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @AfterInject
    public void init() {
        // The parcel is unwrapped only when one was passed, and its ids then replace any
        // separately passed showId and episodeId. Because episode is not saved, it is unwrapped
        // again after recreation.
        if (episode == null && episodeParcel != null) {
            episode = Parcels.unwrap(episodeParcel);
            episodeId = episode.getId();
            showId = episode.getShow().getId();
        }
        adapter.bind(this, showId, episodeId);
    }

    @AfterViews
    public void initViews() {
        if (!adapter.isLoaded())
            loading();
        initViews(adapter);
    }

    public void load() {
        // Loaded data is reused unless mRefresh is set; otherwise the adapter fetches from page 0.
        if (adapter.isLoaded() && !mRefresh) {
            refreshMarkers();
            loaded();
        } else {
            adapter.load(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    @UiThread
    public void refreshMarkers() {
        // Adds one marker per selected index. For example, if items 2 and 5 are selected, markers
        // go at positions 2 and 5.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isSelected()) {
                quickScroll.addMarker(i);
            }
        }
    }
}
