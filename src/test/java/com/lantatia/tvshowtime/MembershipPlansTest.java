package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.lantatia.tvshowtime.activity.NewMembershipActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubstore.StoreBuyScreen;

/**
 * The plans screen from a tvst://plans link, for a user who never paid, with the store's billing on the device:
 * the plans show the store's prices, a plan's buy screen ends unpaid, and a plan the store says the user owns is
 * refused by the purchase check.
 */
public class MembershipPlansTest extends AppHost {

    static String membership(TVShowTimeApplication app) {
        return app.getRestClient().getUserParameters(app.getUserId()).getBody().getMembershipValue();
    }

    /** Opens the plans screen from its link and waits for the store's prices. */
    static NewMembershipActivity_ plans() throws InterruptedException {
        NewMembershipActivity_ plans = Robolectric.buildActivity(NewMembershipActivity_.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://plans?from=profile"))).setup().get();
        waitFor(() -> texts(plans.getWindow().getDecorView()).containsAll(java.util.List.of("€2.99", "€29.99")));
        return plans;
    }

    @Test
    public void aPlanBoughtThroughTheStoresBuyScreenIsNotPaidAndOneTheStoreSaysTheUserOwnsIsRefused() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "member");
        NewMembershipActivity_ plans = plans();
        assertEquals(java.util.List.of(app.getString(R.string.MembershipChoosePlan)), barTitles(plans.findViewById(R.id.toolbar))); // once: the user has no plan to change

        plans.findViewById(R.id.btMonthly).performClick();
        StoreBuyScreen buy = startedScreen(StoreBuyScreen.class);
        assertTrue(buy.isFinishing());
        shadowOf(plans).callOnActivityResult(shadowOf(plans).getLastIntentSenderRequest().requestCode,
                shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent()); // Android hands the buy screen's result back
        waitFor(() -> shown(app.getString(R.string.MembershipSubscriptionFailureMessage)) && shown("User cancelled"));
        assertEquals("", membership(app));

        // a plan the store holds for this user, signed by the store but not with the app's key, is not counted as owned
        store.own(app.getPackageName(), "com.lantatia.tvshowtime.plan.saver_fan", String.valueOf(app.getUserId()));
        NewMembershipActivity_ again = plans();
        assertFalse(shown(app.getString(R.string.MembershipSubscriptionRestoreFailureMessage))); // nothing to restore
        again.findViewById(R.id.btYearly).performClick(); // the store still holds it
        waitFor(() -> shown("7:Item Already Owned"));
        assertEquals("", membership(app));
    }

    /** Whether a dialog shown so far holds that text. */
    private static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (texts(d.getWindow().getDecorView()).toString().contains(text)) return true;
        return false;
    }
}
