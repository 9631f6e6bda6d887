package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lantatia.tvshowtime.activity.KCommentActivity_;
import com.lantatia.tvshowtime.fragment.CommentFragment;
import com.lantatia.tvshowtime.fragment.CommentFragment_;
import com.lantatia.tvshowtime.rest.PostObjectComment;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment thread: an episode comment's link opens its thread with the server's replies; a reply is posted and listed;
 * the send button stays off for a blank reply. The legacy show thread sends the reply typed in its one field.
 */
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
        for (int send : new int[] {R.id.bt_send, R.id.btSend}) { // a blank reply: no send button the screen shows is on
            View button = thread.findViewById(send);
            assertTrue(button == null || !button.isEnabled());
        }

        ((EditText) thread.findViewById(R.id.postCommentText)).setText("  A second reply ");
        thread.findViewById(R.id.bt_send).performClick();
        waitFor(() -> app.getRestClient().getComment("episode", cid, "replies").getBody().getReplies().size() == 2);
        assertEquals(java.util.List.of("Agreed, first reply", "A second reply"), app.getRestClient().getComment("episode", cid, "replies")
                .getBody().getReplies().stream().map(r -> r.getText()).collect(java.util.stream.Collectors.toList()));
        waitFor(() -> texts(thread.getWindow().getDecorView()).contains("A second reply"));

        // the legacy show thread: the one text field it shows takes the reply
        String showCid = String.valueOf(app.getRestClient().commentObject("show", 101,
                new PostObjectComment("101", "show", "comment", "Best pilot in years", null)).getBody().getId());
        Activity legacy = openLink("tvst://show/101/comment/" + showCid);
        waitFor(() -> texts(legacy.getWindow().getDecorView()).contains("Best pilot in years"));
        List<EditText> fields = new ArrayList<>();
        collect(legacy.getWindow().getDecorView(), fields);
        assertEquals(1, fields.size());
        fields.get(0).setText("Seconded");
        legacy.findViewById(R.id.btSend).performClick();
        waitFor(() -> app.getRestClient().getShowCommentReplies(101, showCid, app.getUserId(), 0, 20).size() == 1);
        assertEquals("Seconded", app.getRestClient().getShowCommentReplies(101, showCid, app.getUserId(), 0, 20).get(0).getContent());

        // the older comment page: a load that ends as the next one starts leaves the indicator up for the next
        CommentFragment older = CommentFragment_.builder().build();
        ((FragmentActivity) thread).getSupportFragmentManager().beginTransaction().add(older, "older").commitNow();
        older.loaded();
        older.loading();
        nextFrame();
        assertEquals(View.VISIBLE, older.loading.getVisibility());
    }

    /** The text fields that show under a view. */
    private static void collect(View view, List<EditText> fields) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) fields.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), fields);
    }
}
