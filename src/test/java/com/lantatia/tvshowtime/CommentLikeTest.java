/*
 * Checks the like button in a comment thread. A comment is created through the REST client and its
 * thread is opened by deep link. Two taps on the like button must move the server's like_count
 * from 0 to 1 and back. The label must switch from the LikeVerb string to "1 like" and back again.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lantatia.tvshowtime.rest.PostObjectComment;

import org.junit.Test;

/** Liking a comment: the like in a thread's action bar is posted and removed on the server, and the count shown follows. */
public class CommentLikeTest extends PeopleHost {

    @Test
    public void aLikeIsPostedThenRemovedAndTheCountFollows() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "liker");
        int cid = app.getRestClient().commentObject("episode", 101102,
                new PostObjectComment("101102", "episode", "comment", "Likeable comment", null)).getBody().getId();
        Activity thread = openLink("tvst://show/101/episode/101102/comment/" + cid);
        // Both the button and a non-empty label are awaited, so the first assertion sees the
        // initial label rather than a blank one.
        waitFor(() -> thread.findViewById(R.id.btLike) != null && ((TextView) thread.findViewById(R.id.likeText)).getText().length() > 0);
        TextView likeText = thread.findViewById(R.id.likeText);
        assertEquals(thread.getString(R.string.LikeVerb), likeText.getText().toString());

        tap(thread.findViewById(R.id.btLike));
        waitFor(() -> likes(app, cid) == 1);
        assertEquals("1 like", likeText.getText().toString());

        tap(thread.findViewById(R.id.btLike));
        waitFor(() -> likes(app, cid) == 0);
        assertEquals(thread.getString(R.string.LikeVerb), likeText.getText().toString());
    }

    /**
     * Asks the server for only the like_count field of the episode comment.
     */
    private static int likes(TVShowTimeApplication app, int cid) {
        return app.getRestClient().getComment("episode", cid, "like_count").getBody().getLike_count();
    }
}
