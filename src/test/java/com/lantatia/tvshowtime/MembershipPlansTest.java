package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.view.View;

import com.lantatia.tvshowtime.activity.NewMembershipActivity;
import com.lantatia.tvshowtime.activity.NewMembershipActivity_;
import com.lantatia.tvshowtime.util.iap.IabHelper;
import com.lantatia.tvshowtime.util.iap.IabResult;
import com.lantatia.tvshowtime.util.iap.Inventory;
import com.lantatia.tvshowtime.util.iap.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** L1: the plans screen from a tvst://plans link, for a user who never paid; the store's billing answers unpaid, and the server's purchase check refuses the plan the user owns. */
public class MembershipPlansTest extends AppHost {

    static String membership(TVShowTimeApplication app) {
        return app.getRestClient().getUserParameters(app.getUserId()).getBody().getMembershipValue();
    }

    /** The store's billing service is on this device: setup binds it (and hears, once connected, that billing is unavailable). */
    static void storeInstalled(TVShowTimeApplication app) {
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(billing);
        shadowOf(app.getPackageManager()).addIntentFilterForService(billing, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(billing, new Binder()); // what a bound store service hands back
    }

    /** The test's own call: the screen's inventory listener hears that the user owns a plan bought with this payload. */
    static void ownedPlan(NewMembershipActivity plans, String sku, String payload) throws Exception {
        Purchase purchase = new Purchase(IabHelper.ITEM_TYPE_SUBS, "{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload
                + "\",\"purchaseToken\":\"t1\",\"autoRenewing\":true}", "signature");
        java.lang.reflect.Constructor<Inventory> empty = Inventory.class.getDeclaredConstructor();
        empty.setAccessible(true);
        Inventory owned = empty.newInstance();
        java.lang.reflect.Field purchases = Inventory.class.getDeclaredField("mPurchaseMap");
        purchases.setAccessible(true);
        ((java.util.Map<String, Purchase>) purchases.get(owned)).put(sku, purchase);
        java.lang.reflect.Field f = NewMembershipActivity.class.getDeclaredField("mGotInventoryListener");
        f.setAccessible(true);
        ((IabHelper.QueryInventoryFinishedListener) f.get(plans)).onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok"), owned);
    }

    @Test
    public void aPlanTheUserOwnsIsRefusedByThePurchaseCheckAndBillingAnswersUnpaid() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "member");
        storeInstalled(app);
        ActivityController<NewMembershipActivity_> screen = Robolectric.buildActivity(NewMembershipActivity_.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://plans?from=profile")));
        ownedPlan(screen.create().get(), "com.lantatia.tvshowtime.plan.saver_fan", String.valueOf(app.getUserId()));
        screen.start().resume().visible();
        waitFor(() -> shown(app.getString(R.string.MembershipSubscriptionRestoreFailureMessage)));
        assertEquals("", membership(app));
        waitFor(() -> shown("3:Billing Unavailable")); // the store's billing, once connected, answers that billing is unavailable
        assertEquals(app.getString(R.string.MembershipChoosePlan), screen.get().getTitle().toString()); // the user has no plan to change

        // a plan bought under another user's id is shown, not restored
        ActivityController<NewMembershipActivity_> other = Robolectric.buildActivity(NewMembershipActivity_.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://plans?from=profile")));
        ownedPlan(other.create().get(), "com.lantatia.tvshowtime.plan.app_lover", String.valueOf(app.getUserId() + 1000));
        other.start().resume().visible();
        assertEquals(View.GONE, other.get().findViewById(R.id.loading).getVisibility());
        assertEquals("", membership(app));
    }

    /** Whether a dialog shown so far holds that text. */
    private static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (texts(d.getWindow().getDecorView()).toString().contains(text)) return true;
        return false;
    }
}
