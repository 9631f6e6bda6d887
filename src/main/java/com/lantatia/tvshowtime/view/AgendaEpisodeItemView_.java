/*
 * Extends AgendaEpisodeItemView to set up its dependencies, inflate its layout, bind its child
 * views and move several methods onto the right thread. The constructor runs init_, which fills
 * app and calls initActivity while this view's notifier is the current one. onFinishInflate then
 * inflates the layout and has that notifier call onViewChanged, which looks up the children and
 * finally calls initViews. fetchEpisodes runs on a background thread, and loadEpisodes,
 * updateEpisodes and shareTimeSpent are always posted to the UI thread. updateEpisodeWatched runs
 * at once on the main thread and is posted from any other thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEpisode;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.agenda_episode_view into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class AgendaEpisodeItemView_
    extends AgendaEpisodeItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate. From then on, later calls skip inflation and binding.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Collects the listeners registered during init_ and tells them once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgendaEpisodeItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created in code is not inflated from XML.
     * Without that call the child fields would stay null.
     */
    public static AgendaEpisodeItemView build(Context context) {
        AgendaEpisodeItemView_ instance = new AgendaEpisodeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.agenda_episode_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one and keeps the previous one, so the
        // registration just below lands on this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Runs before any child view is bound, so initActivity cannot rely on the view fields.
        // Those are set later, in onViewChanged.
        initActivity();
        // Puts the earlier notifier back so views built afterwards do not register with this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast relies on each caller asking for the type the layout really has at
        // that id. A mismatch fails with ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    /**
     * The notifier calls this after inflation. The fields are filled before initViews runs, so
     * initViews sees them bound. An id the layout lacks leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        watchedSectionBg = hasViews.internalFindViewById(R.id.watchedSectionBg);
        bottomAdStrip = hasViews.internalFindViewById(R.id.bottomAdStrip);
        topAdStrip = hasViews.internalFindViewById(R.id.topAdStrip);
        episodeSection = hasViews.internalFindViewById(R.id.episodeSection);
        episodeLine = hasViews.internalFindViewById(R.id.episodeLine);
        episodeComments = hasViews.internalFindViewById(R.id.episodeComments);
        agendaSection = hasViews.internalFindViewById(R.id.agendaSection);
        episodeDay = hasViews.internalFindViewById(R.id.episodeDay);
        episodeTitle = ((TextView) hasViews.internalFindViewById(R.id.episodeTitle));
        episodeNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeNumber));
        episodeNetwork = ((TextView) hasViews.internalFindViewById(R.id.episodeNetwork));
        episodeTime = ((TextView) hasViews.internalFindViewById(R.id.episodeTime));
        badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        showTitle = ((TextView) hasViews.internalFindViewById(R.id.showTitle));
        episodeDayCount = ((TextView) hasViews.internalFindViewById(R.id.episodeDayCount));
        episodeDayText = ((TextView) hasViews.internalFindViewById(R.id.episodeDayText));
        btWatched = ((TextView) hasViews.internalFindViewById(R.id.btWatched));
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        episodeCheck = ((ImageView) hasViews.internalFindViewById(R.id.episodeCheck));
        loading = ((ProgressBar) hasViews.internalFindViewById(R.id.loading));
        initViews();
    }

    @Override
    void loadEpisodes() {
        // Posts with no delay even when already on the UI thread. The superclass body then runs in
        // a later pass of the main loop, not inside this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgendaEpisodeItemView_.super.loadEpisodes();
            }
        }, 0L);
    }

    @Override
    void fetchEpisodes() {
        // Runs the superclass body off the UI thread with no delay, so this call returns before
        // the fetch finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AgendaEpisodeItemView_.super.fetchEpisodes();
                } catch (final Throwable e) {
                    // A failure goes to the default uncaught-exception handler, as it would on a
                    // plain thread, and is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateEpisodes(final List<RestEpisode> episodes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgendaEpisodeItemView_.super.updateEpisodes(episodes);
            }
        }, 0L);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        // On the main thread the update runs directly and is done before the call returns. From
        // other threads it is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AgendaEpisodeItemView_.super.updateEpisodeWatched(episode);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgendaEpisodeItemView_.super.updateEpisodeWatched(episode);
            }
        }, 0L);
    }

    @Override
    void shareTimeSpent(final RestEpisode episode) {
        // Always posted, even from the UI thread, so sharing starts after the current work on the
        // main loop.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AgendaEpisodeItemView_.super.shareTimeSpent(episode);
            }
        }, 0L);
    }

}
