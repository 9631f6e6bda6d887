/*
 * Subclass of LeaderboardsTabFragment that supplies its dependencies, arguments, saved state,
 * views and thread switching through the AndroidAnnotations runtime. onCreate injects the
 * application, the adapter and the optional user parcel, restores mRefresh and then calls init().
 * onViewCreated fires the notifier, which binds the views and calls initViews(). The loading,
 * refresh and error callbacks reach the base class on the main thread, either inline or posted
 * through UiThreadExecutor. FragmentBuilder_ creates instances and stores the user parcel in the
 * arguments bundle that injection later reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.LeaderboardsAdapter_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardsTabFragment_
    extends LeaderboardsTabFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Bundle key used by both the builder's userParcel setter and injectFragmentArguments_, so the
     * two always agree on where the parcel lives.
     */
    public final static String USER_PARCEL_ARG = "userParcel";
    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView,
     * which makes every view lookup return null at those times.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment: it collects this fragment as its listener during onCreate
     * and fires onViewChanged from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored through putBean, keyed by their class; getBean returns null for a class that
     * was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static LeaderboardsTabFragment_.FragmentBuilder_ builder() {
        return new LeaderboardsTabFragment_.FragmentBuilder_();
    }

    /**
     * Arguments and beans are set before saved state is restored and before init() runs, so init()
     * sees a fully injected fragment.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, and onCreate has made that this fragment's
        // own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // The adapter receives the activity attached when onCreate runs, plus this fragment as its
        // second argument.
        adapter = LeaderboardsAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // With no arguments, or no userParcel key, userParcel keeps its existing value rather than
        // being cleared.
        if (args_ != null) {
            if (args_.containsKey(USER_PARCEL_ARG)) {
                this.userParcel = args_.getParcelable(USER_PARCEL_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Reads the flag that onSaveInstanceState writes under the same key; a missing key yields
        // false.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void errorOccured(final Context context) {
        // Always posted to the main thread, even when the caller is already on it, so the base
        // errorOccured runs after the current task rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LeaderboardsTabFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Unchecked cast: whatever was stored under the class is returned as that type.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Guards lookups made before the view exists or after it has been destroyed.
        if (contentView_ == null) {
            return null;
        }
        return((T) contentView_.findViewById(id));
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LeaderboardsTabFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        // Unlike onLoading, this never runs inline, even when called on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LeaderboardsTabFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ attaches to it, then
        // puts the previous notifier back after the base onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the leaderboards layout when the base class supplies no view;
        // attachToRoot is false because the container attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_leaderboards_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound widget lets the old hierarchy be released;
        // onViewChanged rebinds them when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        rankingsList = null;
        emptyList = null;
    }

    @Override
    public void onError(final int key, final int offset, final int nb, final Exception e) {
        // Runs the base callback inline on the main thread and posts it otherwise, so a
        // main-thread caller sees the effect before the call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, offset, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    LeaderboardsTabFragment_.super.onError(key, offset, nb, e);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int offset, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, offset, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    LeaderboardsTabFragment_.super.onLoaded(key, offset, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int offset) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    LeaderboardsTabFragment_.super.onLoading(key, offset);
                }

            }
            , 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the inflated layout lacks that id.
        layout = internalFindViewById(com.google.android.material.R.id.layout);
        loading = internalFindViewById(R.id.loading);
        ptrLayout = internalFindViewById(R.id.ptrLayout);
        rankingsList = internalFindViewById(R.id.rankingsList);
        emptyList = internalFindViewById(R.id.emptyList);
        {
            View view = internalFindViewById(R.id.emptyListButton);
            // The listener is attached only when the layout contains the button, and a click calls
            // emptyListButton().
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LeaderboardsTabFragment_.this.emptyListButton();
                    }

                }
                );
            }
        }
        // Runs last, once every view field has been bound.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the base onViewCreated has run, so binding sees the
        // finished hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void refreshAll() {
        // Posted to the main thread regardless of the calling thread, as loading and loaded are.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LeaderboardsTabFragment_.super.refreshAll();
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LeaderboardsTabFragment_.FragmentBuilder_, LeaderboardsTabFragment>
    {


        @Override
        public LeaderboardsTabFragment build() {
            // Each build call makes a new fragment and gives it the builder's arguments.
            LeaderboardsTabFragment_ fragment_ = new LeaderboardsTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

    }

}
