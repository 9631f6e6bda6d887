/*
 * Seeds server state with raw REST calls from other accounts, then opens each of the show's deep
 * links and searches the screen's text for names. In the account() results, index 0 is used as the
 * access token and index 1 as the user id. Lila watches an episode, noah favourites the show, and
 * the signed-in user follows lila. Each contains check waits for the list to load, so the
 * following assertFalse shows that the list leaves out the other user. Mia is added later to check
 * a reload through KUsersAdapter.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.adapter.KUsersAdapter;

import org.junit.Test;

import java.util.List;

/** A show's watchers, likers, favoriters and the friends who added it, from the show's links, as the server keeps them (an unknown show: an error). */
public class ShowWatchersTest extends ProfileHost {

    @Test
    public void theShowsLinksListItsWatchersLikersFavoritersAndFriendsWhoAddedIt() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "watch0");
        String[] lila = account("lila"), noah = account("noah");
        // Watching one episode makes lila a watcher but not a favoriter.
        call("PUT", "/user/" + lila[1] + "/episode_progress", lila[0], "episode_id=101101");
        call("PUT", "/user/" + noah[1] + "/favorite_shows", noah[0], "show_id=101");
        call("POST", "/user/" + app.getUserId() + "/follow", app.getAccessToken(), "user_id=" + lila[1]);

        Activity watchers = openLink("tvst://show/101/watchers");
        waitFor(() -> texts(watchers.getWindow().getDecorView()).contains("lila"));
        // Noah only favourited the show, so he must not count as a watcher.
        assertFalse(texts(watchers.getWindow().getDecorView()).contains("noah"));

        Activity likers = openLink("tvst://show/101/friends_who_liked");
        // Noah's favourite also puts him among the likers, while lila's watching does not.
        waitFor(() -> texts(likers.getWindow().getDecorView()).contains("noah"));
        assertFalse(texts(likers.getWindow().getDecorView()).contains("lila"));

        Activity favoriters = openLink("tvst://show/101/favoriters");
        waitFor(() -> texts(favoriters.getWindow().getDecorView()).contains("noah"));
        assertFalse(texts(favoriters.getWindow().getDecorView()).contains("lila"));
        String[] mia = account("mia"); // a second favoriter: a reload tells the list of both rows
        call("PUT", "/user/" + mia[1] + "/favorite_shows", mia[0], "show_id=101");
        // The users list is found by searching the view tree for a RecyclerView whose adapter is a
        // KUsersAdapter.
        KUsersAdapter rows = (KUsersAdapter) ((RecyclerView) DiscoverTest.find(favoriters.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof KUsersAdapter)).getAdapter();
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(rows);
        // Resetting and loading page 0 refetches from the start, so mia's favourite, made after
        // the screen opened, is included.
        rows.reset();
        rows.load(0);
        waitFor(() -> rows.isLoaded() && !rows.isLoading());
        // Two rows, noah and mia, and the counter was told of both.
        assertEquals(List.of(2, 2), List.of(rows.getItemCount(), notified.rows));

        // Lila is listed because the signed-in user follows her.
        Activity added = openLink("tvst://show/101/friends_who_added");
        waitFor(() -> texts(added.getWindow().getDecorView()).contains("lila"));

        Activity unknown = openLink("tvst://show/999/watchers"); // a link to a show the server lacks: the screen says so
        waitFor(() -> texts(unknown.getWindow().getDecorView()).contains(unknown.getString(R.string.NetworkError)));
    }
}
