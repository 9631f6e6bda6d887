/*
 * Plays a team-quiz invitation round trip against the server with three accounts: a captain
 * invites the signed-in user, who declines on the quiz landing, then invites a followed friend
 * through the TV Time option. Each step is checked on the server's view of quiz 2, read through
 * quizAs with one account's token: the captain's did_invite flag, the user's inviters and the
 * friend's inviters. Taps are spaced by idling the main looper for a second.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ChallengeFriendItemView;
import com.lantatia.tvshowtime.view.TeamQuizInviteSendItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * On a team quiz's landing (tvst://quiz/2) the user declines the invitation another user sent, then finds a
 * teammate through TV Time and invites a friend; the decline and the invitation reach the server.
 */
public class TeamQuizInviteTest extends ProfileHost {

    @Test
    public void anInvitationIsDeclinedAndAFriendInvited() throws Exception {
        TVShowTimeApplication app = startApp();
        // Each account gives its access token at index 0 and its user id at index 1, as the calls
        // below use them.
        String[] captain = account("captain");
        String[] mate = account("mate");
        RestUser me = signIn(app, "teamer");
        // The user follows the mate first, so the mate can be listed among the friends to invite.
        call("POST", "/user/" + me.getId() + "/follow", app.getAccessToken(), "user_id=" + mate[1]);
        call("POST", "/quiz/2/invite/" + me.getId(), captain[0], "");
        assertTrue(quizAs(captain[0]).get("did_invite").getAsBoolean());

        Activity quiz = openLink("tvst://quiz/2");
        View screen = quiz.getWindow().getDecorView();
        // Waiting for a latest dialog that has a decline button skips any earlier dialog without
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btDecline) != null);
        Dialog invitation = ShadowDialog.getLatestDialog();
        invitation.findViewById(R.id.btDecline).performClick();
        // Declining opens a separate MaterialDialog, and its positive button confirms the decline.
        waitFor(() -> ShadowDialog.getLatestDialog() != invitation && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The captain's flag turning false, together with the user's empty inviters list, shows
        // that the decline reached the server.
        waitFor(() -> !quizAs(captain[0]).get("did_invite").getAsBoolean());
        assertEquals(0, quizAs(app.getAccessToken()).getAsJsonArray("inviters").size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last tap's debounce is over
        quiz.findViewById(R.id.btTeam).performClick();
        String viaTvTime = app.getString(R.string.ChallengeTVTimeTitle);
        waitFor(() -> EpisodePageTest.shown(quiz).contains(viaTvTime));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(screen, TeamQuizInviteSendItemView.class, viaTvTime).performClick();
        // The friend row loads after the list opens, so both the text and the row view are
        // awaited.
        waitFor(() -> EpisodePageTest.shown(quiz).contains("mate") && row(screen, ChallengeFriendItemView.class, "mate") != null);
        ChallengeFriendItemView friend = row(screen, ChallengeFriendItemView.class, "mate");
        assertEquals(app.getString(R.string.QuizInviteToTeam), friend.btChallenge.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        friend.btChallenge.performClick();
        // The mate's inviters naming this user is the invitation stored on the server.
        waitFor(() -> quizAs(mate[0]).getAsJsonArray("inviters").toString().contains("\"teamer\""));
        assertTrue(quizAs(app.getAccessToken()).get("did_invite").getAsBoolean());
    }

    /** Quiz 2 as the server shows it to the account with that access token. */
    private static JsonObject quizAs(String token) {
        // Any failed request or parse becomes an AssertionError, so callers, including the wait
        // conditions, handle no checked exception.
        try {
            return call("GET", "/quiz/2", token, null).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
