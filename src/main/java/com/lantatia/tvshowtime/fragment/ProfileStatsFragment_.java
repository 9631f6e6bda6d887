/*
 * Carries out the injection, view binding and threading that ProfileStatsFragment declares through
 * annotations. onCreate installs this fragment's view-change notifier, then init_ injects the
 * arguments, the application, the tracking helper, the adapter and the EventBus, restores saved
 * state and calls init before the fragment registers on the bus. After onViewCreated, the notifier
 * calls onViewChanged, which binds the views and runs initViews. Methods marked for the UI thread
 * are posted through UiThreadExecutor; the REUSE ones run directly when already on the main
 * thread. FragmentBuilder_ stores userId and userParcel in the arguments that
 * injectFragmentArguments_ reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileStatsFragment_ extends ProfileStatsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    /**
     * build returns this subclass, not the annotated parent, so the injection below takes place.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, the only window in which
        // contentView_ is set.
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored at the end, so the listener registered in init_ stays
        // with this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection and init run before super.onCreate, so the fields are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view if it creates one; otherwise it inflates the stats layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_stats, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References are dropped only after super.onDestroyView, because the parent still calls
        // recyclerView.setAdapter(null) there.
        contentView_ = null;
        layout = null;
        loading = null;
        recyclerView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mRefresh and userId are saved; userParcel comes back from the arguments, which
        // Android keeps across recreation.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("userId", userId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // initViews runs only after recyclerView is bound, because it configures that view.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listeners registered with this fragment's notifier now that
        // the content view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Holds BeanHolder beans keyed by class; getBean returns null for any class that was never
     * put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @SuppressWarnings(value = "unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        adapter = ProfileStatsAdapter_.getInstance_(getActivity(), this);
        // Saved state is applied after the arguments, so a saved userId overrides the argument
        // value.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init runs last because it reads app, userId and adapter, which are all set by this
        // point.
        init();
    }

    @Override
    public void errorOccured(final Context context) {
        // Posts the parent's method to the main thread with no delay, even when already on it, so
        // it runs after the current call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileStatsFragment_.super.errorOccured(context);
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileStatsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileStatsFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void refreshAll() {
        // Because this is posted, refresh returns before the adapter is reset and reloaded.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileStatsFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // REUSE propagation runs the parent's callback immediately on the main thread and posts it
        // from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileStatsFragment_.super.onError(key, page, nb, e);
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
                    ProfileStatsFragment_.super.onLoaded(key, page, nb);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileStatsFragment_.super.onLoading(key, page);
                }
            }, 0L);
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("userId")) {
                // A missing key leaves userId unchanged; a stored value that is not an Integer
                // makes the cast throw.
                userId = ((Integer) args_.getSerializable("userId"));
            }
            if (args_.containsKey("userParcel")) {
                userParcel = args_.getParcelable("userParcel");
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A bundle without these keys yields false and null.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        userId = ((Integer) savedInstanceState.getSerializable("userId"));
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProfileStatsFragment> {

        @Override
        public ProfileStatsFragment build() {
            ProfileStatsFragment_ fragment_ = new ProfileStatsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userId(Integer userId) {
            // Stored as a Serializable because injectFragmentArguments_ reads it back with
            // getSerializable and casts it to Integer.
            args.putSerializable("userId", userId);
            return this;
        }

        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable("userParcel", userParcel);
            return this;
        }
    }
}
