/*
 * Extends KFeedTabFragment to inject the app, a feed adapter and the EventBus, bind the loading
 * view, and keep tab state across recreation. onCreate swaps in this instance's notifier while
 * init_ runs so onViewCreated can later fire onViewChanged, which binds loadingView and calls
 * initViews. It takes no arguments, so the builder only creates the instance. screenName,
 * autoTrack, mRefresh and the feed type are saved and restored.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KFeedAdapter;
import com.lantatia.tvshowtime.adapter.KFeedAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFeedTabFragment_
    extends KFeedTabFragment
    implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The bus comes from init_, which runs before this line. onDestroy holds the matching
        // unregister.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?(null):((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // fragment_k_feed_tab is inflated only when the parent's onCreateView returns null.
            contentView_ = inflater.inflate(R.layout.fragment_k_feed_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // KFeedAdapter_ is obtained with the host activity and assigned before init() runs.
        adapter = KFeedAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KFeedTabFragment_.FragmentBuilder_ builder() {
        return new KFeedTabFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view with id loading is bound to loadingView before initViews uses it.
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        // The TYPE value is saved as a Serializable and cast back to KFeedAdapter.TYPE on restore.
        // A null type is saved and restored as null.
        outState.putSerializable("type", type);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // savedInstanceState is null on a first creation, and the early return then leaves all
        // four fields at their defaults.
        type = ((KFeedAdapter.TYPE) savedInstanceState.getSerializable("type"));
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KFeedTabFragment_.FragmentBuilder_, KFeedTabFragment> {


        @Override
        public KFeedTabFragment build() {
            KFeedTabFragment_ fragment_ = new KFeedTabFragment_();
            // The builder has no argument setters, so args holds only what the base builder puts
            // there.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
