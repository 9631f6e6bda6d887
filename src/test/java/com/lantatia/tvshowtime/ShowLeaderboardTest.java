package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.fragment.ShowLeaderboardTabFragment;
import com.lantatia.tvshowtime.view.LeaderboardChallengerItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A show's leaderboard (ShowActivity_ with the leaderboard, as a leaderboard row opens it) ranks whom the server ranks. */
public class ShowLeaderboardTest extends ProfileHost {

    @Test
    public void theLeaderboardRanksTheShowsWatchersAndItsFriendsTabWhomTheUserFollows() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "rank0");
        String[] ivy = account("ivy"), zed = account("zed");
        for (String[] u : new String[][] {ivy, zed})
            call("PUT", "/user/" + u[1] + "/show_progress", u[0], "show_id=101&season_number=1");
        call("PUT", "/user/" + app.getUserId() + "/episode_progress", app.getAccessToken(), "episode_id=101101");
        call("POST", "/user/" + app.getUserId() + "/follow", app.getAccessToken(), "user_id=" + ivy[1]);

        ActivityController<ShowActivity_> screen = Robolectric.buildActivity(ShowActivity_.class,
                ShowActivity_.intent(app).showId(101).leaderboard(true).get()).setup();
        ShowActivity_ page = screen.get();
        String you = page.getString(R.string.You);
        ViewPager pager = page.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && tab(pager, 2).leadersList != null); // it opens on the last tab: everyone
        waitFor(() -> ranks(tab(pager, 2).leadersList).equals(List.of("1. ivy", "2. zed", "3. " + you)));

        pager.setCurrentItem(0); // the friends tab: the user and whom they follow
        waitFor(() -> tab(pager, 0).leadersList != null);
        waitFor(() -> ranks(tab(pager, 0).leadersList).equals(List.of("1. ivy", "2. " + you)));
        assertEquals(List.of("1.", "ivy", page.getString(R.string.XPointsPluralStr, "4")),
                texts(tab(pager, 0).leadersList.getChildAt(1)).subList(0, 3)); // the first row, below the header

        int tabs = pager.getAdapter().getCount(); // all three tabs were opened
        android.app.FragmentManager frames = page.getFragmentManager();
        for (int i = 0; i <= tabs; i++) frames.beginTransaction().addToBackStack(null).commit();
        frames.executePendingTransactions();
        screen.recreate(); // recreated from its saved state, each tab pops one entry of the framework back stack, not two
        nextFrame();
        assertEquals(1, screen.get().getFragmentManager().getBackStackEntryCount());

        // a show the server does not know shows an error
        ShowActivity_ unknown = Robolectric.buildActivity(ShowActivity_.class,
                ShowActivity_.intent(app).showId(999).leaderboard(true).get()).setup().get();
        waitFor(() -> unknown.getString(R.string.Error).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ShowLeaderboardTabFragment tab(ViewPager pager, int position) {
        return (ShowLeaderboardTabFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Each leaderboard row's rank and name, once the list is laid out on a tall screen. */
    private static List<String> ranks(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof LeaderboardChallengerItemView)
                out.add(String.join(" ", texts(list.getChildAt(i)).subList(0, 2)));
        return out;
    }
}
