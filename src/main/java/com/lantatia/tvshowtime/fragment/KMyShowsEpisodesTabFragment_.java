/*
 * Sets up a KMyShowsEpisodesTabFragment. A builder stores an episode TYPE in the arguments;
 * onCreate injects it, restores screenName, autoTrack and mRefresh from saved state, fills app,
 * adapter and bus, runs init(), and then registers on the event bus. Once the view is created, the
 * notifier calls onViewChanged. It finds the loading view, attaches the discover-shows click
 * handler and runs initViews(). onDestroy unregisters from the bus before the parent tears down.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KEpisodesAdapter;
import com.lantatia.tvshowtime.adapter.KEpisodesAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KMyShowsEpisodesTabFragment_ extends KMyShowsEpisodesTabFragment
        implements HasViews, OnViewChangedListener {

    public static final String TYPE_ARG = "type";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMyShowsEpisodesTabFragment_() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so that the registration inside init_ lands on
        // it. The previous notifier is restored once setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registering only after init_ and the parent's onCreate means bus is assigned and the
        // parent is ready before events arrive.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View contentView_;

    @Override public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to fragment_k_my_shows_episodes_tab only when the parent returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_k_my_shows_episodes_tab, container, false);
        }
        return contentView_;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // After teardown, internalFindViewById returns null and loadingView no longer points into
        // the dead hierarchy.
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KEpisodesAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(R.id.loading);
        // The button may be absent from the layout, so the listener is attached only when the
        // lookup finds it. Clicks go to the parent's btnDiscoverShows().
        View btnDiscoverShows = hasViews.internalFindViewById(R.id.btnDiscoverShows);
        if (btnDiscoverShows != null) {
            btnDiscoverShows.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    KMyShowsEpisodesTabFragment_.this.btnDiscoverShows();
                }
            });
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // type comes only from the arguments. onSaveInstanceState does not write it, so on
            // recreation it is read again from the arguments bundle.
            if (args_.containsKey(TYPE_ARG)) {
                this.type = (KEpisodesAdapter.TYPE) args_.getSerializable(TYPE_ARG);
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Only the parent's three fields are saved here, under the same keys
        // restoreSavedInstanceState_ reads.
        super.onSaveInstanceState(outState);
        outState.putString("screenName", this.screenName);
        outState.putBoolean("autoTrack", this.autoTrack);
        outState.putBoolean("mRefresh", this.mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // With no saved bundle, the fields keep their initial values. Otherwise a missing key
        // gives null for screenName and false for the booleans.
        if (savedInstanceState == null) {
            return;
        }
        this.screenName = ((String) savedInstanceState.getString("screenName"));
        this.autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
        this.mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
    }

    @Override public void onDestroy() {
        // Unregisters before the parent's onDestroy, pairing with the register call in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, KMyShowsEpisodesTabFragment> {

        @Override public KMyShowsEpisodesTabFragment build() {
            KMyShowsEpisodesTabFragment fragment_ = new KMyShowsEpisodesTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The TYPE is stored as a Serializable and cast back in injectFragmentArguments_, so the
         * key must hold a KEpisodesAdapter.TYPE.
         */
        public FragmentBuilder_ type(KEpisodesAdapter.TYPE type) {
            args.putSerializable(TYPE_ARG, type);
            return this;
        }

    }
}
