/*
 * Shows the user's selected shows during onboarding so progress can be set on each one, and totals
 * the watch time across them. On resume, the adapter is refilled from the host activity's
 * selectedShows and the total is computed at once. As the progress picker's data-change listener,
 * onDataChanged later recomputes the total from every show in the adapter. It then pushes that
 * total, with the list's scroll position, to the activity. Adapter load callbacks change the
 * loading state only while the fragment is resumed, and pausing detaches the listener and ends any
 * loading state.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.GetStartedShowProgressAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.dialog.ShowProgressPickerDialogBuiler;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_get_started_shows_progress)
public class GetStartedShowsProgressFragment extends KGetStartedFragment implements ShowProgressPickerDialogBuiler.OnDataChangeListener, TZRecyclerAdapter.OnLoadListener {

    @EventBusGreenRobot
    public EventBus bus;

    @Bean
    public GetStartedShowProgressAdapter adapter;
    @Bean
    public TrackingHelper trackingHelper;
    /**
     * Read from the fragment arguments and also kept in saved state, so a value restored after
     * recreation replaces the argument. It stays false when neither is present.
     */
    @FragmentArg
    @InstanceState
    public Boolean finishSetup = false;

    @ViewById
    public RecyclerView showProgressList;

    /**
     * Created in initViews; onDataChanged reads it for the scroll position, so views must exist
     * before a recompute.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Running total in runtime units, reset to 0 at the start of each recompute.
     */
    private int timeSpent = 0;

    /**
     * Clearing first makes repeated calls replace the list instead of appending duplicates.
     */
    private void load() {
        adapter.clear();
        adapter.addAll(getGetStartedActivity().selectedShows);
    }

    @AfterInject
    public void init() {
        setScreenName("/tutorial/mark_seen");
        // Registers this fragment with the adapter as its listener, before any view exists.
        adapter.bind(this);
    }

    @AfterViews
    public void initViews() {
        layoutManager = new LinearLayoutManager(getContext());
        showProgressList.setLayoutManager(layoutManager);
        showProgressList.setHasFixedSize(true);
        showProgressList.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {

    }

    /**
     * The show argument is ignored and onResume passes null; the whole total is rebuilt from the
     * adapter. Example: runtime 45, last watched season 2 episode 3, season 1 with 10 episodes.
     * Season 1 adds 10*45=450, season 2 adds 3*45=135, later seasons add nothing, total 585.
     */
    @Override
    public void onDataChanged(RestShow show) {
        timeSpent = 0;
        for (RestShow watchedShow : adapter.getAll()) {
            final int runtime = watchedShow.getRuntime();
            final int lastSeasonWatched = watchedShow.getLastSeasonWatched();
            final int lastEpisodeWatched = watchedShow.getLastEpisodeWatched();
            for (RestSeason season : watchedShow.getSeasons()) {
                if (season.getNumber() < lastSeasonWatched) {
                    timeSpent += season.getNbEpisodes() * runtime;
                } else if (season.getNumber() == lastSeasonWatched) {
                    timeSpent += (runtime * lastEpisodeWatched);
                }
            }
        }
        // Besides the total, the activity gets the last visible position, the item count and the
        // list, so it can relate the figure to what is on screen.
        getGetStartedActivity().updateTimeSpent(KSetupEntities.TYPE.SHOWS, layoutManager.findLastVisibleItemPosition(), layoutManager.getItemCount(), showProgressList, 0, timeSpent);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception e) {
        // Callbacks that arrive while paused are dropped, because onPause already ended the
        // loading state.
        if (!isResumed())
            return;
        // Both branches end the loading state; an empty adapter goes through onLoaded, which does
        // so after its own resume check.
        if (adapter.isEmpty())
            onLoaded(key, page, nb);
        else
            loaded();
        // The retry reloads from the activity's selection; the lambda returns Unit.INSTANCE
        // because the callback is a Kotlin function type.
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (!isResumed())
            return;
        loaded();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (!isResumed())
            return;
        // Only the first page shows the loading indicator, so later pages load without it.
        if (page == 0)
            loading();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        // The list is null once the view has been destroyed, which can happen before this pause.
        if (showProgressList != null)
            showProgressList.stopScroll();
        loaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        // Reload before recomputing so the total reflects the activity's current selection.
        load();
        onDataChanged(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The event parameters are deep-copied so the tracking call gets its own instance of them.
        trackingHelper.track("onboarding_set_progress_screen_opened", getEventParam().deepCopy(), new RestNewUser(app.getUserId().intValue()), 0, null, false);
    }
}
