package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.data.BarEntry;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.LeaderboardsAdapter;
import com.lantatia.tvshowtime.fragment.LeaderboardsTabFragment;
import com.lantatia.tvshowtime.view.ProfileStatChartBarDiagramItemView;
import com.lantatia.tvshowtime.view.ProfileStatChartItemView;
import com.lantatia.tvshowtime.view.ProfileStatLeaderboardsItemView;
import com.lantatia.tvshowtime.view.ProfileStatTimeSpentItemView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stats: the user's leaderboards, the figures the server computes from what the user watched, chart by chart (time
 *  in months, days and hours), the charts a figure pages to (a tap goes to a chart's next dimension, a notice while the user
 *  has no data), and the user ranked by time spent among those they follow. */
public class ProfileStatsTest extends ProfileHost {

    @Test
    public void theStatsLinkShowsTheLeaderboardsAndTheServersFiguresForEachChart() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "stats1");
        Activity empty = openLink("tvst://profile/stats"); // nothing watched yet: the first chart says so
        List<ProfileStatChartItemView> charts = new ArrayList<>();
        waitFor(() -> rows(empty, ProfileStatChartItemView.class, charts, c -> c) && charts.get(0).viewPager.getChildCount() > 0);
        TextView notice = ((ProfileStatChartBarDiagramItemView) charts.get(0).viewPager.getChildAt(0)).notEnoughData;
        assertEquals(List.of(View.VISIBLE, "Not enough data yet"), List.of(notice.getVisibility(), notice.getText().toString()));
        List<ProfileStatLeaderboardsItemView> firstLeaderboards = new ArrayList<>(); // the user follows nobody yet
        waitFor(() -> rows(empty, ProfileStatLeaderboardsItemView.class, firstLeaderboards, r -> r));
        firstLeaderboards.get(0).table.performClick();
        UserActivity_ firstScreen = startedScreen(UserActivity_.class);
        waitFor(() -> firstScreen.findViewById(R.id.pager) != null);
        ((ViewPager) firstScreen.findViewById(R.id.pager)).setCurrentItem(0); // the Following tab
        waitFor(() -> following(firstScreen.getSupportFragmentManager().getFragments()) != null);
        LeaderboardsTabFragment following = following(firstScreen.getSupportFragmentManager().getFragments());
        assertEquals(View.VISIBLE, following.emptyList.getVisibility()); // it says so
        following.onRefresh(); // and a pull on it keeps saying so
        nextFrame();
        assertEquals(View.VISIBLE, following.emptyList.getVisibility());
        firstScreen.finish();
        empty.finish();

        call("POST", "/watched_episodes/episode/101101", app.getAccessToken(), "");
        call("POST", "/watched_episodes/episode/101102", app.getAccessToken(), "");
        String[] friend = account("statsfriend"); // watched three episodes: more time than the user
        for (String episode : List.of("101101", "101102", "101103"))
            call("POST", "/watched_episodes/episode/" + episode, friend[0], "");
        call("POST", "/user/" + app.getUserId() + "/follow", app.getAccessToken(), "user_id=" + friend[1]);
        Activity stats = openLink("tvst://profile/stats");
        List<ProfileStatLeaderboardsItemView> leaderboards = new ArrayList<>();
        waitFor(() -> rows(stats, ProfileStatLeaderboardsItemView.class, leaderboards, r -> r)
                && texts(leaderboards.get(0).tableEntries).equals(List.of("Harbor Lights", "#1")));
        waitFor(() -> rows(stats, ProfileStatChartItemView.class, charts, c -> c) && charts.stream().allMatch(c -> c.headers.getChildCount() > 0)
                && charts.get(0).viewPager.getChildCount() > 0);
        assertEquals(List.of(List.of("Episodes watched", "2", "Time spent", "00", "months", "00", "days", "01", "hours", "Movies watched", "0"), // two 45-minute episodes
                List.of("Time to watch", "00", "months", "00", "days", "04", "hours", "Episodes to watch", "6"), List.of("Comments", "0"),
                List.of("Emotions", "0"), List.of("Shows followed", "1")), charts.stream().map(c -> texts(c.headers)).toList()); // watched, remaining, comments, emotions, shows
        ProfileStatChartBarDiagramItemView episodes = (ProfileStatChartBarDiagramItemView) charts.get(0).viewPager.getChildAt(0);
        assertEquals("Episodes by day of the week", episodes.chartTitle.getText().toString());
        episodes.performClick(); // the next dimension: by show
        BarEntry show = episodes.chart.getData().getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals(List.of("Episodes by show", "Harbor Lights", 2f), List.of(episodes.chartTitle.getText().toString(), show.getData(), show.getY()));

        List<ProfileStatTimeSpentItemView> timeSpent = new ArrayList<>();
        waitFor(() -> rows(stats, ProfileStatTimeSpentItemView.class, timeSpent, r -> r)
                && texts(timeSpent.get(0).tableEntries).size() > 4);
        assertEquals(List.of("1. statsfriend", "2h", "2. You stat stats1", "1h", "See all"), texts(timeSpent.get(0).tableEntries));

        leaderboards.get(0).table.performClick(); // the leaderboards screen
        View screen = startedScreen(UserActivity_.class).getWindow().getDecorView();
        waitFor(() -> MovieScreens.texts(screen).containsAll(List.of("Harbor Lights", "1")));
        LeaderboardsAdapter ranks = (LeaderboardsAdapter) ((RecyclerView) DiscoverTest.find(screen, v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof LeaderboardsAdapter && ((RecyclerView) v).getAdapter().getItemCount() > 0)).getAdapter();
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(ranks); // a reload: header, rank and footer are each told
        ranks.reset();
        ranks.loadUser(app.getUserId());
        waitFor(() -> ranks.isLoaded() && !ranks.isLoading());
        assertEquals(ranks.getItemCount(), notified.rows);

        timeSpent.get(0).table.performClick(); // the time-spent screen ranks both
        View friends = startedScreen(UserActivity_.class).getWindow().getDecorView();
        waitFor(() -> MovieScreens.texts(friends).containsAll(List.of("statsfriend", "stats1")));
    }

    /** The leaderboards' Following tab among these fragments and theirs, once it is resumed; else null. */
    private static LeaderboardsTabFragment following(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof LeaderboardsTabFragment && ((LeaderboardsTabFragment) f).friends && f.isResumed()) return (LeaderboardsTabFragment) f;
            LeaderboardsTabFragment found = following(f.getChildFragmentManager().getFragments());
            if (found != null) return found;
        }
        return null;
    }

    /** What of each row of that type the stats list shows, in its order (the list laid out with room for all its rows); false while it has none. */
    private static <T extends View, V> boolean rows(Activity stats, Class<T> type, List<V> out, Function<T, V> read) {
        out.clear();
        ViewGroup list = stats.findViewById(R.id.recyclerView);
        if (list != null) MovieScreens.texts(list);
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            if (type.isInstance(list.getChildAt(i))) out.add(read.apply(type.cast(list.getChildAt(i))));
        return !out.isEmpty();
    }
}
