package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KGetStartedActivity_;
import com.lantatia.tvshowtime.adapter.KEpisodesAdapter;
import com.lantatia.tvshowtime.adapter.KShowsAdapter;
import com.lantatia.tvshowtime.event.KShowsViewModeChangedEvent;
import com.lantatia.tvshowtime.fragment.KMyShowsEpisodesTabFragment;
import com.lantatia.tvshowtime.fragment.KMyShowsEpisodesTabFragment_;
import com.lantatia.tvshowtime.view.KAddMoreShowsBannerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * The shows tab's watch list lists the next episode to watch of each followed show, as the server sends it; a show
 * saved for later is listed only under "See watch later shows".
 */
public class ShowsWatchListTest extends ShowsHost {

    @Test
    public void theWatchListShowsTheNextEpisodeOfEachFollowedShow() throws Exception {
        TVShowTimeApplication app = startApp();
        app.getRestClient().markEpisodeWatched(105101, 0);
        app.getRestClient().saveShowForLater(app.getUserId(), 105); // before signing in: the signed-in user counts it
        signIn(app, "wanda");
        app.getRestClient().markEpisodeWatched(101101, 0); // watching a first episode follows the show
        app.getRestClient().markEpisodeWatched(103101, 0);

        Activity main = openLink("tvst://shows/watchlist");
        RecyclerView list = showsTab(main, KShowsAdapter.TYPE.WATCH_LIST);
        waitFor(() -> anyRowHas(list, "Harbor Lights", "Undertow") && anyRowHas(list, "Signal Over Saltmarsh", "Carrier Wave")
                && anyRowHas(list, main.getString(R.string.SeeWatchLaterShows)));
        assertFalse(anyRowHas(list, "First Light"));
        assertFalse(anyRowHas(list, "Northbound Nine"));

        list.findViewById(R.id.btDiscover).performClick(); // "See watch later shows": the saved show comes after the others
        waitFor(() -> anyRowHas(list, "Northbound Nine", "Sleeper Car"));
        assertEquals(1, rows(list).stream().filter(row -> row.contains("Harbor Lights")).count());

        // the tab's view goes (the tab kept) while the view mode changes: once back, it lists the shows again
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.episodesList) == list).findFirst().get();
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        EventBus.getDefault().post(new KShowsViewModeChangedEvent());
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView back = showsTab(main, KShowsAdapter.TYPE.WATCH_LIST);
        waitFor(() -> anyRowHas(back, "Harbor Lights", "Undertow"));

        // the my-shows upcoming tab: nothing is coming for her shows, and the tab says so
        KMyShowsEpisodesTabFragment upcoming = KMyShowsEpisodesTabFragment_.builder().type(KEpisodesAdapter.TYPE.UPCOMING).build();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, upcoming).commitNow();
        waitFor(() -> upcoming.requireView().findViewById(R.id.emptyList).getVisibility() == View.VISIBLE);

        // under five shows followed, the banner above the navigation asks for more; its button opens the add-shows step
        waitFor(() -> PeopleHost.find(main.getWindow().getDecorView(), KAddMoreShowsBannerView.class) != null);
        PeopleHost.find(main.getWindow().getDecorView(), KAddMoreShowsBannerView.class).findViewById(R.id.btAddShows).performClick();
        assertEquals(KGetStartedActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
