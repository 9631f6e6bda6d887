package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The legacy referral page (UserActivity_ with its referral extra, as the legacy profile header opens it) counts
 * the users the server holds as the user's referees (they came through the user's invite and signed up) and shows one
 * row each, which opens that user's profile; with none, it says no friend signed up yet.
 */
public class ReferralTest extends ProfileHost {

    @Test
    public void theRefereesTheServerHoldsAreTheRows() throws Exception {
        TVShowTimeApplication app = startApp();
        RestUser me = signIn(app, "referrer3");
        View none = referralPage(app);
        waitFor(() -> texts(none).contains(app.getString(R.string.NoFriendsSignedUpYet)));

        String[] ada = referee("ada3", me.getId()), ben = referee("ben3", me.getId());
        account("cy3"); // came on their own

        View screen = referralPage(app);
        waitFor(() -> texts(screen).contains(app.getResources().getString(R.string.NbFriendsSignedUp, 2)));
        RecyclerView rows = screen.findViewById(R.id.referees);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(KUserActivity_.class.getName()))
                opened.add(String.valueOf(next.getIntExtra("userId", 0)));
        }
        assertEquals(Set.of(ada[1], ben[1]), opened);
    }

    private static View referralPage(TVShowTimeApplication app) {
        Activity page = Robolectric.buildActivity(UserActivity_.class, UserActivity_.intent(app).referral(true).get()).setup().get();
        return page.getWindow().getDecorView();
    }

    /** An account whose install came through the referrer's invite: the attribution service says so, the install reads it. */
    private static String[] referee(String name, int referrerId) throws Exception {
        String[] account = account(name);
        InstallAttributionTest.report("install-" + name, "referrer_id=" + referrerId);
        call("GET", "/user/" + account[1] + "/tracking/data?appsflyer_device_id=install-" + name, account[0], null);
        return account;
    }
}
