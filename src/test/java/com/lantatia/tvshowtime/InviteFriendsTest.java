package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** None of the user's contacts is a member: the match screen's invite goes to the server's shortener and the short link to the app picked on the share sheet. */
public class InviteFriendsTest extends AppHost {
    static final ComponentName CHAT = new ComponentName("org.example.chat", "org.example.chat.ShareActivity");

    @Test
    public void theInviteLinkIsShortenedAndHandedToThePickedApp() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "inviter1");
        shareTarget();
        Activity match = FindFriendsTest.matchContacts(app, FindFriendsTest.addFriends(app));
        waitFor(() -> texts(match.getWindow().getDecorView()).contains(app.getString(R.string.NoFriendFoundExplanation)));
        match.findViewById(R.id.emptyListButton).performClick();

        String text = pick(match).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(app.getString(R.string.ShareReferralText) + " https://showtracker.example/r/"));
        String target = URLDecoder.decode(redirect(text.substring(text.lastIndexOf('/') + 1)), StandardCharsets.UTF_8);
        assertTrue(target, target.startsWith("https://links.sharehost.example/") && target.contains("&af_web_dp=https://www.service.example/download&")
                && target.contains("&c=invite_friends&") && target.endsWith("&referrer_id=" + app.getUserId()));
    }

    /** Another app on the device that takes shared text. */
    static void shareTarget() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(CHAT);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(CHAT, filter);
    }

    private static GridView picked; // the sheet last picked from, which may still be sliding away

    /** Picks the other app on the share sheet that the screen shows; returns what the app then hands it. */
    static Intent pick(Activity screen) throws InterruptedException {
        GridView[] grid = new GridView[1];
        waitFor(() -> (grid[0] = FindFriendsTest.find(screen.getWindow().getDecorView(), GridView.class, g -> g != picked && g.getCount() > 0)) != null);
        picked = grid[0];
        grid[0].performItemClick(grid[0].getAdapter().getView(0, null, grid[0]), 0, 0);
        TVShowTimeApplication app = (TVShowTimeApplication) RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && CHAT.equals(shadowOf(app).peekNextStartedActivity().getComponent()));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Where the server's short link leads. */
    static String redirect(String code) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/r/" + code).openConnection();
        c.setInstanceFollowRedirects(false);
        return c.getHeaderField("Location");
    }
}
