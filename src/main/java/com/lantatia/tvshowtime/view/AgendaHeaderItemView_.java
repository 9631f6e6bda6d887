/*
 * Builds an agenda header row on top of AgendaHeaderItemView by inflating R.layout.header_agenda
 * into itself and then assigning the superclass's view fields by id. Each constructor runs init_,
 * which attaches this view to its own OnViewChangedNotifier and fills the helper fields. Once
 * inflation happens in onFinishInflate, the notifier calls onViewChanged, which looks up every
 * child and ends with initViews. The overridden episode methods do not run inline: loadEpisodes,
 * updateEpisodes and updateEpisodeWatched are posted to the main thread, and fetchEpisodes runs on
 * a background executor.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AgendaHeaderItemView_ extends AgendaHeaderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added only once, even though the static build methods and
     * the framework can both reach onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier that collects the listener registered in init_ and fires it once the
     * layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgendaHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public AgendaHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AgendaHeaderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate explicitly because a view made in code does not get that callback;
     * without it the layout would never be inflated and every view field would stay null.
     */
    public static AgendaHeaderItemView build(Context context) {
        AgendaHeaderItemView_ instance = new AgendaHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_agenda, this);
            // Must come after inflate, because onViewChanged finds children by id and would get
            // nulls before the layout is attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Dependencies are assigned before initActivity, which therefore can use them but runs
        // before inflation, while the view fields are still null.
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast to whatever type the caller expects; a mismatched id type only fails at the
     * caller with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static AgendaHeaderItemView build(Context context, AttributeSet attrs) {
        AgendaHeaderItemView_ instance = new AgendaHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AgendaHeaderItemView build(Context context, AttributeSet attrs, int defStyle) {
        AgendaHeaderItemView_ instance = new AgendaHeaderItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * A lookup returns null for any id the inflated layout lacks. initViews is called last so it
     * runs only after every field has been assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        agendaDateWrapper = hasViews.internalFindViewById(R.id.agendaDateWrapper);
        agendaDate = ((TextView) hasViews.internalFindViewById(R.id.agendaDate));
        initViews();
    }

    @Override
    void loadEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode mEpisode) {
        // Hands the superclass call to the main-thread executor with zero delay, so callers on any
        // thread can trigger view updates.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AgendaHeaderItemView_.super.loadEpisodes(adapter, position, mEpisode);
            }

        }, 0);
    }

    @Override
    void updateEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode mEpisode, final List<RestEpisode> episodes) {
        // Same main-thread hand-off as loadEpisodes, which lets the background fetch deliver its
        // result list straight into adapter changes.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AgendaHeaderItemView_.super.updateEpisodes(adapter, position, mEpisode, episodes);
            }

        }, 0);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        // Routed to the main thread because the watch utility may report completion from another
        // thread, and this callback changes views and the adapter.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AgendaHeaderItemView_.super.updateEpisodeWatched(episode);
            }

        }, 0);
    }

    @Override
    void fetchEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode mEpisode) {
        // Runs the network fetch off the main thread. Any Throwable is passed to the default
        // uncaught exception handler, because an exception thrown inside an executor task would
        // otherwise not reach it.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    AgendaHeaderItemView_.super.fetchEpisodes(adapter, position, mEpisode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
