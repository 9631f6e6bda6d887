/*
 * Adds lifecycle and threading wiring to KMyShowsFragment. A builder puts the starting page into
 * the arguments, and onCreate injects it, lets saved state overwrite it, fills app, trackingHelper
 * and bus, and runs init(). It then registers on the event bus. The notifier calls onViewChanged
 * once the view exists, which looks up the loading view and runs initViews(). load() runs the
 * parent's loading work on a background executor. updateAdapter() and loaded() are always sent to
 * the main thread; loading() is sent there only when called from another thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShowsSection;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KMyShowsFragment_ extends KMyShowsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Same key for the argument, the saved state and the builder setter.
     */
    public static final String CURRENT_PAGE_ARG = "currentPage";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMyShowsFragment_() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_'s static registration attach to this instance's notifier. The
        // previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is set inside init_, so registering here, after the parent's onCreate, uses a ready
        // instance.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View contentView_;

    @Override public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to fragment_my_shows only when the parent returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_my_shows, container, false);
        }
        return contentView_;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing both lets the old view hierarchy go and makes lookups return null until the
        // next onCreateView.
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // The builder value is used on first creation, e.g. builder().currentPage(2) starts at
            // 2. After recreation, restoreSavedInstanceState_ replaces it with the saved page.
            if (args_.containsKey(CURRENT_PAGE_ARG)) {
                this.currentPage = args_.getInt(CURRENT_PAGE_ARG);
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", this.screenName);
        outState.putBoolean("autoTrack", this.autoTrack);
        outState.putBoolean("mRefresh", this.mRefresh);
        // isFragmentVisible and currentPage are saved on top of the parent's fields, so both
        // survive recreation.
        outState.putBoolean("isFragmentVisible", this.isFragmentVisible);
        outState.putInt(CURRENT_PAGE_ARG, currentPage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Without a bundle nothing is overwritten. With one, a missing page key reads as 0 and
        // missing booleans as false.
        if (savedInstanceState == null) {
            return;
        }
        this.screenName = ((String) savedInstanceState.getString("screenName"));
        this.autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
        this.mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
        this.isFragmentVisible = ((boolean) savedInstanceState.getBoolean("isFragmentVisible"));
        this.currentPage = ((int) savedInstanceState.getInt(CURRENT_PAGE_ARG));
    }

    /**
     * The list reference is captured and the parent's updateAdapter runs later on the main thread,
     * so it sees the list as it is when the task runs.
     */
    @Override public void updateAdapter(@NotNull final List<RestShowsSection> allSections) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                KMyShowsFragment_.super.updateAdapter(allSections);
            }
        }, 0L);
    }

    @Override public void loading() {
        // On the main thread the parent's loading() runs at once. From any other thread it is
        // queued to the main thread instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loading();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override public void run() {
                    KMyShowsFragment_.super.loading();
                }
            }, 0L);
        }
    }

    @Override public void loaded() {
        // There is no thread check, so the parent's loaded() is always dispatched through
        // UiThreadExecutor.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                KMyShowsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override public void load() {
        // The parent's load() runs off the main thread. Any UI updates it makes must go through
        // the UI-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override public void execute() {
                try {
                    KMyShowsFragment_.super.load();
                } catch (Throwable e) {
                    // Passes any throwable to the default uncaught exception handler, so the
                    // failure reaches the app-wide handler and is not lost inside the executor
                    // task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override public void onDestroy() {
        // Pairs with the register call in onCreate and runs before the parent's teardown.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, KMyShowsFragment> {

        @Override public KMyShowsFragment build() {
            KMyShowsFragment fragment_ = new KMyShowsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the page as an int under CURRENT_PAGE_ARG for injectFragmentArguments_ to read.
         */
        public FragmentBuilder_ currentPage(int currentPage) {
            args.putInt(CURRENT_PAGE_ARG, currentPage);
            return this;
        }

    }
}
