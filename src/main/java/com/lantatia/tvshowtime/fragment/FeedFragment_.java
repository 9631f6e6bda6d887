/*
 * Carries out the wiring that FeedFragment declares with annotations. onCreate injects fragment
 * arguments, the application, the adapter and intent helper, saved state and the default EventBus,
 * then calls init() and registers on the bus. When the view is created, onViewChanged binds each
 * view field by id, hooks the empty-list button click and calls initViews(). Methods marked to run
 * on the UI thread are overridden to post to the main thread. loading, loaded, scrollToTop and
 * refreshAll always post, while errorOccured and the three load callbacks run inline when already
 * on the main thread. FragmentBuilder_ writes arguments under the *_ARG keys that
 * injectFragmentArguments_ reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.adapter.FeedAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class FeedFragment_
    extends FeedFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match between FragmentBuilder_ and injectFragmentArguments_; a mismatch
     * silently leaves the field null.
     */
    public final static String FEED_TYPE_ARG = "feed_type";
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_NAME_ARG = "showName";
    /**
     * Root of the inflated view; set in onCreateView and cleared in onDestroyView, so view lookups
     * return null outside that span.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers listeners, then puts the
        // previous one back at the end, so registrations land on this instance only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so injected fields and init() are ready before the base
        // class's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered after init_ because bus is only assigned there; unregistered in onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the base class if one is returned; otherwise inflates fragment_feed
        // without attaching it, as the framework attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_feed, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed view hierarchy so the fragment does not hold it; view-based methods
        // must check for null after this.
        contentView_ = null;
        layout = null;
        loading = null;
        layout = null;
        ptrLayout = null;
        constraintLayout = null;
        newsList = null;
        emptyList = null;
        emptyListText = null;
        emptyListDescription = null;
        emptyListButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected first and saved state is restored later, so restored showId,
        // showName and feed_type override the arguments on recreation.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = FeedAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() reads feed_type and binds the adapter, so it must come after both injection and
        // restore.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which binds views and calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FeedFragment_.FragmentBuilder_ builder() {
        return new FeedFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through internalFindViewById, so they depend on contentView_ being set; the
        // casts assume the layout's view types.
        layout = hasViews.internalFindViewById(R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        constraintLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayout));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        emptyListDescription = ((TextView) hasViews.internalFindViewById(R.id.emptyListDescription));
        emptyListButton = ((Button) hasViews.internalFindViewById(R.id.emptyListButton));
        {
            View view = hasViews.internalFindViewById(R.id.emptyListButton);
            // The click hook is added only when the layout contains the button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FeedFragment_.this.emptyListButton();
                    }

                }
                );
            }
        }
        // Called last so every view field is bound before initViews uses them.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SHOW_ID_ARG)) {
                // showId is stored as a Serializable Integer, so a missing value stays null rather
                // than 0.
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(SHOW_NAME_ARG)) {
                showName = args_.getString(SHOW_NAME_ARG);
            }
            if (args_.containsKey(FEED_TYPE_ARG)) {
                feed_type = ((FeedAdapter.FEED_TYPE) args_.getSerializable(FEED_TYPE_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys are read back in restoreSavedInstanceState_; mRefresh, visibleFragment and
        // mLoading come from the base class.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putBoolean("visibleFragment", visibleFragment);
        outState.putBoolean("mLoading", mLoading);
        outState.putSerializable("showId", showId);
        outState.putString("showName", showName);
        outState.putSerializable("feed_type", feed_type);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so the argument values are kept.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        visibleFragment = savedInstanceState.getBoolean("visibleFragment");
        mLoading = savedInstanceState.getBoolean("mLoading");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showName = savedInstanceState.getString("showName");
        feed_type = ((FeedAdapter.FEED_TYPE) savedInstanceState.getSerializable("feed_type"));
    }

    @Override
    public void loading() {
        // Always posted with no delay, even on the main thread, so it runs after the current work
        // finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                FeedFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                FeedFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread it runs at once; from any other thread it is posted with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FeedFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    public void scrollToTop() {
        // Always posted, so the scroll or refresh happens after the caller's current work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                FeedFragment_.super.scrollToTop();
            }

        }
        , 0);
    }

    @Override
    void refreshAll() {
        // Posted, so when refresh() calls this, the adapter reset runs after super.refresh() has
        // returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                FeedFragment_.super.refreshAll();
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Load callbacks may arrive off the main thread; they touch views, so those calls are
        // posted to it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FeedFragment_.super.onLoading(key, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FeedFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FeedFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown so no bus events reach the fragment during or
        // after destruction.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the fragment with an argument bundle. For example,
     * builder().feed_type(VIDEOS).showName("X").build() stores both under FEED_TYPE_ARG and
     * SHOW_NAME_ARG, injectFragmentArguments_ reads them back, and initToolbar titles it Videos
     * because the feed type wins over the show name.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FeedFragment_.FragmentBuilder_, FeedFragment>
    {


        @Override
        public FeedFragment build() {
            // The concrete subclass is what gets created, so the injection above runs for every
            // built fragment.
            FeedFragment_ fragment_ = new FeedFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns the builder for chaining; unset arguments are simply absent from the
         * bundle.
         */
        public FeedFragment_.FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FeedFragment_.FragmentBuilder_ showName(String showName) {
            args.putString(SHOW_NAME_ARG, showName);
            return this;
        }

        public FeedFragment_.FragmentBuilder_ feed_type(FeedAdapter.FEED_TYPE feed_type) {
            args.putSerializable(FEED_TYPE_ARG, feed_type);
            return this;
        }

    }

}
