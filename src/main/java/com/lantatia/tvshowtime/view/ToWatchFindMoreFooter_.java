/*
 * Turns ToWatchFindMoreFooter into a usable view: it inflates footer_find_more into itself once
 * and binds the child views into fields that come from ToWatchFindMoreFooter and ToWatchItemView,
 * then calls initViews. During construction it registers with a per-instance OnViewChangedNotifier
 * and assigns the shared helpers and event bus; onFinishInflate later fires that notifier. The
 * overridden action methods hand the parent implementation to the UI thread, some after a delay,
 * or to a background executor, so callers return at once. Attaching to and detaching from a window
 * registers and unregisters the view with the default EventBus.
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

public final class ToWatchFindMoreFooter_ extends ToWatchFindMoreFooter implements HasViews, OnViewChangedListener {
    /**
     * Lets only the first onFinishInflate call add the layout, whether that call comes from a
     * build method or from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds this view as its only listener from init_ until notifyViewChanged fires in
     * onFinishInflate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToWatchFindMoreFooter_(Context context) {
        super(context);
        init_();
    }

    public ToWatchFindMoreFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ToWatchFindMoreFooter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Construction alone leaves the view empty; build calls onFinishInflate so the returned footer
     * already has its children and fields bound.
     */
    public static ToWatchFindMoreFooter build(Context context) {
        ToWatchFindMoreFooter_ instance = new ToWatchFindMoreFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Inflation must come before the notify because onViewChanged finds children with
            // findViewById. super.onFinishInflate runs last, after every field is set.
            inflate(getContext(), R.layout.footer_find_more, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier into the static slot so the register call below lands on it.
        // The previous notifier is put back at the end of init_, so views built around this one
        // keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These fields are assigned before initActivity runs, so anything it reads from them is
        // already set.
        this.app = TVShowTimeApplication_.getInstance();
        this.watchUtil = WatchUtil_.getInstance_(getContext());
        this.followUtil = FollowUtil_.getInstance_(getContext());
        this.ctaHelper = CtaHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the target type at the call site decides T. An id bound to a view
        // of another class fails with a ClassCastException at the assignment in onViewChanged, and
        // an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    public static ToWatchFindMoreFooter build(Context context, AttributeSet attrs) {
        ToWatchFindMoreFooter_ instance = new ToWatchFindMoreFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ToWatchFindMoreFooter build(Context context, AttributeSet attrs, int defStyle) {
        ToWatchFindMoreFooter_ instance = new ToWatchFindMoreFooter_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Any id not present in footer_find_more leaves its field null. initViews runs only after
        // every lookup, so it sees the complete set.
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
        this.footer = hasViews.internalFindViewById(R.id.footer);
        this.btFindMore = (TZButton) hasViews.internalFindViewById(R.id.btFindMore);
        initViews();
    }

    void hintSwipe(final View view) {
        // Posts the parent hintSwipe to the UI thread after 500 ms and returns at once. Calling
        // through super rather than this keeps the posted task from re-entering this override and
        // posting itself again.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.hintSwipe(view);
            }
        }, 500);
    }

    void moveLeft(final View view, final float offset, final float diffOffet, final float oppositeDiff, final float oppositeOffset, final int toFactor, final int duration) {
        // Waits only 1 ms. The arguments are captured as finals, so the task uses the values
        // passed at call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.moveLeft(view, offset, diffOffet, oppositeDiff, oppositeOffset, toFactor, duration);
            }
        }, 1);
    }

    void moveBack(final View view, final float offset, final float diffOffet, final float oppositeDiff, final float oppositeOffset) {
        // Like hintSwipe, moveBack waits 500 ms before the parent method runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.moveBack(view, offset, diffOffet, oppositeDiff, oppositeOffset);
            }
        }, 500);
    }

    void moveRight(final View view, final float offset, final float diffOffet, final float oppositeDiff, final float oppositeOffset, final int toFactor, final int duration) {
        // Mirrors moveLeft and uses the same 1 ms delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.moveRight(view, offset, diffOffet, oppositeDiff, oppositeOffset, toFactor, duration);
            }
        }, 1);
    }

    void moveUp(final View view, final float offset, final float diffOffet) {
        // A zero delay still posts the task, so the parent method runs after the current UI-thread
        // work instead of inline, even when the caller is already on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.moveUp(view, offset, diffOffet);
            }
        }, 0);
    }

    void showHidden(final RestShow show) {
        // Deferred to the UI thread with no delay, like the methods below that use runTask.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.showHidden(show);
            }
        }, 0);
    }

    public void updateEpisodeWatched(final RestEpisode episode) {
        // Public, so callers outside the class also get the UI-thread hop; the state change
        // appears only once the posted task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.updateEpisodeWatched(episode);
            }
        }, 0);
    }

    void onEpisodeDataReceived(final RestEpisode episode) {
        // Lets a background fetch deliver its result, since the parent method then runs on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.onEpisodeDataReceived(episode);
            }
        }, 0);
    }

    void nextEpisodeFetched(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode episode) {
        // Runs the parent method on the UI thread, so it can touch views even when it is called
        // from fetchNextEpisode's background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.nextEpisodeFetched(data, episode);
            }
        }, 0);
    }

    void removeEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data) {
        // Removal happens later on the UI thread, not during the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.removeEpisode(data);
            }
        }, 0);
    }

    void hideShow(final RestShow show) {
        // Runs the parent hideShow on the background executor. Any Throwable is passed to the
        // default uncaught-exception handler with the current thread instead of being dropped
        // silently.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ToWatchFindMoreFooter_.super.hideShow(show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    void switchEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode nextEpisode) {
        // Posted with zero delay, so switching the episode never blocks the caller.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFindMoreFooter_.super.switchEpisode(data, nextEpisode);
            }
        }, 0);
    }

    void fetchNextEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode episode) {
        // Runs the fetch off the UI thread, with failures routed to the uncaught-exception handler
        // like hideShow.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ToWatchFindMoreFooter_.super.fetchNextEpisode(data, episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void getEpisodeCommentatorsData(final RestEpisode episode) {
        // Runs the parent's commentators lookup in the background, with the same error routing.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ToWatchFindMoreFooter_.super.getEpisodeCommentatorsData(episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers only while attached. Registering an object that is already registered makes
		// EventBus throw, so this must stay paired with the unregister on detach.
		this.bus.register(this);
	}

	public void onDetachedFromWindow() {
		// Unregistering on detach lets the bus drop its reference to the view and keeps later
		// attach cycles from registering twice.
		this.bus.unregister(this);
		super.onDetachedFromWindow();
	}
}
