/*
 * Wraps AgendaItemView so that creating it also inflates R.layout.item_agenda into the view and
 * fills the parent's view fields. It injects the application, the watch, follow and CTA helpers
 * and the default EventBus. Construction runs init_, which registers this view with its own
 * notifier. onFinishInflate then inflates the layout and fires that notifier, so onViewChanged
 * binds every child field and calls initViews. fetchEpisodes runs the parent's version on a
 * background executor. loadEpisodes, updateEpisodes and updateEpisodeWatched post the parent's
 * versions to the main thread.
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

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AgendaItemView_
    extends AgendaItemView
    implements HasViews,
        OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate. A later call only reaches super, so the layout is never
     * inflated twice and the fields are not rebound to a second set of children.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Owned by this instance: init_ registers this view on it, and onFinishInflate fires it once
     * the inflated children exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgendaItemView_(Context context) {
        super(context);
        init_();
    }

    public AgendaItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AgendaItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created with new from code never gets onFinishInflate from a layout inflater, so
     * build calls it itself. Without it every view field stays null; code-created instances should
     * come from build.
     */
    public static AgendaItemView build(Context context) {
        AgendaItemView_ instance = new AgendaItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (alreadyInflated_) {
            super.onFinishInflate();
            return ;
        }
        alreadyInflated_ = true;
        // Inflating with this as the root attaches item_agenda's children directly under this
        // view, which is what lets internalFindViewById find them.
        inflate(getContext(), R.layout.item_agenda, this);
        // Calls onViewChanged on each listener registered in init_, here this view itself, so
        // fields are bound before super.onFinishInflate runs.
        onViewChangedNotifier_.notifyViewChanged(this);
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current static one and keeps the previous one. The
        // registration on the next line lands on this view's notifier, and the restore at the end
        // hands later registrations back to whatever was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The injected fields are set before initActivity so it can use them; the child view
        // fields are still null at this point.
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
        // Unchecked cast: a widget of the wrong type fails with ClassCastException at the caller's
        // cast, and an id not in the layout yields null.
        return ((T) findViewById(id));
    }

    public static AgendaItemView build(Context context, AttributeSet attrs) {
        AgendaItemView_ instance = new AgendaItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AgendaItemView build(Context context, AttributeSet attrs, int defStyle) {
        AgendaItemView_ instance = new AgendaItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before initViews runs, so initViews can use any of them; an id
        // missing from item_agenda leaves its field null.
        hideSection = hasViews.internalFindViewById(R.id.hideSection);
        btHide = ((TextView) hasViews.internalFindViewById(R.id.btHide));
        watchSection = hasViews.internalFindViewById(R.id.watchSection);
        watchImage = ((ImageView) hasViews.internalFindViewById(R.id.watchImage));
        btWatch = ((TextView) hasViews.internalFindViewById(R.id.btWatch));
        agendaSection = hasViews.internalFindViewById(R.id.agendaSection);
        episodeInfo = hasViews.internalFindViewById(R.id.episodeInfo);
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        showTitle = ((TextView) hasViews.internalFindViewById(R.id.showTitle));
        episodeNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeNumber));
        episodeAbsoluteNumberWrapper = hasViews.internalFindViewById(R.id.episodeAbsoluteNumberWrapper);
        episodeAbsoluteNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeAbsoluteNumber));
        badgeWrapper = hasViews.internalFindViewById(R.id.badgeWrapper);
        badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        aired = ((TextView) hasViews.internalFindViewById(R.id.aired));
        episodeTitle = ((TextView) hasViews.internalFindViewById(R.id.episodeTitle));
        recentWatchers = ((UsersMedalsView) hasViews.internalFindViewById(R.id.recentWatchers));
        episodeData = hasViews.internalFindViewById(R.id.episodeData);
        episodeTime = ((TextView) hasViews.internalFindViewById(R.id.episodeTime));
        episodeNetwork = ((TextView) hasViews.internalFindViewById(R.id.episodeNetwork));
        episodeDay = hasViews.internalFindViewById(R.id.episodeDay);
        episodeDayCount = ((TextView) hasViews.internalFindViewById(R.id.episodeDayCount));
        episodeDayText = ((TextView) hasViews.internalFindViewById(R.id.episodeDayText));
        loading = ((ProgressBar) hasViews.internalFindViewById(R.id.loading));
        initViews();
    }

    @Override
    void loadEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode episode) {
        // Posted with no delay to the main-thread handler, so this call returns at once and the
        // parent's loadEpisodes runs afterwards on the main thread, even when called from it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AgendaItemView_.super.loadEpisodes(adapter, position, episode);
            }

        }, 0L);
    }

    @Override
    void updateEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode episode, final List<RestEpisode> episodes) {
        // Same hand-off as loadEpisodes: the parent's updateEpisodes runs on the main thread with
        // the captured adapter, position, episode and list.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AgendaItemView_.super.updateEpisodes(adapter, position, episode, episodes);
            }

        }, 0L);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode watchedEpisode) {
        // Public entry point, so callers on any thread get the parent's updateEpisodeWatched run
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AgendaItemView_.super.updateEpisodeWatched(watchedEpisode);
            }

        }, 0L);
    }

    @Override
    void fetchEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode episode) {
        // The empty id and serial with zero delay run the parent's fetchEpisodes as soon as an
        // executor thread is free. Calls are not queued behind one another, so two fetches can
        // overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    AgendaItemView_.super.fetchEpisodes(adapter, position, episode);
                } catch (Throwable e) {
                    // Anything thrown inside the executor is handed to the default
                    // uncaught-exception handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
