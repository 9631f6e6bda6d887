/*
 * Android view that adds helper wiring, one-time inflation of footer_no_more, child binding and
 * thread dispatch on top of ToWatchNoMoreFooter. Each of the three constructors runs init_, which
 * fills the helper and bus fields and calls initActivity while this instance's notifier is
 * installed. Inflation then fires that notifier, and onViewChanged binds the inherited item fields
 * plus footer and btFindMore before calling initViews. Overridden actions re-post the superclass
 * body to the main thread or to a background executor. The bus subscription follows window
 * attachment.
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
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the HasViews source for child lookups and as the listener that binds fields once those
 * children exist.
 */
public final class ToWatchNoMoreFooter_ extends ToWatchNoMoreFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so that footer_no_more is inflated and bound once per instance,
     * however many times the hook runs.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Receives the listener registration made in init_; being per instance, its callback binds
     * only this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each constructor calls init_ only after super returns, so the superclass constructor runs
     * while the helper fields are still unset.
     */
    public ToWatchNoMoreFooter_(Context context) {
        super(context);
        init_();
    }

    public ToWatchNoMoreFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ToWatchNoMoreFooter_(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        init_();
    }

    /**
     * Each build overload uses the matching constructor and then calls onFinishInflate itself,
     * because a view made in code never gets that call from XML inflation.
     */
    public static ToWatchNoMoreFooter build(Context context) {
        ToWatchNoMoreFooter_ instance = new ToWatchNoMoreFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates the layout into this view and fires the notifier, which leads to
        // onViewChanged; later calls skip both.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_no_more, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs after the fields are bound.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so the next line registers into it, and keeps the
        // previous one to restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The injected fields are set before initActivity, which can rely on them; child views are
        // not bound yet and are still null.
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        // Restoring the previous notifier lets an enclosing view under construction keep
        // collecting its own listeners.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong expected type fails at the caller's assignment.
        return ((T) findViewById(id));
    }

    public static ToWatchNoMoreFooter build(Context context, AttributeSet attrs) {
        ToWatchNoMoreFooter_ instance = new ToWatchNoMoreFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ToWatchNoMoreFooter build(Context context, AttributeSet attrs, int defStyle) {
        ToWatchNoMoreFooter_ instance = new ToWatchNoMoreFooter_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Any id that footer_no_more lacks leaves its field null; the lookups cover the inherited item
     * views as well as this footer's own two.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.hideSection = hasViews.internalFindViewById(R.id.hiddenSection);
        this.btHide = ((TextView) hasViews.internalFindViewById(R.id.btHide));
        this.watchSection = hasViews.internalFindViewById(R.id.watchSection);
        this.btWatch = ((TextView) hasViews.internalFindViewById(R.id.btWatch));
        this.toWatchSection = hasViews.internalFindViewById(R.id.toWatchSection);
        this.episodeInfo = hasViews.internalFindViewById(R.id.episodeInfo);
        this.showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        this.showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        this.showTitle = ((TextView) hasViews.internalFindViewById(R.id.showTitle));
        this.episodeNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeNumber));
        this.episodeAbsoluteNumberWrapper = hasViews.internalFindViewById(R.id.episodeAbsoluteNumberWrapper);
        this.episodeAbsoluteNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeAbsoluteNumber));
        this.episodeCount = ((TextView) hasViews.internalFindViewById(R.id.episodeCount));
        this.badgeWrapper = hasViews.internalFindViewById(R.id.badgeWrapper);
        this.badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        this.episodeTitle = ((TextView) hasViews.internalFindViewById(R.id.episodeTitle));
        this.recentWatchers = ((UsersMedalsView) hasViews.internalFindViewById(R.id.recentWatchers));
        this.episodeData = hasViews.internalFindViewById(R.id.episodeData);
        this.episodeInfos = hasViews.internalFindViewById(R.id.episodeInfos);
        this.episodeLoading = hasViews.internalFindViewById(R.id.episodeLoading);
        this.footer = ((View) hasViews.internalFindViewById(R.id.footer));
        // Binding btFindMore here is what lets bind attach its click listener; bind would fail on
        // a null field if the layout dropped that id.
        this.btFindMore = ((TZButton) hasViews.internalFindViewById(R.id.btFindMore));
        // initViews runs after every field has been assigned.
        initViews();
    }

    /**
     * Delayed 500 ms on the main thread; since the method is overridden, calls from the superclass
     * also take this path.
     */
    @Override
    void hintSwipe(final View view) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.hintSwipe(view);
            }

        }
            , 500);
    }

    /**
     * The 1 ms delay turns each call into its own main-thread message, not an inline call;
     * moveRight works the same.
     */
    @Override
    void moveLeft(final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.moveLeft(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
            }

        }
            , 1);
    }

    /**
     * Posted with the same 500 ms delay as hintSwipe.
     */
    @Override
    void moveBack(final View view, final float fromX, final float fromY, final float toX, final float toY) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.moveBack(view, fromX, fromY, toX, toY);
            }

        }
            , 500);
    }

    @Override
    void moveRight(final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.moveRight(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
            }

        }
            , 1);
    }

    /**
     * Zero delay still posts a message, so the superclass body runs after the caller returns.
     */
    @Override
    void moveUp(final View view, final float fromX, final float fromY) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.moveUp(view, fromX, fromY);
            }

        }
            , 0);
    }

    @Override
    void showHidden(final RestShow show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.showHidden(show);
            }

        }
            , 0);
    }

    /**
     * Main-thread dispatch lets callers on any thread trigger view updates, which Android allows
     * only on the main thread.
     */
    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.updateEpisodeWatched(episode);
            }

        }
            , 0);
    }

    @Override
    void onEpisodeDataReceived(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.onEpisodeDataReceived(episode);
            }

        }
            , 0);
    }

    @Override
    void nextEpisodeFetched(final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.nextEpisodeFetched(entry, episode);
            }

        }
            , 0);
    }

    @Override
    void removeEpisode(final TZRecyclerAdapter.Entry<RestEpisode> entry) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.removeEpisode(entry);
            }

        }
            , 0);
    }

    @Override
    void switchEpisode(final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchNoMoreFooter_.super.switchEpisode(entry, episode);
            }

        }
            , 0);
    }

    /**
     * The superclass body runs on the library's background executor without delay, so it must not
     * change views directly.
     */
    @Override
    void hideShow(final RestShow show) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ToWatchNoMoreFooter_.super.hideShow(show);
                } catch (Throwable e) {
                    // Failures go to the process-wide default uncaught-exception handler and are
                    // not swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void fetchNextEpisode(final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode episode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ToWatchNoMoreFooter_.super.fetchNextEpisode(entry, episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The commentator data request also runs in the background, with the same error routing as
     * hideShow.
     */
    @Override
    public void getEpisodeCommentatorsData(final RestEpisode episode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ToWatchNoMoreFooter_.super.getEpisodeCommentatorsData(episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Subscribes to the default EventBus once super has attached the view, so events reach it only
     * while it is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    /**
     * Unsubscribes before super detaches, so the bus neither delivers events to the detached view
     * nor keeps it referenced.
     */
    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
