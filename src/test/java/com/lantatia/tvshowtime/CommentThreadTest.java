package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lantatia.tvshowtime.activity.KCommentActivity_;
import com.lantatia.tvshowtime.rest.PostObjectComment;

import org.junit.Test;

/** A comment thread (F1): an episode comment's link opens its thread with the server's replies; a reply is posted and listed. */
public class CommentThreadTest extends AppHost {

    @Test
    public void aThreadShowsItsRepliesAndTakesANewOne() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "threader");
        int cid = app.getRestClient().commentObject("episode", 101102,
                new PostObjectComment("101102", "episode", "comment", "Great cliffhanger", null)).getBody().getId();
        app.getRestClient().commentObject("episode", 101102, new PostObjectComment(cid, "Agreed, first reply", null));

        Activity thread = openLink("tvst://show/101/episode/101102/comment/" + cid);
        assertTrue(describe(thread), thread instanceof KCommentActivity_);
        waitFor(() -> texts(thread.getWindow().getDecorView()).containsAll(java.util.List.of("Great cliffhanger", "Agreed, first reply")));

        ((EditText) thread.findViewById(R.id.postCommentText)).setText("  A second reply ");
        thread.findViewById(R.id.bt_send).performClick();
        waitFor(() -> app.getRestClient().getComment("episode", cid, "replies").getBody().getReplies().size() == 2);
        assertEquals(java.util.List.of("Agreed, first reply", "A second reply"), app.getRestClient().getComment("episode", cid, "replies")
                .getBody().getReplies().stream().map(r -> r.getText()).collect(java.util.stream.Collectors.toList()));
        waitFor(() -> texts(thread.getWindow().getDecorView()).contains("A second reply"));
    }
}
