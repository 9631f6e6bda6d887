/*
 * Android view for the to-watch list's load-more footer that adds helper wiring, one-time layout
 * inflation, child-view binding and thread dispatch on top of ToWatchMoreShowsFooter. Construction
 * runs init_, which fills the helper and event-bus fields and calls initActivity while this
 * instance's notifier is installed. onFinishInflate then inflates footer_more_shows and fires the
 * notifier, so onViewChanged binds every child field and calls initViews. Each overridden action
 * re-posts the superclass body either to the main thread (view updates, some delayed) or to a
 * background executor (loading, fetching and hiding work). The event bus subscription lasts only
 * while the view is attached to a window.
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

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * HasViews lets the notifier look up children through internalFindViewById, and
 * OnViewChangedListener makes this view the one called back once those children exist.
 */
public final class ToWatchMoreShowsFooter_ extends ToWatchMoreShowsFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so the layout is inflated and bound only once even if
     * onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds the listener registered during init_ and is fired after inflation; since it belongs to
     * this instance, bindings for one view never reach another.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToWatchMoreShowsFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the view in code. Nothing inflates it from XML, so onFinishInflate is called here by
     * hand and the children are inflated and bound before the caller gets the instance.
     */
    public static ToWatchMoreShowsFooter build(Context context) {
        ToWatchMoreShowsFooter_ instance = new ToWatchMoreShowsFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates footer_more_shows into this view and notifies listeners,
        // which runs onViewChanged and so binds the fields and calls initViews.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_more_shows, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs after binding, so it already sees the child fields assigned.
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier as the current one, so the registration on the next
        // line goes into it and not into the notifier of some view being built around this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers and the bus are assigned before initActivity so that method can use them; child
        // view fields are still null at this point, since they are bound only after inflation.
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        // Puts back the notifier that was current before, so construction of an enclosing view
        // keeps registering into its own notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the view has a different type than the caller expects, the
        // ClassCastException appears where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    /**
     * Runs once after inflation; a lookup for an id that footer_more_shows lacks leaves that field
     * null.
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
        this.footer = hasViews.internalFindViewById(R.id.footer);
        this.loading = hasViews.internalFindViewById(R.id.loading);
        this.loadMoreDots = ((ImageView) hasViews.internalFindViewById(R.id.loadMoreDots));
        // initViews comes last, after every field above has been assigned.
        initViews();
    }

    /**
     * Posted to the main thread with a 500 ms delay; because this overrides the method, every call
     * to hintSwipe, including calls made inside the superclass, goes through this delay.
     */
    @Override
    void hintSwipe(final View view) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.hintSwipe(view);
            }

        }
            , 500);
    }

    /**
     * The 1 ms delay makes each call a separate main-thread message instead of running inline in
     * the caller; moveRight behaves the same way.
     */
    @Override
    void moveLeft(final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.moveLeft(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
            }

        }
            , 1);
    }

    /**
     * Delayed 500 ms on the main thread, like hintSwipe.
     */
    @Override
    void moveBack(final View view, final float fromX, final float fromY, final float toX, final float toY) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.moveBack(view, fromX, fromY, toX, toY);
            }

        }
            , 500);
    }

    @Override
    void moveRight(final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.moveRight(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
            }

        }
            , 1);
    }

    /**
     * A zero delay still goes through a posted main-thread message, so the superclass body runs
     * after the caller returns.
     */
    @Override
    void moveUp(final View view, final float fromX, final float fromY) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.moveUp(view, fromX, fromY);
            }

        }
            , 0);
    }

    @Override
    void showHidden(final RestShow show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.showHidden(show);
            }

        }
            , 0);
    }

    /**
     * Android allows view changes only on the main thread, so this method and the zero-delay
     * overrides around it move the superclass work there wherever it is called from.
     */
    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.updateEpisodeWatched(episode);
            }

        }
            , 0);
    }

    @Override
    void onEpisodeDataReceived(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.onEpisodeDataReceived(episode);
            }

        }
            , 0);
    }

    @Override
    void nextEpisodeFetched(final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.nextEpisodeFetched(entry, episode);
            }

        }
            , 0);
    }

    @Override
    void removeEpisode(final TZRecyclerAdapter.Entry<RestEpisode> entry) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.removeEpisode(entry);
            }

        }
            , 0);
    }

    @Override
    void switchEpisode(final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.switchEpisode(entry, episode);
            }

        }
            , 0);
    }

    /**
     * The arguments are captured as final locals, so the posted runnable forwards exactly the
     * adapter, position, entry, category and offset given at call time.
     */
    @Override
    void moreShowsLoaded(final List<RestEpisode> episodes, final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode.CATEGORY category, final int offset) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.moreShowsLoaded(episodes, adapter, position, entry, category, offset);
            }

        }
            , 0);
    }

    @Override
    void moreShowsFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToWatchMoreShowsFooter_.super.moreShowsFailed();
            }

        }
            , 0);
    }

    /**
     * Runs the superclass body on the library's background executor with no delay, so that body
     * must not change views directly.
     */
    @Override
    void hideShow(final RestShow show) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ToWatchMoreShowsFooter_.super.hideShow(show);
                } catch (Throwable e) {
                    // Any Throwable is handed to the process-wide default uncaught-exception
                    // handler and is not lost inside the executor.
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
                    ToWatchMoreShowsFooter_.super.fetchNextEpisode(entry, episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getEpisodeCommentatorsData(final RestEpisode episode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ToWatchMoreShowsFooter_.super.getEpisodeCommentatorsData(episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Loading runs off the main thread; changes to the screen belong in main-thread methods such
     * as moreShowsLoaded or moreShowsFailed.
     */
    @Override
    void loadMoreShows(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestEpisode> entry, final RestEpisode.CATEGORY category, final int offset) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ToWatchMoreShowsFooter_.super.loadMoreShows(adapter, position, entry, category, offset);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Registers with the default EventBus only after super has attached the view, so subscriber
     * methods are called only while the view is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    /**
     * Unregisters before super detaches, so the bus delivers no events to a detached view and
     * keeps no reference to it afterwards.
     */
    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
