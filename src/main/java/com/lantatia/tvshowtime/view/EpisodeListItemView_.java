/*
 * Completes EpisodeListItemView so that it works at run time. Each constructor injects app,
 * watchUtil, ctaHelper and the default EventBus. onFinishInflate inflates item_episode_list once
 * and fills the child-view fields through onViewChanged. Calls to the UI-thread methods are posted
 * to the main thread, and getEpisodeCommentatorsData runs on BackgroundExecutor. Create instances
 * through build or XML inflation, so that the child-view fields are set before bind uses them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class EpisodeListItemView_ extends EpisodeListItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice: build calls onFinishInflate itself, and XML inflation also
     * calls it once the view is finished.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeListItemView_(
            Context context) {
        super(context);
        init_();
    }

    public EpisodeListItemView_(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeListItemView_(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static EpisodeListItemView build(Context context) {
        EpisodeListItemView_ instance = new EpisodeListItemView_(context);
        // A view built in code gets no inflation callback, so build calls onFinishInflate itself;
        // without this the child-view fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view, then notifies the registered listener, this
            // object, so onViewChanged can look them up.
            inflate(getContext(), R.layout.item_episode_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's own notifier is swapped in so registration attaches this view to it. The
        // previous notifier is restored at the end so any other view under construction keeps its
        // own.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EpisodeListItemView build(Context context, AttributeSet attrs) {
        EpisodeListItemView_ instance = new EpisodeListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EpisodeListItemView_ instance = new EpisodeListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each field is looked up by the layout id of the same name; an id missing from the layout
     * leaves that field null.
     */
    public void onViewChanged(HasViews hasViews) {
        episodeNumber = (TextView) hasViews.internalFindViewById(R.id.episodeNumber);
        episodeNumberGhost = (TextView) hasViews.internalFindViewById(R.id.episodeNumberGhost);
        episodeName = (TextView) hasViews.internalFindViewById(R.id.episodeName);
        episodeStatusWrapper = hasViews.internalFindViewById(R.id.episodeStatusWrapper);
        episodeTimesWatched = (TextView) hasViews.internalFindViewById(R.id.episodeTimesWatched);
        episodeStatus = (ImageView) hasViews.internalFindViewById(R.id.episodeStatus);
        episodeStatusText = (TextView) hasViews.internalFindViewById(R.id.episodeStatusText);
    }

    @Override
    void initEpisodeStatus(final RestShow show, final RestEpisode episode) {
        // Runs the superclass body through UiThreadExecutor with no delay and an empty task id, so
        // the Activity-resumed check happens on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EpisodeListItemView_.super.initEpisodeStatus(show, episode);
            }
        }, 0L);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        // Watch callbacks may come from any thread; routing them here keeps all view changes on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EpisodeListItemView_.super.updateEpisodeWatched(episode);
            }
        }, 0L);
    }

    @Override
    public void onEpisodeDataReceived(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EpisodeListItemView_.super.onEpisodeDataReceived(episode);
            }
        }, 0L);
    }

    @Override
    public void confirmPreviousEpisodesWatched(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EpisodeListItemView_.super.confirmPreviousEpisodesWatched(episode);
            }
        }, 0L);
    }

    @Override
    public void getEpisodeCommentatorsData(final RestEpisode episode) {
        // The superclass body already catches Exception, so only other Throwables, such as Errors,
        // reach the default uncaught-exception handler here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    EpisodeListItemView_.super.getEpisodeCommentatorsData(episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
