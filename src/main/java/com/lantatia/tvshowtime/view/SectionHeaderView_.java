/*
 * Extends SectionHeaderView with the wiring it needs at runtime. The constructors assign the
 * application, WatchUtil_, FollowUtil_, CtaHelper_ and the default EventBus. onFinishInflate
 * inflates header_section into the view once and binds its child views, ending with initViews. A
 * set of overrides moves the parent's methods onto the main thread or a background pool. Every
 * view field stays null until onFinishInflate has run, so the static build methods call it
 * themselves. The view is subscribed to the EventBus only while it is attached to a window.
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

public final class SectionHeaderView_
    extends SectionHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so a repeated call does not inflate header_section a
     * second time and duplicate its children.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds only this view's listener; init_ installs it while registering, and notifyViewChanged
     * on it is what drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each constructor runs init_ after the super constructor, so the beans are assigned before
     * any layout exists; the view fields stay null until onFinishInflate.
     */
    public SectionHeaderView_(Context context) {
        super(context);
        init_();
    }

    public SectionHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SectionHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views created in code must come from these build methods: they construct the view and then
     * call onFinishInflate, which the framework calls only for views inflated from XML.
     */
    public static SectionHeaderView build(Context context) {
        SectionHeaderView_ instance = new SectionHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view, with this as root, and then fires
            // onViewChanged to look them up; notifying before inflating would make every lookup
            // return null.
            inflate(getContext(), R.layout.header_section, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier so the registration below targets it, then restores the
        // previous one at the end, so an enclosing view that is still initialising keeps its own
        // registration target.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // initActivity runs after the beans above are set, but before inflation, so at this point
        // every view field is still null.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: the caller's target type decides T, so an id whose view has another class
     * fails with ClassCastException at the caller's assignment, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static SectionHeaderView build(Context context, AttributeSet attrs) {
        SectionHeaderView_ instance = new SectionHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SectionHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        SectionHeaderView_ instance = new SectionHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the inflated header_section, and an id missing from it
        // leaves its field null; showPoster is bound to R.id.userImage and showProgress to
        // R.id.progress.
        hideSection = hasViews.internalFindViewById(R.id.hideSection);
        btHide = ((TextView) hasViews.internalFindViewById(R.id.btHide));
        watchSection = hasViews.internalFindViewById(R.id.watchSection);
        btWatch = ((TextView) hasViews.internalFindViewById(R.id.btWatch));
        toWatchSection = hasViews.internalFindViewById(R.id.toWatchSection);
        episodeInfo = hasViews.internalFindViewById(R.id.episodeInfo);
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        showTitle = ((TextView) hasViews.internalFindViewById(R.id.showTitle));
        episodeNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeNumber));
        episodeAbsoluteNumberWrapper = hasViews.internalFindViewById(R.id.episodeAbsoluteNumberWrapper);
        episodeAbsoluteNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeAbsoluteNumber));
        episodeCount = ((TextView) hasViews.internalFindViewById(R.id.episodeCount));
        badgeWrapper = hasViews.internalFindViewById(R.id.badgeWrapper);
        badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        episodeTitle = ((TextView) hasViews.internalFindViewById(R.id.episodeTitle));
        recentWatchers = ((UsersMedalsView) hasViews.internalFindViewById(R.id.recentWatchers));
        episodeData = hasViews.internalFindViewById(R.id.episodeData);
        episodeInfos = hasViews.internalFindViewById(R.id.episodeInfos);
        episodeLoading = hasViews.internalFindViewById(R.id.episodeLoading);
        headerWrapper = hasViews.internalFindViewById(R.id.headerWrapper);
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
        // initViews runs last, once every field above is bound.
        initViews();
    }

    void hintSwipe(final View view) {
        // Posted to the main thread with a 500 ms delay; the call returns at once and the parent's
        // hintSwipe runs later.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.hintSwipe(view);
            }

        }
                , 500L);
    }

    void moveLeft(final View view, final float fromX, final float fromY, final float toX, final float toY, final int loop, final int duration) {
        // A 1 ms delay, like moveRight below, means the animation step runs as a later main-thread
        // message even when the caller is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.moveLeft(view, fromX, fromY, toX, toY, loop, duration);
            }

        }
                , 1L);
    }

    void moveBack(final View view, final float fromX, final float fromY, final float toX, final float toY) {
        // Delayed by 500 ms, the same as hintSwipe.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.moveBack(view, fromX, fromY, toX, toY);
            }

        }
                , 500L);
    }

    void moveRight(final View view, final float fromX, final float fromY, final float toX, final float toY, final int loop, final int duration) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.moveRight(view, fromX, fromY, toX, toY, loop, duration);
            }

        }
                , 1L);
    }

    void moveUp(final View view, final float fromX, final float fromY) {
        // A zero delay still goes through the main-thread queue, so the caller returns before the
        // parent's method runs; the same holds for showHidden, updateEpisodeWatched,
        // onEpisodeDataReceived, nextEpisodeFetched, removeEpisode and switchEpisode.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.moveUp(view, fromX, fromY);
            }

        }
                , 0L);
    }

    void showHidden(final RestShow show) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.showHidden(show);
            }

        }
                , 0L);
    }

    public void updateEpisodeWatched(final RestEpisode ep) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.updateEpisodeWatched(ep);
            }

        }
                , 0L);
    }

    /**
     * Inside this method the parameter episodeData hides the view field of the same name; the
     * runnable forwards the parameter, not the view.
     */
    void onEpisodeDataReceived(final RestEpisode episodeData) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.onEpisodeDataReceived(episodeData);
            }

        }
                , 0L);
    }

    /**
     * Here too the parameter episodeInfos hides the view field of the same name; the method
     * arguments are captured as finals and passed on unchanged.
     */
    void nextEpisodeFetched(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode episodeInfos) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.nextEpisodeFetched(data, episodeInfos);
            }

        }
                , 0L);
    }

    void removeEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.removeEpisode(data);
            }

        }
                , 0L);
    }

    void switchEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode episodeInfos) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SectionHeaderView_.super.switchEpisode(data, episodeInfos);
            }

        }
                , 0L);
    }

    void hideShow(final RestShow show) {
        // Runs the parent's hideShow on a background thread with no delay. fetchNextEpisode and
        // getEpisodeCommentatorsData below follow the same pattern, so the parent's bodies must
        // not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    SectionHeaderView_.super.hideShow(show);
                } catch (Throwable _e) {
                    // Any throwable, errors included, is handed to the process's default
                    // uncaught-exception handler together with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        }
        );
    }

    void fetchNextEpisode(final TZRecyclerAdapter.Entry<RestEpisode> data, final RestEpisode episodeInfos) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    SectionHeaderView_.super.fetchNextEpisode(data, episodeInfos);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        }
        );
    }

    public void getEpisodeCommentatorsData(final RestEpisode ep) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    SectionHeaderView_.super.getEpisodeCommentatorsData(ep);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        }
        );
    }

    /**
     * Registers only after the superclass has attached. EventBus throws if the same subscriber
     * registers twice, so this must stay paired with the unregister in onDetachedFromWindow.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    public void onDetachedFromWindow() {
        // Unregisters before the superclass detaches, so the view stops receiving events before it
        // leaves the window.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
