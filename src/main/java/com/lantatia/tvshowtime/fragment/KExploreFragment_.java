/*
 * Extends KExploreFragment to inject a filter list argument, the app, two adapters and the
 * EventBus, bind the loading view, and run the parent's setup steps once the view exists. onCreate
 * swaps in this instance's notifier while init_ runs and restores the previous one afterwards.
 * onViewCreated then fires onViewChanged, which binds the loading view and calls four init methods
 * in order. screenName, autoTrack and mRefresh survive recreation through onSaveInstanceState and
 * restoreSavedInstanceState_, and loaded is posted to the UI thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KActiveFiltersAdapter_;
import com.lantatia.tvshowtime.adapter.KExploreAdapter_;
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KExploreFragment_
    extends KExploreFragment
    implements HasViews, OnViewChangedListener {

    /**
     * FragmentBuilder_.filters writes under this key and injectFragmentArguments_ reads it back.
     */
    public static final String FILTERS_ARG = "filters";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is replaced so the registration in init_ lands on this instance's
        // notifier. The previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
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
            // The explore screen uses the filterable app-bar layout only when the parent's
            // onCreateView returns null.
            contentView_ = inflater.inflate(R.layout.fragment_appbar_filterable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Only loadingView is cleared here, because it is the only view field bound in
        // onViewChanged.
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before init(), so filters is set when init() runs.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        activeFiltersAdapter = KActiveFiltersAdapter_.getInstance_(getActivity());
        adapter = KExploreAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KExploreFragment_.FragmentBuilder_ builder() {
        return new KExploreFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view with id loading is stored in the field loadingView.
        loadingView = hasViews.internalFindViewById(R.id.loading);
        // The app-bar, system-bar and filter-bar setup all run before initViews. Reordering these
        // calls changes which setup the parent finds already done.
        initAppBarToolbar();
        initSystemBars();
        initFiltersBarView();
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(FILTERS_ARG)) {
                // Parcels.unwrap rebuilds the list wrapped by FragmentBuilder_.filters, and the
                // cast to List<RestEntitiesSectionFilter> is unchecked.
                filters = ((List<RestEntitiesSectionFilter> ) Parcels.unwrap(args.getParcelable(FILTERS_ARG)));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here must match the one read back in restoreSavedInstanceState_.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loaded() {
        // There are two nested zero-delay posts, so the parent's loaded always runs later on the
        // UI thread and never inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KExploreFragment_.super.loaded();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the bus.register at the end of onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KExploreFragment_.FragmentBuilder_, KExploreFragment> {


        @Override
        public KExploreFragment build() {
            KExploreFragment_ fragment_ = new KExploreFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KExploreFragment_.FragmentBuilder_ filters(List<RestEntitiesSectionFilter> filters) {
            // The list is wrapped with Parcels so it can be stored as a Parcelable in the
            // arguments bundle.
            args.putParcelable(FILTERS_ARG, Parcels.wrap(filters));
            return this;
        }

    }

}
