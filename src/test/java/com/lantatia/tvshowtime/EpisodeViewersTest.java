package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.adapter.UsersAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Episode viewers: the episode page from its own start (the intent an episode row builds) counts the users the server
 * holds as the episode's viewers and shows the latest; a tap lists them. An episode nobody watched says so.
 */
public class EpisodeViewersTest extends ProfileHost {

    @Test
    public void theEpisodePageListsItsRecentWatchers() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "viewer9");
        for (String name : new String[] {"ada9", "ben9"}) {
            String[] other = account(name);
            call("PUT", "/user/" + other[1] + "/episode_progress", other[0], "episode_id=101101");
        }
        View page = episodePage(app, 101101);
        waitFor(() -> texts(page).contains("+2"));
        page.findViewById(R.id.firstUser).performClick();
        waitFor(() -> texts(page).containsAll(List.of("ada9", "ben9")));
        UsersAdapter viewers = (UsersAdapter) ((RecyclerView) DiscoverTest.find(page,
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof UsersAdapter)).getAdapter();
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(viewers); // a reload tells both viewers' rows
        viewers.reset();
        viewers.loadEpisodeViewers(101, 101101, 0);
        waitFor(() -> viewers.isLoaded() && !viewers.isLoading());
        assertEquals(List.of(2, 2), List.of(viewers.getItemCount(), notified.rows));

        View unseen = episodePage(app, 101103);
        waitFor(() -> texts(unseen).contains(app.getString(R.string.XWatchers, "0")));
        assertTrue(unseen.findViewById(R.id.episodeWatchers).getVisibility() != View.VISIBLE);

        ActivityController<EpisodeActivity_> watchers = Robolectric.buildActivity(EpisodeActivity_.class, EpisodeActivity_.intent(app)
                .watchers(new LinkedList<>(List.of(new RestUser("ada9")))).get()).setup(); // the watchers list a to-watch row opens
        android.app.FragmentManager frames = watchers.get().getFragmentManager();
        for (int i = 0; i < 2; i++) frames.beginTransaction().addToBackStack(null).commit();
        frames.executePendingTransactions();
        watchers.recreate(); // recreated from its saved state, it pops one entry of the framework back stack, not two
        nextFrame();
        assertEquals(1, watchers.get().getFragmentManager().getBackStackEntryCount());
    }

    private static View episodePage(TVShowTimeApplication app, int episodeId) {
        Activity page = Robolectric.buildActivity(EpisodeActivity_.class, EpisodeActivity_.intent(app).showId(101)
                .episodeId(episodeId).episodeParcel(Parcels.wrap(new RestEpisode(101, episodeId))).get()).setup().get();
        return page.getWindow().getDecorView();
    }
}
