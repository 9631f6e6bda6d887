/*
 * Shows one show's row in an onboarding progress picker: its fanart, its name, a horizontal list
 * of seasons and a button that marks the whole show watched or unwatched. bind loads the show and
 * hands its seasons to the season adapter. A season tap arrives as an
 * OnboardingSeasonProgressClickedEvent on the event bus and goes to updateAllSeasons, while a
 * button tap goes to watchedButton. Both paths edit the shared show's last season and episode
 * watched, notify the listener, recompute progress, refresh the label and button through
 * onDataChanged, and redraw the adapter. setListener must be called before either path runs, since
 * both call the listener directly.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.OnBoardingSeasonsProgressAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.dialog.ShowProgressPickerDialogBuiler;
import com.lantatia.tvshowtime.event.OnboardingSeasonProgressClickedEvent;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.AccessibilityUtils;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.Nullable;

/**
 * The GetStartedShowProgressItemView_ subclass inflates this layout and wires the annotated fields
 * and the click handler, so instances are built through that subclass.
 */
@EViewGroup(R.layout.item_get_started_show_progress)
public class GetStartedShowProgressItemView
        extends TZItemView<RestShow> {

    /**
     * Default EventBus, registered on attach and unregistered on detach, so only rows on screen
     * receive season click events.
     */
    @EventBusGreenRobot
    public EventBus bus;
    @ViewById
    public ImageView showFanart;
    @ViewById
    public RecyclerView seasonsList;
    @ViewById
    public TextView showName, showProgressEpisode;
    @ViewById
    public AppCompatButton watchedButton;
    /**
     * updateAllSeasons and watchedButton index this adapter in step with show.getSeasons(), so
     * both lists must have the same order and length.
     */
    @Bean
    public OnBoardingSeasonsProgressAdapter progressAdapter;
    /**
     * Last non-null show passed to bind; every handler reads and edits it.
     */
    private RestShow show;
    private LinearLayoutManager lm;
    /**
     * Receives the edited show after each season or button change.
     */
    private ShowProgressPickerDialogBuiler.OnDataChangeListener listener;

    public GetStartedShowProgressItemView(Context context) {
        super(context);
    }

    public GetStartedShowProgressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetStartedShowProgressItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     RestShow show) {
        // super.bind runs even for a null show; returning then keeps the fields from the previous
        // bind.
        super.bind(adapter, position, show);
        if (show == null) {
            return;
        }
        this.show = show;
        GlideApp.with(getContext())
                .load(show.getFanart(RestImageFanart.SIZE.VERY_BIG))
                .fanart()
                .into(showFanart);
        showName.setText(show.getStrippedName());
        progressAdapter.setShow(this.show);
        progressAdapter.bind(this.show.getSeasons());
        // The camel-cased show name plus "ItemAll" becomes the button's content description for
        // automation, so each row's button can be found by its show.
        String label = StringUtils.toCamelCase(this.show.getName(),
                false,
                true);
        AccessibilityUtils.Companion.initViewContentDescriptionForAutomation(
                watchedButton,
                label + "ItemAll");
        // Brings the range label and the button state in line with the progress already stored on
        // the show.
        onDataChanged(this.show);
    }

    /**
     * Applies a tap on one season to the whole list. If the tapped season has started and is
     * either unwatched, or watched but numbered below the show's last watched season, every season
     * numbered at or below it is marked watched and the rest unwatched; otherwise all are marked
     * unwatched. Example: last watched 3 and a tap on watched season 2 marks seasons 1 and 2
     * watched and 3 onward unwatched.
     */
    private void updateAllSeasons(RestSeason season) {
        // AIRED is 0, so the unwatched branch resets both the last season and the last episode to
        // 0.
        final Integer AIRED = 0;
        for (int i = 0; i < show.getSeasons().size(); i++) {
            final RestSeason seasoni = show.getSeasons().get(i);
            if (season.isSeasonStarted() &&
                    (!season.isWatched() ||
                            (season.isWatched() &&
                                    season.getNumber() <
                                            show.getLastSeasonWatched()))) {
                progressAdapter.getItem(i).setWatched(
                        seasoni.getNumber() <= season.getNumber());
            } else {
                progressAdapter.getItem(i).setWatched(false);
            }
        }
        // A watched tapped season becomes the last watched one, with all of its aired episodes
        // counted.
        if (season.isWatched()) {
            show.setLastSeasonWatched(season.getNumber());
            show.setLastEpisodeWatched(season.getNumberOfAiredEpisodes());
        } else {
            show.setLastSeasonWatched(AIRED);
            show.setLastEpisodeWatched(AIRED);
        }
        listener.onDataChanged(show);
        // updateProgress must run before onDataChanged, which compares the new progress with the
        // aired count to set the label and the button.
        updateProgress();
        onDataChanged(show);
        progressAdapter.notifyDataSetChanged();
    }

    @AfterViews
    public void initViews() {
        // Seasons scroll horizontally, and the decoration adds the spacing drawable after the last
        // season.
        lm = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL,
                false);
        seasonsList.setLayoutManager(lm);
        HorizontalItemDecoration lid = ItemDecorations
                .horizontal(getContext())
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create();
        seasonsList.addItemDecoration(lid);
        seasonsList.setAdapter(progressAdapter);
        // The button's tag holds tracking data: the action name, and a deep copy of the view's
        // event parameters with value 100, so adding value leaves the original parameters
        // untouched.
        watchedButton.setTag(new TrackingHelper.TrackingData() {
            @Nullable
            @Override
            public JsonObject getData() {
                JsonObject obj = getEventParam().deepCopy();
                obj.addProperty("value", 100);
                return obj;
            }

            @Nullable
            @Override
            public String getAction() {
                return "onboarding_show_progress_set";
            }
        });
    }

    @Click
    public void watchedButton() {
        // Toggles whole-show completion. Activating marks started seasons watched and sets the
        // last watched pair to the last aired season and its aired episode count. Deactivating
        // clears started seasons and sets the last season to 0.
        watchedButton.setActivated(!watchedButton.isActivated());
        if (!watchedButton.isActivated()) {
            show.setProgress(0);
        }
        // Seasons that haven't started are left as they are in both directions.
        for (int i = 0; i < show.getSeasons().size(); i++) {
            if (progressAdapter.getItem(i).isSeasonStarted()) {
                progressAdapter.getItem(i).setWatched(watchedButton
                        .isActivated());
            }
        }
        show.setLastSeasonWatched(
                watchedButton.isActivated() ?
                        show.getLastAiredSeasonNumber() :
                        0);
        final RestSeason season = progressAdapter
                .getSeason(show.getLastSeasonWatched());
        // If the adapter has no season with that number, the last episode watched keeps its
        // previous value.
        if (season != null) {
            show.setLastEpisodeWatched(watchedButton.isActivated() ?
                    season.getNumberOfAiredEpisodes() : 0);
        }
        // Scrolls to the last season when activating and to the first otherwise. Example: 6
        // seasons activated scroll to index 5, and an empty list gives 0.
        int position = watchedButton.isActivated() &&
                progressAdapter.getItemCount() > 0 ?
                progressAdapter.getItemCount() - 1 :
                0;
        seasonsList.smoothScrollToPosition(position);
        listener.onDataChanged(show);
        updateProgress();
        // onDataChanged sets the button from progress >= aired, so the toggled state is replaced
        // by whatever the recomputed progress gives.
        onDataChanged(show);
        progressAdapter.notifyDataSetChanged();
        // Copied so that show_id and screen_name don't end up in the object returned by
        // getEventParam.
        JsonObject obj = getEventParam().deepCopy();
        obj.addProperty("show_id", show.getId());
        obj.addProperty("screen_name", "set_progress");
        trackingHelper.track("onboarding_show_completed_button_tapped",
                obj,
                null,
                0,
                null,
                false);
    }

    // Progress = all episodes of earlier seasons + episodes watched in the last watched season
    private void updateProgress() {
        // Example: seasons 1, 2 and 3 with 10, 8 and 12 episodes, last season watched 2 and last
        // episode 5 give 10 + 5 = 15; season 3 adds nothing.
        int progress = 0;
        for (RestSeason s : show.getSeasons()) {
            if (s.getNumber() < show.getLastSeasonWatched()) {
                progress += s.getNbEpisodes();
            } else if (s.getNumber() == show.getLastSeasonWatched()) {
                progress += show.getLastEpisodeWatched();
            }
        }
        show.setProgress(progress);
    }

    /**
     * Builds the label running from episode 1 of the first listed season to the last watched
     * season and episode, using the SeasonFormat, EpisodeFormat and WatchedEpisodesRange strings,
     * and activates the button once progress reaches the aired episode count.
     */
    public void onDataChanged(RestShow show) {
        final int progress = show.getProgress();
        int nbAired = show.getAiredEpisodes();
        Integer lastSeasonWatched = show.getLastSeasonWatched();
        // With no seasons the label keeps its current text, and only the button state is updated.
        if (show.getSeasons().size() > 0) {
            final RestSeason firstSeason = show.getSeasons().get(0);
            Integer lastEpisodeWatched = show.getLastEpisodeWatched();
            // A zero in either field means nothing is watched yet, so the label is cleared.
            if (lastSeasonWatched != 0 && lastEpisodeWatched != 0) {
                String fromText = getResources().getString(R.string.SeasonFormat,
                        firstSeason.getNumber()) +
                        " | " +
                        getResources().getString(R.string.EpisodeFormat,
                                1);
                // The party emoji is appended when progress reaches the aired count, for example
                // 24 of 24.
                String toText = getResources().getString(R.string.SeasonFormat,
                        lastSeasonWatched) +
                        " | " +
                        getResources().getString(R.string.EpisodeFormat,
                                lastEpisodeWatched) +
                        (progress >= nbAired ? " 🎉" : "");
                String text =
                        getResources().getString(R.string.WatchedEpisodesRange,
                                fromText,
                                toText);
                showProgressEpisode.setText(text);
            } else {
                showProgressEpisode.setText(null);
            }
        }
        // Example: progress 18 with 20 aired leaves the button inactive, while 20 or more
        // activates it.
        watchedButton.setActivated(progress >= nbAired);
    }

    @Subscribe
    public void onOnboardingSeasonProgressClicked(OnboardingSeasonProgressClickedEvent event) {
        // Every attached row receives each event; matching the adapter's show id with this row's
        // show keeps a tap from changing other rows. The event's adapter must be an
        // OnBoardingSeasonsProgressAdapter, or the cast throws.
        if (((OnBoardingSeasonsProgressAdapter) event.getAdapter()).getShowId() == show.getId()) {
            updateAllSeasons(event.getLastSeasonWatched());
        }
    }

    public void setListener(ShowProgressPickerDialogBuiler.OnDataChangeListener listener) {
        this.listener = listener;
    }
}
