/*
 * Supplies what SearchFragment's annotations ask for: it reads the fragment arguments, restores
 * and saves the query and mode flags, looks up system services and the bus, and inflates and binds
 * the layout. onCreate runs injection and then the parent's init. onViewCreated triggers view
 * binding, which then runs initViews. Methods marked for the UI thread are overridden here to post
 * their body to the main thread. FragmentBuilder_ creates instances whose arguments use the same
 * keys that are read back here.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.SearchEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFragment_ extends SearchFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by the builder, argument injection and saved state.
     */
    public static final String QUERY_ARG = "query";
    public static final String SHOW_ARG = "show";
    public static final String USER_ARG = "user";
    public static final String PRODUCT_ARG = "product";
    /**
     * Collects this fragment as a view listener and calls onViewChanged once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers listeners, then puts back
        // whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container,
                savedInstanceState);

        // Inflates the annotated layout when the parent supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tabs_pager,
                    container, false);
        }

        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed hierarchy is not held; they are bound again
        // on the next onViewChanged.
        contentView_ = null;
        layout = null;
        loading = null;
        tabs = null;
        pager = null;
    }

    /**
     * The order matters: arguments are read first, then saved state overwrites them, and only then
     * does init run, so the screen name uses the restored flags. setHasOptionsMenu makes the host
     * call onCreateOptionsMenu.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        searchManager = ((SearchManager) getActivity().getSystemService(
                Context.SEARCH_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers view binding, which runs initViews after the layout is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // layout and loading are inherited fields that are also bound from this layout.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // Views are bound before initViews, which uses tabs and pager.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys present in the arguments overwrite the defaults. For example, arguments
        // holding only show=true leave user and product false.
        if (args_ != null) {
            if (args_.containsKey(QUERY_ARG)) {
                query = args_.getString(QUERY_ARG);
            }
            if (args_.containsKey(SHOW_ARG)) {
                show = ((Boolean) args_.getSerializable(SHOW_ARG));
            }
            if (args_.containsKey(USER_ARG)) {
                user = ((Boolean) args_.getSerializable(USER_ARG));
            }
            if (args_.containsKey(PRODUCT_ARG)) {
                product = ((Boolean) args_.getSerializable(PRODUCT_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the menu and binds menuSearch before the parent method, which reads it to get
        // the SearchView.
        menuInflater.inflate(R.menu.search, menu);
        menuSearch = menu.findItem(R.id.menuSearch);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that restoreSavedInstanceState_ reads.
        outState.putString(QUERY_ARG, query);
        outState.putSerializable(SHOW_ARG, show);
        outState.putSerializable(USER_ARG, user);
        outState.putSerializable(PRODUCT_ARG, product);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh start with no saved bundle, the argument values stay in place.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString(QUERY_ARG);
            show = (((Boolean) savedInstanceState.getSerializable(SHOW_ARG)));
            user = (((Boolean) savedInstanceState.getSerializable(USER_ARG)));
            product = (((Boolean) savedInstanceState.getSerializable(PRODUCT_ARG)));
        }
    }

    @Override
    public void loading() {
        // Posts the parent's loading to the main thread with no delay, whatever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the parent runs directly; from any other thread it is posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    SearchFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    public void search(final String query) {
        // Always posted, so a query arriving on another thread still touches the SearchView on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchFragment_.super.search(query);
            }
        }, 0L);
    }

    @Subscribe
    @Override
    public void onSearchEvent(SearchEvent event) {
        // Declared again with @Subscribe on this class and hands the event to the parent handler.
        super.onSearchEvent(event);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SearchFragment> {

        @Override
        public SearchFragment build() {
            // The arguments collected by the setters become this instance's arguments, later read
            // in injectFragmentArguments_.
            SearchFragment_ fragment_ = new SearchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns the builder so calls can be chained.
         */
        public FragmentBuilder_ query(String query) {
            args.putString(QUERY_ARG, query);
            return this;
        }

        public FragmentBuilder_ show(Boolean show) {
            args.putSerializable(SHOW_ARG, show);
            return this;
        }

        public FragmentBuilder_ user(Boolean user) {
            args.putSerializable(USER_ARG, user);
            return this;
        }

        public FragmentBuilder_ product(Boolean product) {
            args.putSerializable(PRODUCT_ARG, product);
            return this;
        }
    }
}
