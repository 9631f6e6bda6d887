/*
 * Concrete subclass of the loading footer that inflates its layout, fills the inherited view and
 * helper fields, and moves several parent methods onto other threads. The constructor calls init_,
 * which injects the application, the watch, follow and CTA helpers, and the default event bus.
 * Inflation then fires onViewChanged, which looks up the child views and calls initViews.
 * UI-facing overrides are queued to the main thread, some after a delay, while hideShow,
 * fetchNextEpisode and getEpisodeCommentatorsData run on a background executor.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ToWatchLoadingFooter_ extends ToWatchLoadingFooter implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and the views are looked up at most once
     * per instance.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private notifier that this view registers with in init_ and fires after inflation, which
     * delivers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToWatchLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Factory for views created in code. No XML inflater will call onFinishInflate for them, so it
     * is called here and the returned view already has its layout and child views.
     */
    public static ToWatchLoadingFooter build(Context context) {
        ToWatchLoadingFooter_ instance = new ToWatchLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // If onFinishInflate runs again, the flag skips re-inflating and only the parent hook
        // runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            // Firing the notifier here calls onViewChanged, so child views are looked up only
            // after the layout has been added to this group.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own, so the registration
        // below attaches to it. The previous notifier is restored at the end so an enclosing
        // view's notifier is not left replaced.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.hideSection = (View) hasViews.internalFindViewById(2131362835);
        this.btHide = (TextView) hasViews.internalFindViewById(R.id.btHide);
        this.watchSection = (View) hasViews.internalFindViewById(R.id.watchSection);
        this.btWatch = (TextView) hasViews.internalFindViewById(R.id.btWatch);
        this.toWatchSection = (View) hasViews.internalFindViewById(R.id.toWatchSection);
        this.episodeInfo = (View) hasViews.internalFindViewById(R.id.episodeInfo);
        this.showPoster = (ImageView) hasViews.internalFindViewById(2131363625);
        this.showProgress = (ProgressBar) hasViews.internalFindViewById(2131363627);
        this.showTitle = (TextView) hasViews.internalFindViewById(R.id.showTitle);
        this.episodeNumber = (TextView) hasViews.internalFindViewById(2131362636);
        this.episodeAbsoluteNumberWrapper = (View) hasViews.internalFindViewById(R.id.episodeAbsoluteNumberWrapper);
        this.episodeAbsoluteNumber = (TextView) hasViews.internalFindViewById(R.id.episodeAbsoluteNumber);
        this.episodeCount = (TextView) hasViews.internalFindViewById(R.id.episodeCount);
        this.badgeWrapper = (View) hasViews.internalFindViewById(R.id.badgeWrapper);
        this.badge = (TextView) hasViews.internalFindViewById(2131362035);
        this.episodeTitle = (TextView) hasViews.internalFindViewById(2131362658);
        this.recentWatchers = (UsersMedalsView) hasViews.internalFindViewById(R.id.recentWatchers);
        this.episodeData = (View) hasViews.internalFindViewById(R.id.episodeData);
        this.episodeInfos = (View) hasViews.internalFindViewById(R.id.episodeInfos);
        this.episodeLoading = (View) hasViews.internalFindViewById(R.id.episodeLoading);
        this.footer = (View) hasViews.internalFindViewById(R.id.footer);
        this.loadingText = (TextView) hasViews.internalFindViewById(2131362974);
        initViews();
    }

    @Override
    void hintSwipe(final View view) {
        // Queues the parent hintSwipe on the main thread after 500 ms, so this call returns at
        // once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.hintSwipe(view);
            }
        }, 500);
    }

    @Override
    void moveLeft(final View view, final float x, final float y, final float descX, final float descY, final int stepCount, final int totalStepCount) {
        // Queues the parent moveLeft on the main thread with a 1 ms delay. The final parameters
        // are captured for the later run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.moveLeft(view, x, y, descX, descY, stepCount, totalStepCount);
            }
        }, 1);
    }

    @Override
    void moveBack(final View view, final float x, final float y, final float descX, final float descY) {
        // moveBack waits 500 ms before the parent runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.moveBack(view, x, y, descX, descY);
            }
        }, 500);
    }

    @Override
    void moveRight(final View view, final float x, final float y, final float descX, final float descY, final int stepCount, final int totalStepCount) {
        // Same 1 ms main-thread queueing as moveLeft.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.moveRight(view, x, y, descX, descY, stepCount, totalStepCount);
            }
        }, 1);
    }

    @Override
    void moveUp(final View view, final float x, final float y) {
        // Even with zero delay the call goes through the main-thread executor, so it may be made
        // from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.moveUp(view, x, y);
            }
        }, 0);
    }

    @Override
    void showHidden(final RestShow show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.showHidden(show);
            }
        }, 0);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        // The public updateEpisodeWatched is also forwarded to the main thread, so a caller on
        // another thread never touches the views directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.updateEpisodeWatched(episode);
            }
        }, 0);
    }

    @Override
    void onEpisodeDataReceived(final RestEpisode episode) {
        // onEpisodeDataReceived, nextEpisodeFetched, removeEpisode and switchEpisode all follow
        // this pattern and are queued to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.onEpisodeDataReceived(episode);
            }
        }, 0);
    }

    @Override
    void nextEpisodeFetched(final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.nextEpisodeFetched(entry, episode);
            }
        }, 0);
    }

    @Override
    void removeEpisode(final TZRecyclerAdapter.Entry<RestEpisode> entry) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.removeEpisode(entry);
            }
        }, 0);
    }

    @Override
    void switchEpisode(final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchLoadingFooter_.super.switchEpisode(entry, episode);
            }
        }, 0);
    }

    @Override
    void hideShow(final RestShow show) {
        // Runs the parent hideShow on a background executor. Any Throwable it raises is passed to
        // the default uncaught exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ToWatchLoadingFooter_.super.hideShow(show);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    void fetchNextEpisode(final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode episode) {
        // Uses the same background dispatch and exception routing as hideShow.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ToWatchLoadingFooter_.super.fetchNextEpisode(entry, episode);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    public void getEpisodeCommentatorsData(final RestEpisode episode) {
        // getEpisodeCommentatorsData is public but still runs in the background, so callers get
        // control back before any work is done.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ToWatchLoadingFooter_.super.getEpisodeCommentatorsData(episode);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens after the parent attach and is undone on detach, so events reach
        // this view only while it is in a window.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering before the parent detach stops events from arriving while the view is
        // being torn down.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }
}
