/*
 * Extends KMoviesTabFragment with the wiring it needs: during onCreate it assigns the application,
 * an adapter that receives this fragment, micro-service, tracking and follow helpers, and the
 * default EventBus. It reads the list type from the arguments and restores saved fields, then
 * calls init() and registers on the bus. After the view exists it binds the loading view, wires
 * emptyCTA and runs initViews. The bus registration is undone in onDestroy. initEmptyLayout,
 * loaded and loading are deferred onto the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KMoviesAdapter;
import com.lantatia.tvshowtime.adapter.KMoviesAdapter_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KMoviesTabFragment_
    extends KMoviesTabFragment
    implements HasViews, BeanHolder, OnViewChangedListener
{

    /**
     * Target of the registration in init_; onViewCreated fires it to reach onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view between onCreateView and onDestroyView; internalFindViewById searches only within
     * it.
     */
    private View contentView_;

    public KMoviesTabFragment_() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback layout when the superclass returns no view; the framework adds it to the
            // container, hence attachToRoot false.
            contentView_ = inflater.inflate(R.layout.fragment_main_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Depends on contentView_ being set; if R.id.loading is absent, loadingView is null.
        loadingView = ((View) hasViews.internalFindViewById(R.id.loading));
        // The empty-state call-to-action is wired only when the layout contains emptyCTA.
        View view = hasViews.internalFindViewById(R.id.emptyCTA);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Uses the outer instance explicitly because the listener's parameter is also
                    // named view.
                    KMoviesTabFragment_.this.emptyCTA();
                }

            });
        }
        // Runs last, so initViews can rely on loadingView and the click listener being in place.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Super first, then bindings, so the superclass has handled the view before fields are
        // bound to it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lookups return null from here on, and the old hierarchy is no longer referenced.
        contentView_ = null;
        loadingView = null;
    }

    public static KMoviesTabFragment_.FragmentBuilder_ builder() {
        return new KMoviesTabFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the view lifetime; the unchecked cast surfaces a wrong type as
        // ClassCastException at the caller.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scopes the notifier swap to this creation and restores the previous one afterward; init_
        // runs before super.onCreate so every injected field exists when the superclass's onCreate
        // runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus was assigned in init_, so it is non-null here; this registration is paired with the
        // unregister in onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected first; type is never written to saved state, so it comes only
        // from the arguments.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // The adapter is handed this fragment, so it is created per fragment instance rather than
        // shared.
        adapter = KMoviesAdapter_.getInstance_(getActivity(), this);
        msUtils = KMicroServicesUtils_.getInstance_(getActivity());
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        followUtil = FollowUtil_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // Called after all dependencies and restored state are assigned.
        super.init();
    }

    /**
     * Key shared by the builder's type(...) and injectFragmentArguments_.
     */
    public final static String TYPE_ARG = "type";

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(TYPE_ARG)) {
                // The stored value is cast to KMoviesAdapter.TYPE; a key holding null yields a
                // null type, and a missing key leaves type unchanged.
                type = ((KMoviesAdapter.TYPE) args_.getSerializable(TYPE_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match restoreSavedInstanceState_.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation; absent keys would read as null or false.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, the mirror of registering after super.onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void initEmptyLayout(final int numberOfAddedMovies) {
        // The parameter is final so the posted task can capture it; the superclass method always
        // runs on a later main-thread message.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMoviesTabFragment_.super.initEmptyLayout(numberOfAddedMovies);
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMoviesTabFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        // Posted even when already on the main thread, so the superclass method never runs inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMoviesTabFragment_.super.loading();
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KMoviesTabFragment_.FragmentBuilder_, KMoviesTabFragment>
    {


        public KMoviesTabFragment_.FragmentBuilder_ type(KMoviesAdapter.TYPE type) {
            // Stored as a Serializable and cast back on the fragment side; returns the builder for
            // chaining.
            args.putSerializable(TYPE_ARG, type);
            return this;
        }

        @Override
        public KMoviesTabFragment build() {
            // Builds the subclass so the wiring above applies, returned as KMoviesTabFragment.
            KMoviesTabFragment_ fragment_ = new KMoviesTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
