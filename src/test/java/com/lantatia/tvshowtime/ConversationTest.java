/*
 * Checks the private conversation screen, started directly with another member's user id. A
 * message that member posts on the server must appear. A blank reply leaves the send button off,
 * and a forced click sets the CommmentToSmall error. A real reply must reach the conversation on
 * the server and on screen, and its row's delete button must remove it from both. The test ends by
 * starting TZChildSupportActivity_ and checking that it stays open.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lantatia.tvshowtime.activity.ConversationActivity_;
import com.lantatia.tvshowtime.activity.TZChildSupportActivity_;
import com.lantatia.tvshowtime.view.MessageItemView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Private messages: the private conversation with another member, from the screen's own start: it lists the messages the
 * server holds; a blank reply is refused, a reply reaches the server, and deleting one's own message removes it there.
 */
public class ConversationTest extends ProfileHost {

    @Test
    public void theConversationListsRepliesAndDeletesOnTheServer() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "talker12");
        String[] pal = account("pal12");
        // The pal's comment_profile call targets the signed-in user's profile, which seeds the
        // conversation the screen then loads.
        call("POST", "/user/" + pal[1] + "/comment_profile", pal[0], "profile_id=" + app.getUserId() + "&message=Hello+talker");
        Activity chat = Robolectric.buildActivity(ConversationActivity_.class,
                ConversationActivity_.intent(app).userId(Integer.parseInt(pal[1])).get()).setup().get();
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("Hello talker"));

        EditText reply = chat.findViewById(R.id.postCommentText);
        View send = chat.findViewById(R.id.btSend);
        reply.setText("   ");
        assertFalse(send.isEnabled());
        // The click is forced on the disabled button to show that whitespace is still rejected,
        // with the error set on the field.
        send.performClick();
        assertEquals(app.getString(R.string.CommmentToSmall), String.valueOf(reply.getError()));

        reply.setText("See you soon");
        send.performClick();
        waitFor(() -> conversation(app, pal).contains("See you soon"));
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("See you soon"));

        // The row is found by its text, so the delete button pressed belongs to the reply just
        // sent.
        MessageItemView mine = FindFriendsTest.find(chat.getWindow().getDecorView(), MessageItemView.class,
                row -> texts(row).contains("See you soon"));
        mine.findViewById(R.id.btDelete).performClick();
        waitFor(() -> !conversation(app, pal).contains("See you soon"));
        assertFalse(texts(chat.getWindow().getDecorView()).contains("See you soon"));

        // a pushed screen opens for the signed-in member
        Activity child = Robolectric.buildActivity(TZChildSupportActivity_.class, new Intent(app, TZChildSupportActivity_.class)).setup().get();
        assertFalse(child.isFinishing());
    }

    /**
     * Returns the raw JSON of the first page of up to 12 messages; checked exceptions are rethrown
     * as AssertionError so the helper can be called inside the wait conditions.
     */
    private static String conversation(TVShowTimeApplication app, String[] pal) {
        try {
            return call("GET", "/user/" + app.getUserId() + "/conversations/" + pal[1] + "?page=0&limit=12", app.getAccessToken(), null).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
