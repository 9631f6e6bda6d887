/*
 * Wires a leaderboard tab fragment to its show arguments, saved state, views and UI-thread
 * callbacks. onCreate injects the show id and parcel from the arguments, lets saved state override
 * them, then calls init(). After the view exists, onViewCreated fires the notifier, which binds
 * the four views and calls initViews(). Loading and error callbacks are moved onto the main thread
 * before the parent handles them, and FragmentBuilder_ writes the argument bundle that this
 * injection later reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowLeadersAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowLeaderboardTabFragment_
    extends ShowLeaderboardTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys read by injectFragmentArguments_; FragmentBuilder_ writes the same literal strings, so
     * a renamed key must change in both places.
     */
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Lookup for getBean and putBean, one bean per class key; a second put for the same class
     * replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Arguments come before restoreSavedInstanceState_, so after a recreation the saved showId and
     * showParcel win over the original arguments.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ShowLeadersAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState; a null showId comes back as null, and the
     * cast accepts it.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showParcel = savedInstanceState.getParcelable("showParcel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that the registration in init_ lands on
        // onViewChangedNotifier_, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the parent returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_show_leaderboard_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment holds no views after they are destroyed;
        // internalFindViewById then returns null.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        leadersList = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per onViewCreated, so initViews() always sees the four fields already bound.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        leadersList = ((ListView) hasViews.internalFindViewById(R.id.leadersList));
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through the notifier that init_ registered.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Unchecked cast; returns null when nothing was put for the class.
     */
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so lookups return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardTabFragment_ .super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        // Always posted with zero delay, even from the main thread, so the parent's loading() runs
        // later and not inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardTabFragment_ .super.loading();
            }

        }
        , 0);
    }

    @Override
    public void refreshAll() {
        // Posted like loading(), so a refresh runs after tasks already queued on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardTabFragment_ .super.refreshAll();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // The context is captured final and used when the posted task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardTabFragment_ .super.errorOccured(context);
            }

        }
        , 0);
    }

    @Override
    public void onError(final int key, final int currentPage, final int page, final Exception ex) {
        // Already on the main thread, the parent's handler runs at once; any other thread posts
        // it. Unlike loading(), this keeps main-thread calls in step with their caller.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, currentPage, page, ex);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardTabFragment_ .super.onError(key, currentPage, page, ex);
            }

        }
        , 0);
    }

    @Override
    public void onLoaded(final int key, final int page, final int total) {
        // Same dispatch as onError: direct on the main thread, posted otherwise, with key, page
        // and total captured for the task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, total);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardTabFragment_ .super.onLoaded(key, page, total);
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int currentPage) {
        // Same dispatch as onError and onLoaded.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, currentPage);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardTabFragment_ .super.onLoading(key, currentPage);
            }

        }
        , 0);
    }

    /**
     * builder().showId(42).build() yields a ShowLeaderboardTabFragment_ whose arguments hold
     * "showId" set to 42, which onCreate then copies into showId.
     */
    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, ShowLeaderboardTabFragment>
    {


        @Override
        public ShowLeaderboardTabFragment build() {
            ShowLeaderboardTabFragment_ fragment_ = new ShowLeaderboardTabFragment_();
            // Passes the builder's bundle itself, so further builder calls after build() also
            // change this fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable("showId", showId);
            return this;
        }

        /**
         * Stored under "showParcel", the key SHOW_PARCEL_ARG reads back.
         */
        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable("showParcel", showParcel);
            return this;
        }

    }

}
