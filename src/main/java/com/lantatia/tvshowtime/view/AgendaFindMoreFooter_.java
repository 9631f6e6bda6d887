/*
 * AndroidAnnotations-generated subclass that supplies the injection, view binding and thread
 * switching for AgendaFindMoreFooter. Constructors call init_ to inject app, the watch, follow and
 * CTA helpers, and the default EventBus. The build methods then call onFinishInflate, which
 * inflates footer_find_more once and fires onViewChanged. onViewChanged assigns the inherited
 * agenda-row fields and the footer's own two views by id, then runs initViews. Four inherited
 * methods are overridden: three hand the superclass call to the UI thread, and fetchEpisodes runs
 * its superclass call on a background executor.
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
import com.lantatia.tvshowtime.widget.TZButton;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AgendaFindMoreFooter_ extends AgendaFindMoreFooter
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice, since onFinishInflate is called both from build
     * and by the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgendaFindMoreFooter_(Context context) {
        super(context);
        init_();
    }

    public AgendaFindMoreFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AgendaFindMoreFooter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AgendaFindMoreFooter build(Context context) {
        AgendaFindMoreFooter_ view = new AgendaFindMoreFooter_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_find_more, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is active only while it registers itself, and the previous
        // notifier is restored afterwards so other views keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        // Uses the shared default EventBus instance, not a new bus for each view.
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AgendaFindMoreFooter build(Context context, AttributeSet attrs) {
        AgendaFindMoreFooter_ view = new AgendaFindMoreFooter_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AgendaFindMoreFooter build(Context context, AttributeSet attrs, int defStyle) {
        AgendaFindMoreFooter_ view = new AgendaFindMoreFooter_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields come from AgendaItemView and are looked up in footer_find_more. An id
        // absent from that layout leaves its field null, since findViewById returns null when
        // nothing matches.
        hideSection = hasViews.internalFindViewById(R.id.hideSection);
        btHide = (TextView) hasViews.internalFindViewById(R.id.btHide);
        watchSection = hasViews.internalFindViewById(R.id.watchSection);
        watchImage = (ImageView) hasViews.internalFindViewById(R.id.watchImage);
        btWatch = (TextView) hasViews.internalFindViewById(R.id.btWatch);
        agendaSection = hasViews.internalFindViewById(R.id.agendaSection);
        episodeInfo = hasViews.internalFindViewById(R.id.episodeInfo);
        showPoster = (ImageView) hasViews.internalFindViewById(R.id.showPoster);
        showProgress = (ProgressBar) hasViews.internalFindViewById(R.id.showProgress);
        showTitle = (TextView) hasViews.internalFindViewById(R.id.showTitle);
        episodeNumber = (TextView) hasViews.internalFindViewById(R.id.episodeNumber);
        episodeAbsoluteNumberWrapper = hasViews.internalFindViewById(R.id.episodeAbsoluteNumberWrapper);
        episodeAbsoluteNumber = (TextView) hasViews.internalFindViewById(R.id.episodeAbsoluteNumber);
        badgeWrapper = hasViews.internalFindViewById(R.id.badgeWrapper);
        badge = (TextView) hasViews.internalFindViewById(R.id.badge);
        aired = (TextView) hasViews.internalFindViewById(R.id.aired);
        episodeTitle = (TextView) hasViews.internalFindViewById(R.id.episodeTitle);
        recentWatchers = (UsersMedalsView) hasViews.internalFindViewById(R.id.recentWatchers);
        episodeData = hasViews.internalFindViewById(R.id.episodeData);
        episodeTime = (TextView) hasViews.internalFindViewById(R.id.episodeTime);
        episodeNetwork = (TextView) hasViews.internalFindViewById(R.id.episodeNetwork);
        episodeDay = hasViews.internalFindViewById(R.id.episodeDay);
        episodeDayCount = (TextView) hasViews.internalFindViewById(R.id.episodeDayCount);
        episodeDayText = (TextView) hasViews.internalFindViewById(R.id.episodeDayText);
        loading = (ProgressBar) hasViews.internalFindViewById(R.id.loading);
        footer = hasViews.internalFindViewById(R.id.footer);
        btFindMore = (TZButton) hasViews.internalFindViewById(R.id.btFindMore);
        // initViews runs after every lookup above, whether or not each one found a view.
        initViews();
    }

    @Override
    void loadEpisodes(final TZRecyclerAdapter adapter, final int index, final RestEpisode episode) {
        // The arguments are final so the runnable can capture them; the superclass body then runs
        // on the main thread with a delay of zero.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super reaches AgendaFindMoreFooter's implementation instead of
                // this override, which would otherwise loop back into runTask.
                AgendaFindMoreFooter_.super.loadEpisodes(adapter, index, episode);
            }
        }, 0L);
    }

    @Override
    void updateEpisodes(final TZRecyclerAdapter adapter, final int index, final RestEpisode data, final List<RestEpisode> episodes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgendaFindMoreFooter_.super.updateEpisodes(adapter, index, data, episodes);
            }
        }, 0L);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        // Uses the same UI-thread handoff as above, here for the watched-state update.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgendaFindMoreFooter_.super.updateEpisodeWatched(episode);
            }
        }, 0L);
    }

    @Override
    void fetchEpisodes(final TZRecyclerAdapter adapter, final int index, final RestEpisode episode) {
        // The superclass fetch runs on BackgroundExecutor instead of the calling thread, so the
        // caller returns without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AgendaFindMoreFooter_.super.fetchEpisodes(adapter, index, episode);
                } catch (Throwable e) {
                    // Any Throwable, errors included, is passed to the default uncaught-exception
                    // handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
