/*
 * Checks comment translation against the test server. A second account created with lang=fr posts
 * an episode comment and a show comment, and the server is given an English translation for each.
 * On the episode thread, the translate button must swap the text to the translation and back, with
 * its label alternating between the SeeTranslation and SeeOriginalComment strings. The show
 * comment is checked on the legacy show thread in one direction only.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

/**
 * Translating a comment: a comment in another language shows the server's translation, then its original again; the
 * legacy show thread translates a show comment.
 */
public class CommentTranslateTest extends PeopleHost {

    @Test
    public void theTranslationReplacesTheTextAndTheOriginalComesBack() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "reader4");
        // The comments are posted with this new account's token, so the signed-in reader is not
        // their author.
        String token = call("POST", "/user", null, "lang=fr").getAsJsonObject().get("tvst_access_token").getAsString();
        int cid = call("POST", "/episode/101102/comment", token, "text=Quelle+fin").getAsJsonObject().get("id").getAsInt();
        // The test server is told which English text to return for this comment id.
        server.translate(cid, "en", "What an ending");

        Activity thread = openLink("tvst://show/101/episode/101102/comment/" + cid);
        waitFor(() -> texts(thread.getWindow().getDecorView()).contains("Quelle fin"));
        TextView text = thread.findViewById(R.id.commentText), button = thread.findViewById(R.id.btTranslate);
        assertEquals(app.getString(R.string.SeeTranslation), button.getText().toString());
        tap(button);
        waitFor(() -> text.getText().toString().equals("What an ending"));
        assertEquals(app.getString(R.string.SeeOriginalComment), button.getText().toString());
        tap(button);
        waitFor(() -> text.getText().toString().equals("Quelle fin"));
        assertEquals(app.getString(R.string.SeeTranslation), button.getText().toString());

        // a show comment on the legacy show thread
        int showCid = call("POST", "/show/101/comment", token, "text=Quelle+série").getAsJsonObject().get("id").getAsInt();
        server.translate(showCid, "en", "What a series");
        Activity legacy = openLink("tvst://show/101/comment/" + showCid);
        waitFor(() -> texts(legacy.getWindow().getDecorView()).contains("Quelle série"));
        TextView showText = legacy.findViewById(R.id.commentText);
        tap(legacy.findViewById(R.id.btTranslate));
        waitFor(() -> showText.getText().toString().equals("What a series"));
    }
}
