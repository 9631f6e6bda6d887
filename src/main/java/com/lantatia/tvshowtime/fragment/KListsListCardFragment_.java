/*
 * Adds the wiring the list-card fragment needs, so it can be built with a custom list and a
 * position that travel in its argument bundle and are copied into fields during onCreate. The
 * screen name, auto-track flag, refresh flag, list and position are saved by onSaveInstanceState.
 * On re-creation they are restored after the arguments, so the saved values win. Once the view
 * exists the loading view is looked up and initViews runs, and loading and loaded are handed to
 * the UI thread before the superclass handles them.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class KListsListCardFragment_ extends KListsListCardFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(com.lantatia.tvshowtime.R.layout.fragment_lists_list_card, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, KListsListCardFragment> {
        public FragmentBuilder_ list(final RestEntitiesCustomList list) {
            // Wrapped with Parceler so the bundle can hold it, and unwrapped under the same key by
            // injectFragmentArguments_. For example, builder().list(l).position(2).build() gives a
            // fragment whose list and position hold l and 2 after onCreate.
            args.putParcelable("list", Parcels.wrap(list));
            return this;
        }

        public FragmentBuilder_ position(final int position) {
            args.putInt("position", position);
            return this;
        }

        @Override
        public KListsListCardFragment build() {
            KListsListCardFragment_ fragment_ = new KListsListCardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only around init_ and super.onCreate, so the
        // listener registration made in init_ targets it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are applied before the saved state, so on re-creation
        // restoreSavedInstanceState_ overwrites list and position with their saved values.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    public static final String LIST_ARG = "list";

    public static final String POSITION_ARG = "position";

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Each key is checked separately, so a fragment built without list or without position
            // keeps that field's existing value.
            if (args.containsKey(LIST_ARG)) {
                list = Parcels.unwrap(args.getParcelable(LIST_ARG));
            }
            if (args.containsKey(POSITION_ARG)) {
                position = args.getInt(POSITION_ARG);
            }
        }
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KListsListCardFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KListsListCardFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropped with the view, and found again by onViewChanged for the next view.
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        // The list goes through Parceler again, and restoreSavedInstanceState_ reads all five keys
        // back with matching names and types.
        outState.putParcelable("list", Parcels.wrap(list));
        outState.putInt("position", position);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading);
        // initViews runs after loadingView is assigned, so it can use that view.
        initViews();
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // There is no bundle on first creation, so the values taken from the arguments stand.
        if (savedInstanceState == null) {
            return;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        list = Parcels.unwrap(savedInstanceState.getParcelable("list"));
        position = savedInstanceState.getInt("position");
    }
}
