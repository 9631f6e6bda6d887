/*
 * Row for setting how far a user has watched one show: fanart, name, a watched-range text, a
 * toggle for the whole show, and a horizontal list of seasons from
 * OnBoardingSeasonsProgressAdapter. Watch state lives on the bound RestShow as last season
 * watched, last episode watched and a progress count. The toggle and season taps (which arrive as
 * bus events) change that state, notify the listener set by setListener, recompute progress with
 * updateProgress and refresh the text and toggle with onDataChanged. The row listens to the bus
 * only while attached to a window, and the listener must be set before any tap.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.OnBoardingSeasonsProgressAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.dialog.ShowProgressPickerDialogBuiler;
import com.lantatia.tvshowtime.event.OnboardingSeasonProgressClickedEvent;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_show_progress)
public class ShowProgressItemView extends TZView implements TZViewHolder.Binder<RestShow> {

    @ViewById
    RecyclerView seasonsList;
    @ViewById
    TextView showName;
    @ViewById
    ImageView showFanart;
    @ViewById
    TextView showProgressEpisode;
    @ViewById
    ImageButton watchedButton;

    @Bean
    OnBoardingSeasonsProgressAdapter progressAdapter;
    @Bean
    OttoBus bus;

    private RestShow show;
    private ShowProgressPickerDialogBuiler.OnDataChangeListener listener;
    private LinearLayoutManager layoutManager;

    public ShowProgressItemView(Context context) {
        super(context);
    }

    public ShowProgressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowProgressItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    public void initViews() {
        // Lays the seasons out horizontally, in normal order.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        seasonsList.setLayoutManager(layoutManager);
        // The spacing drawable is added only after the last season.
        HorizontalItemDecoration seasonsListItemDecoration = ItemDecorations.horizontal(getContext()).last(R.drawable.item_decoration_big_transparent_horizontal_spacing)
                .create();
        seasonsList.addItemDecoration(seasonsListItemDecoration);
        seasonsList.setAdapter(progressAdapter);
    }

    public void setListener(ShowProgressPickerDialogBuiler.OnDataChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, final RestShow data) {
        if (data == null)
            return;
        // Kept for the click handler and bus events, which act on the most recently bound show.
        show = data;
        Glide.with(getContext()).load(show.getFanart(RestImageFanart.SIZE.VERY_BIG)).placeholder(R.drawable.default_fanart_big).error(R.drawable.default_fanart_big).centerCrop().dontAnimate().into(showFanart);
        showName.setText(show.getStrippedName());

        progressAdapter.setShow(show);
        progressAdapter.bind(show.getSeasons());
        // Uses the progress stored on the show as received; bind does not recompute it.
        onDataChanged(show);
        // Scrolls to the last season, or to 0 when the list is empty so the position never becomes
        // -1.
        seasonsList.scrollToPosition(progressAdapter.getItemCount() == 0 ? 0 : progressAdapter.getItemCount() - 1);
    }

    /**
     * Seasons numbered below the last watched season add all their episodes, the last watched
     * season adds the last watched episode number, and later seasons add nothing. Example: seasons
     * 1, 2 and 3 with 10, 8 and 12 episodes, last season 2 and last episode 5 give 10 + 5 = 15.
     */
    private void updateProgress() {
        int watchedEpisodes = 0;
        for (RestSeason season : show.getSeasons()) {
            if (season.getNumber() < show.getLastSeasonWatched()) {
                watchedEpisodes += season.getNbEpisodes();
            } else if (season.getNumber() == show.getLastSeasonWatched()) {
                watchedEpisodes += show.getLastEpisodeWatched();
            }
        }
        show.setProgress(watchedEpisodes);
    }

    public void onDataChanged(RestShow show) {
        // Reads the stored progress, so callers must update it first whenever the watch state has
        // changed.
        int watchedEpisodes = show.getProgress();
        int aired = show.getAiredEpisodes();
        Integer lastSeason = show.getLastSeasonWatched();
        RestSeason firstSeason = null;

        // With no seasons the range text keeps its old value, but the toggle state below is still
        // set.
        if (show.getSeasons().size() > 0) {
            firstSeason = show.getSeasons().get(0);
            Integer lastEp = show.getLastEpisodeWatched();
            // A zero last season or last episode means nothing has been watched yet.
            if (lastSeason != 0 && lastEp != 0) {
                String first = getResources().getString(R.string.SeasonFormat, firstSeason.getNumber()) + getResources().getString(R.string.EpisodeFormat, 1);
                // A fixed suffix is appended once progress reaches the aired count.
                String last = getResources().getString(R.string.SeasonFormat, lastSeason) + getResources().getString(R.string.EpisodeFormat, lastEp) + (watchedEpisodes >= aired ? " \ud83c\udf89" : "");
                String range = getResources().getString(R.string.WatchedEpisodesRange, first, last);
                showProgressEpisode.setText(range);
            } else {
                showProgressEpisode.setText(R.string.ShowNotStartedYet);
            }
        }
        // The toggle is on when the watched count reaches the aired count; with 0 aired episodes
        // it is on even when nothing has been watched.
        watchedButton.setActivated(watchedEpisodes >= aired);
    }

    @Click
    void watchedButton() {
        // Each step below reads the new state back from the button.
        watchedButton.setActivated(!watchedButton.isActivated());
        if (!watchedButton.isActivated()) {
            show.setProgress(0);
        }
        for (int i = 0; i < show.getSeasons().size(); i++) {
            // Only started seasons follow the toggle; the others keep their watched flag.
            if (progressAdapter.getItem(i).isSeasonStarted()) {
                progressAdapter.getItem(i).setWatched(watchedButton.isActivated());
            }
        }
        // Turning on marks the show watched up to the last aired season; turning off resets the
        // last season to 0.
        show.setLastSeasonWatched(watchedButton.isActivated() ? show.getLastAiredSeasonNumber() : 0);
        RestSeason lastRestSeason = progressAdapter.getSeason(show.getLastSeasonWatched());
        // The last episode changes only when the adapter returns a season for the new last season
        // number; otherwise it keeps its previous value.
        if (lastRestSeason != null) {
            show.setLastEpisodeWatched(watchedButton.isActivated() ? lastRestSeason.getNumberOfAiredEpisodes() : 0);
        }

        seasonsList.smoothScrollToPosition(watchedButton.isActivated() && progressAdapter.getItemCount() > 0 ? progressAdapter.getItemCount() - 1 : 0);

        // The listener receives the show before progress is recomputed; the next calls recompute
        // progress, refresh the text and toggle, and redraw the seasons.
        listener.onDataChanged(show);
        updateProgress();
        onDataChanged(show);
        progressAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the framework detach, so a detached row no longer receives season
        // events.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onOnboardingSeasonProgressClicked(OnboardingSeasonProgressClickedEvent event) {
        // Every attached row receives each event, so events from another show's season list are
        // ignored.
        if (((OnBoardingSeasonsProgressAdapter) event.getAdapter()).getShowId() != show.getId())
            return;
        updateAllSeasons(event.getLastSeasonWatched());
    }

    /**
     * Example with last watched season 4: tapping started season 2 while it is watched marks
     * seasons 1 and 2 watched and the rest not; tapping season 4 itself clears every season;
     * tapping started, unwatched season 3 marks 1 to 3 watched. If the tapped season has not
     * started, every season is cleared.
     */
    private void updateAllSeasons(RestSeason selectedSeason) {
        for (int i = 0; i < show.getSeasons().size(); i++) {
            RestSeason season = show.getSeasons().get(i);
            if (selectedSeason.isSeasonStarted() && (!selectedSeason.isWatched() || (selectedSeason.isWatched() && selectedSeason.getNumber() < show.getLastSeasonWatched()))) {
                progressAdapter.getItem(i).setWatched(season.getNumber() <= selectedSeason.getNumber());
            } else {
                progressAdapter.getItem(i).setWatched(false);
            }
        }

        // The selected season's watched flag, as read after the loop above, sets the new last
        // season and episode; when it is not watched, both drop to 0.
        if (selectedSeason.isWatched()) {
            show.setLastSeasonWatched(selectedSeason.getNumber());
            show.setLastEpisodeWatched(selectedSeason.getNumberOfAiredEpisodes());
        } else {
            show.setLastSeasonWatched(0);
            show.setLastEpisodeWatched(0);
        }

        listener.onDataChanged(show);
        updateProgress();
        onDataChanged(show);
        progressAdapter.notifyDataSetChanged();
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
        // Clears the Glide load on the fanart so a reused row does not show or receive the
        // previous show's image.
        if (showFanart != null)
            Glide.with(getContext()).clear(showFanart);
    }

}
