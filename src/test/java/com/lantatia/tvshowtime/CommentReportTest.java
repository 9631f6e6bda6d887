/*
 * Walks a thread's comment action sheet through three outcomes against the test server. Another
 * account's comment is reported for the "other" reason, whose dialog only accepts a typed reason.
 * It is then hidden, which stores its id locally and closes the thread. The user's own comment is
 * deleted last, after which fetching it must fail.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.rest.PostObjectComment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileNotFoundException;

/** Reporting, hiding and deleting comments from the menu of a thread's comment; a report for another reason waits for the reason. */
public class CommentReportTest extends PeopleHost {

    @Test
    public void anotherOnesCommentIsReportedAndHiddenAndOnesOwnDeleted() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "reader3");
        String[] poster = account("poster3");
        // Posted with another account's token, so the signed-in reader sees a comment that is not
        // theirs.
        int theirs = call("POST", "/episode/101102/comment", poster[0], "text=Rude+words").getAsJsonObject().get("id").getAsInt();

        Activity thread = openLink("tvst://show/101/episode/101102/comment/" + theirs);
        waitFor(() -> texts(thread.getWindow().getDecorView()).contains("Rude words"));
        tap(thread.findViewById(R.id.actionsImage));
        pickFromSheet(thread, R.id.other);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog reason = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertFalse(reason.getActionButton(DialogAction.POSITIVE).isEnabled()); // a report without its reason is not taken
        reason.getInputEditText().setText("Off topic");
        assertTrue(reason.getActionButton(DialogAction.POSITIVE).isEnabled());
        reason.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> comment(app, theirs).getMy_reports().contains("other"));
        // The thank-you dialog replaces the reason dialog, so the check waits for a different
        // latest dialog before reading its title.
        waitFor(() -> ShadowDialog.getLatestDialog() != reason);
        assertEquals(app.getString(R.string.ReportThankYouAlertTitle), ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        tap(thread.findViewById(R.id.actionsImage));
        pickFromSheet(thread, R.id.hideComment);
        // Hiding is local: the id is kept as a string in the hidden-comments set.
        waitFor(() -> app.prefsHelper.getHiddenComments().contains(String.valueOf(theirs)) && thread.isFinishing());

        int mine = app.getRestClient().commentObject("episode", 101102,
                new PostObjectComment("101102", "episode", "comment", "Regretted words", null)).getBody().getId();
        Activity own = openLink("tvst://show/101/episode/101102/comment/" + mine);
        waitFor(() -> texts(own.getWindow().getDecorView()).contains("Regretted words"));
        tap(own.findViewById(R.id.actionsImage));
        pickFromSheet(own, R.id.delete);
        waitFor(own::isFinishing);
        // The deletion is checked on the server: the GET must throw FileNotFoundException, and a
        // successful response ends the test with an AssertionError.
        try {
            call("GET", "/episode/comment/" + mine, app.getAccessToken(), null);
            throw new AssertionError("the deleted comment is still served");
        } catch (FileNotFoundException expected) { // 404
        }
    }

    private static RestNewComment comment(TVShowTimeApplication app, int id) {
        // An empty RestNewComment supplies the field list through buildFields, which includes
        // my_reports.
        return app.getRestClient().getComment("episode", id, new RestNewComment(0).buildFields()).getBody();
    }
}
