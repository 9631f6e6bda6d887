/*
 * Posts a comment from a second account, opens its thread by link and blocks the author from the
 * comment's action sheet. On the author's profile, the flag sheet then unblocks, blocks again and
 * reports. Each block change is checked on the server, through the is_blocking field that the
 * profile read with the signed-in user's token returns, and the first two also in the blocked-user
 * list of the app's prefs. The report needs a confirmation and ends on a thanks dialog.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Blocking and reporting a user: from a comment's menu, then from the flag of their profile; the server and blocked_users follow. */
public class BlockUserTest extends PeopleHost {

    @Test
    public void aCommentsAuthorIsBlockedThenUnblockedBlockedAndReportedFromTheProfile() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "victim7");
        String[] troll = account("troll7");
        // As used here, troll[0] is the author's token and troll[1] their user id; the
        // form-encoded body turns "+" into a space, so the thread shows "Nasty words".
        int cid = call("POST", "/episode/101102/comment", troll[0], "text=Nasty+words").getAsJsonObject().get("id").getAsInt();
        Activity thread = openLink("tvst://show/101/episode/101102/comment/" + cid);
        waitFor(() -> texts(thread.getWindow().getDecorView()).contains("Nasty words"));
        tap(thread.findViewById(R.id.actionsImage));
        pickFromSheet(thread, R.id.hideAndBlockUser);
        waitFor(() -> blocking(app, troll[1]) && app.prefsHelper.getBlockedUsers().contains(troll[1]));

        Activity profile = openLink("tvst://profile/" + troll[1]);
        // The follow label shows once the profile has loaded, so the flag is tapped only after
        // that.
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains(app.getString(R.string.FollowUser)));
        tap(tapTarget(profile.findViewById(R.id.btFlag)));
        pickFromSheet(profile, R.id.unblock);
        waitFor(() -> !blocking(app, troll[1]) && !app.prefsHelper.getBlockedUsers().contains(troll[1]));
        tap(tapTarget(profile.findViewById(R.id.btFlag)));
        pickFromSheet(profile, R.id.block);
        waitFor(() -> blocking(app, troll[1]));

        tap(tapTarget(profile.findViewById(R.id.btFlag)));
        pickFromSheet(profile, R.id.harassingUser);
        // Picking the harassment report opens a confirmation dialog before anything is sent.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE).performClick();
        // The second condition waits until a new dialog has replaced the confirmation; the
        // assertion below reads that one as the thanks dialog.
        waitFor(() -> "harassing-user".equals(server.userReport(app.getUserId(), Integer.parseInt(troll[1])))
                && ShadowDialog.getLatestDialog() != confirm);
        assertEquals(app.getString(R.string.ThanksForTheReportAlertTitle),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    /**
     * Reads the author's profile with the signed-in user's token, so is_blocking tells whether
     * this user blocks the author; checked exceptions become AssertionError so the helper can be
     * used inside a waitFor condition.
     */
    private static boolean blocking(TVShowTimeApplication app, String other) {
        try {
            return call("GET", "/user/" + other, app.getAccessToken(), null).getAsJsonObject().get("is_blocking").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
