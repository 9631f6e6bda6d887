/*
 * Checks the likers list of a comment. The signed-in author posts a comment, and two other
 * accounts like it through direct server calls. Tapping the thread's likes row must then open
 * KUsersActivity_ listing both logins. The list's adapter is then reloaded from page 0, and it
 * must both hold and announce exactly two rows.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lantatia.tvshowtime.activity.KUsersActivity_;
import com.lantatia.tvshowtime.adapter.KUsersAdapter;
import com.lantatia.tvshowtime.rest.PostObjectComment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

/** Who liked a comment: the thread's likes row opens the list of the likers that the server holds. */
public class CommentLikersTest extends PeopleHost {

    @Test
    public void theLikesRowListsTheLikers() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "author5");
        int cid = app.getRestClient().commentObject("episode", 101102,
                new PostObjectComment("101102", "episode", "comment", "Liked by others", null)).getBody().getId();
        for (String login : new String[] {"admirer5", "second5"}) {
            // The like call uses index 1 of the account as the user id in the path and index 0 as
            // the access token.
            String[] liker = account(login);
            call("POST", "/user/" + liker[1] + "/like_episode_comment", liker[0], "comment_id=" + cid);
        }

        Activity thread = openLink("tvst://show/101/episode/101102/comment/" + cid);
        waitFor(() -> thread.findViewById(R.id.likedText) != null);
        tap(thread.findViewById(R.id.likedText));
        Activity likers = follow(thread);
        assertEquals(KUsersActivity_.class, likers.getClass());
        waitFor(() -> texts(likers.getWindow().getDecorView()).containsAll(List.of("admirer5", "second5")));

        // a reload tells the list of both likers' rows
        KUsersAdapter rows = (KUsersAdapter) ((RecyclerView) DiscoverTest.find(likers.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof KUsersAdapter)).getAdapter();
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(rows);
        // reset empties the adapter before load(0), so the two notified rows come only from this
        // reload.
        rows.reset();
        rows.load(0);
        waitFor(() -> rows.isLoaded() && !rows.isLoading());
        // Comparing both counts as one list reports them together if either is wrong.
        assertEquals(List.of(2, 2), List.of(rows.getItemCount(), notified.rows));
    }
}
