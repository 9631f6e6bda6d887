/*
 * Extends RecommendationsManageFragment with injection, view binding, state saving and main-thread
 * routing of callbacks. While init_ runs, onCreate puts this instance's own view-change notifier
 * in place, so init_ registers the fragment as its listener. init_ then fills app, adapter and
 * bus, restores the saved flag and calls init(), after which the earlier notifier is put back.
 * Once the view exists, onViewCreated fires that notifier, and onViewChanged looks up each view
 * field before calling initViews(). onDestroyView clears those fields, and the callback overrides
 * forward to the base class on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ExploreThumbedDownShowsAdapter_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class RecommendationsManageFragment_ extends RecommendationsManageFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this instance, so only the listener registered during this fragment's onCreate is
     * told when its view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that and after onDestroyView, so every view
     * lookup returns null then.
     */
    private View contentView_;

    public RecommendationsManageFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_, because registerOnViewChangedListener adds to whichever
        // notifier is current; putting the previous one back afterwards keeps an enclosing
        // component's registrations apart from this fragment's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields and the restored flag are already set
        // when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class builds no view itself; attachToRoot is false because
            // the fragment's container adds the view.
            contentView_ = inflater.inflate(R.layout.fragment_manage_recommendations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every bound view reference lets the old hierarchy be collected while the
        // fragment instance lives on, and a later lookup cannot return stale views.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        recommendationsList = null;
        emptyList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The adapter is obtained against the hosting activity, so getActivity() must already be
        // non-null at this point in onCreate.
        adapter = ExploreThumbedDownShowsAdapter_.getInstance_(getActivity());
        // Restored before init() so that init() sees the saved mRefresh value rather than the
        // field default.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        recommendationsList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.recommendationsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        // initViews() runs last, after every field above is set; an id missing from the layout
        // leaves its field null.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A first creation has no bundle, so mRefresh keeps its field default.
            return ;
        }
        mRefresh = (savedInstanceState.getBoolean("mRefresh"));
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the base loading() runs on a later pass of
        // the main loop and never inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendationsManageFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendationsManageFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void errorOccured(final android.content.Context context) {
        // On the main thread the base method runs at once; from any other thread it is posted, so
        // a worker thread may report errors here.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendationsManageFragment_.super.errorOccured(context);
                }

            }, 0L);
        }
    }

    @Override
    void refreshAll() {
        // Posted unconditionally, like loading(), so a refresh requested on the main thread still
        // runs after the current message finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendationsManageFragment_.super.refreshAll();
            }

        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Routed the same way as errorOccured: inline on the main thread, posted otherwise. The
        // final parameters let the Runnable capture key and page.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendationsManageFragment_.super.onLoading(key, page);
                }

            }, 0L);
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
                    RecommendationsManageFragment_.super.onLoaded(key, page, nb);
                }

            }, 0L);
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
                    RecommendationsManageFragment_.super.onError(key, page, nb, e);
                }

            }, 0L);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RecommendationsManageFragment_.FragmentBuilder_, RecommendationsManageFragment>
    {


        @Override
        public RecommendationsManageFragment build() {
            // Creates this subclass rather than the base type, so the injection and binding above
            // take effect; args holds whatever the builder's setters collected.
            RecommendationsManageFragment_ fragment_ = new RecommendationsManageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
