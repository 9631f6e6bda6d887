/*
 * Turns ToWatchItemView into a usable list row: it inflates item_to_watch into itself once, binds
 * the child views into inherited fields, then calls initViews. Each constructor runs init_, which
 * registers the row with a per-instance OnViewChangedNotifier and assigns the helpers and event
 * bus before initActivity. onFinishInflate fires the notifier, and onViewChanged does the lookups.
 * The overridden action methods send the parent implementation to the UI thread or to a background
 * executor, and window attach and detach register and unregister the row with the default
 * EventBus.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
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

public final class ToWatchItemView_ extends ToWatchItemView implements HasViews, OnViewChangedListener {
    /**
     * Makes onFinishInflate idempotent for the layout: a build call followed by a framework call
     * still inflates only once.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Owned by this row; it collects this view as listener in init_ and calls it back after
     * inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToWatchItemView_(Context context) {
        super(context);
        init_();
    }

    public ToWatchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ToWatchItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns a row whose children are already inflated and bound, because a plain constructor
     * does not inflate.
     */
    public static ToWatchItemView build(Context context) {
        ToWatchItemView_ instance = new ToWatchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // The order matters: children are added first, then the notifier triggers the lookups,
            // then the parent's onFinishInflate runs with the fields set.
            inflate(getContext(), R.layout.item_to_watch, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The temporary swap makes registerOnViewChangedListener target this row's notifier;
        // putting the previous one back confines the effect to this construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        // Each helper comes from getInstance_ with the view's context, and all are set before
        // initActivity is called.
        this.watchUtil = WatchUtil_.getInstance_(getContext());
        this.followUtil = FollowUtil_.getInstance_(getContext());
        this.ctaHelper = CtaHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the assignment, so a view of the wrong class throws
        // ClassCastException there, and an unknown id returns null.
        return ((T) findViewById(id));
    }

    public static ToWatchItemView build(Context context, AttributeSet attrs) {
        ToWatchItemView_ instance = new ToWatchItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ToWatchItemView build(Context context, AttributeSet attrs, int defStyle) {
        ToWatchItemView_ instance = new ToWatchItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; initViews is called only after all twenty lookups.
        this.hideSection = hasViews.internalFindViewById(R.id.hideSection);
        this.btHide = (TextView) hasViews.internalFindViewById(R.id.btHide);
        this.watchSection = hasViews.internalFindViewById(R.id.watchSection);
        this.btWatch = (TextView) hasViews.internalFindViewById(R.id.btWatch);
        this.toWatchSection = hasViews.internalFindViewById(R.id.toWatchSection);
        this.episodeInfo = hasViews.internalFindViewById(R.id.episodeInfo);
        this.showPoster = (ImageView) hasViews.internalFindViewById(R.id.showPoster);
        this.showProgress = (ProgressBar) hasViews.internalFindViewById(R.id.showProgress);
        this.showTitle = (TextView) hasViews.internalFindViewById(R.id.showTitle);
        this.episodeNumber = (TextView) hasViews.internalFindViewById(R.id.episodeNumber);
        this.episodeAbsoluteNumberWrapper = hasViews.internalFindViewById(R.id.episodeAbsoluteNumberWrapper);
        this.episodeAbsoluteNumber = (TextView) hasViews.internalFindViewById(R.id.episodeAbsoluteNumber);
        this.episodeCount = (TextView) hasViews.internalFindViewById(R.id.episodeCount);
        this.badgeWrapper = hasViews.internalFindViewById(R.id.badgeWrapper);
        this.badge = (TextView) hasViews.internalFindViewById(R.id.badge);
        this.episodeTitle = (TextView) hasViews.internalFindViewById(R.id.episodeTitle);
        this.recentWatchers = (UsersMedalsView) hasViews.internalFindViewById(R.id.recentWatchers);
        this.episodeData = hasViews.internalFindViewById(R.id.episodeData);
        this.episodeInfos = hasViews.internalFindViewById(R.id.episodeInfos);
        this.episodeLoading = hasViews.internalFindViewById(R.id.episodeLoading);
        initViews();
    }

    void hintSwipe(final View view) {
        // Delays the parent hintSwipe by 500 ms on the UI thread. The super call is required,
        // because calling the override again would post another task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.hintSwipe(view);
            }
        }, 500);
    }

    void moveLeft(final View view, final float offset, final float diffOffet, final float oppositeDiff, final float oppositeOffset, final int toFactor, final int duration) {
        // Delay is 1 ms, and all seven arguments are captured when the call is made.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.moveLeft(view, offset, diffOffet, oppositeDiff, oppositeOffset, toFactor, duration);
            }
        }, 1);
    }

    void moveBack(final View view, final float offset, final float diffOffet, final float oppositeDiff, final float oppositeOffset) {
        // Also waits 500 ms, like hintSwipe.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.moveBack(view, offset, diffOffet, oppositeDiff, oppositeOffset);
            }
        }, 500);
    }

    void moveRight(final View view, final float offset, final float diffOffet, final float oppositeDiff, final float oppositeOffset, final int toFactor, final int duration) {
        // Same 1 ms deferral as moveLeft.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.moveRight(view, offset, diffOffet, oppositeDiff, oppositeOffset, toFactor, duration);
            }
        }, 1);
    }

    void moveUp(final View view, final float offset, final float diffOffet) {
        // Even with a zero delay the task is posted, not run inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.moveUp(view, offset, diffOffet);
            }
        }, 0);
    }

    void showHidden(final RestShow show) {
        // Posted with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.showHidden(show);
            }
        }, 0);
    }

    public void updateEpisodeWatched(final RestEpisode episode) {
        // Public entry point; the update shows only after the posted task runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.updateEpisodeWatched(episode);
            }
        }, 0);
    }

    void onEpisodeDataReceived(final RestEpisode episode) {
        // Brings episode data back onto the UI thread before the parent method handles it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.onEpisodeDataReceived(episode);
            }
        }, 0);
    }

    void nextEpisodeFetched(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode episode) {
        // Runs on the UI thread, so it is safe to call from the background fetch below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.nextEpisodeFetched(data, episode);
            }
        }, 0);
    }

    void removeEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data) {
        // Posted, so removal happens after the current UI work finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.removeEpisode(data);
            }
        }, 0);
    }

    void hideShow(final RestShow show) {
        // Moves hideShow off the UI thread; a thrown Throwable goes to the default
        // uncaught-exception handler rather than being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ToWatchItemView_.super.hideShow(show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    void switchEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode nextEpisode) {
        // Zero-delay UI-thread post, like the other view-updating methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchItemView_.super.switchEpisode(data, nextEpisode);
            }
        }, 0);
    }

    void fetchNextEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode episode) {
        // Runs the fetch in the background with the same error routing as hideShow.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ToWatchItemView_.super.fetchNextEpisode(data, episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void getEpisodeCommentatorsData(final RestEpisode episode) {
        // Same background execution and error handling, for the commentators request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ToWatchItemView_.super.getEpisodeCommentatorsData(episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister on detach; EventBus throws if the same object registers twice.
        this.bus.register(this);
    }

    public void onDetachedFromWindow() {
        // Dropping the registration on detach stops a detached row from being held by the bus and
        // keeps reattachment from double-registering.
        this.bus.unregister(this);
        super.onDetachedFromWindow();
    }
}
