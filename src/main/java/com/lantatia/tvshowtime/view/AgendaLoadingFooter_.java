/*
 * Wraps AgendaLoadingFooter so that creating it inflates R.layout.loading_footer, injects the same
 * helpers and EventBus as the agenda row, and binds view fields. Like the agenda row, construction
 * registers this view on its own notifier. onFinishInflate inflates the layout once and fires the
 * notifier, so onViewChanged binds fields and calls initViews. Episode loading, updating and
 * watched updates are posted to the main thread, and fetching runs on a background executor.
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

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AgendaLoadingFooter_
    extends AgendaLoadingFooter
    implements HasViews,
        OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate so any later call only reaches super and neither
     * re-inflates loading_footer nor rebinds fields.
     */
    private boolean alreadyInflated_ = false;
    /**
     * This instance's own notifier: init_ registers the view on it, and onFinishInflate fires it
     * after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgendaLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * The only constructor takes just a Context. Calling onFinishInflate here is what inflates the
     * layout and binds footer and loadingText; without it, bind would hit null fields.
     */
    public static AgendaLoadingFooter build(Context context) {
        AgendaLoadingFooter_ instance = new AgendaLoadingFooter_(context);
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
        // Attaches loading_footer's children directly under this view so findViewById can reach
        // them.
        inflate(getContext(), R.layout.loading_footer, this);
        onViewChangedNotifier_.notifyViewChanged(this);
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below targets it, then restores the
        // previous notifier once injection and initActivity are done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers and bus are set before initActivity runs; the view fields are not bound yet.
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
        // Unchecked cast; a missing id returns null and a wrong widget type fails with
        // ClassCastException where the result is cast.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The agenda-row ids are looked up too, so any of them absent from loading_footer leaves
        // the inherited field null. initViews still runs after all of them.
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
        // The two footer fields that bind writes to come from loading_footer.
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
        initViews();
    }

    @Override
    void loadEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode episode) {
        // Posted without delay to the main thread, so the call returns immediately and the parent
        // method runs afterwards on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AgendaLoadingFooter_.super.loadEpisodes(adapter, position, episode);
            }

        }, 0L);
    }

    @Override
    void updateEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode episode, final List<RestEpisode> episodes) {
        // Runs the parent's updateEpisodes on the main thread with the captured arguments.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AgendaLoadingFooter_.super.updateEpisodes(adapter, position, episode, episodes);
            }

        }, 0L);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode watchedEpisode) {
        // Lets any thread request a watched-state update; the parent's method always runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AgendaLoadingFooter_.super.updateEpisodeWatched(watchedEpisode);
            }

        }, 0L);
    }

    @Override
    void fetchEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode episode) {
        // Runs the parent's fetch on a background thread with no serial key, so fetches may
        // overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    AgendaLoadingFooter_.super.fetchEpisodes(adapter, position, episode);
                } catch (Throwable e) {
                    // Errors go to the default uncaught-exception handler rather than being
                    // swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
