package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantatia.tvshowtime.activity.StoreActivity_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostCartItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The checks of the legacy shop's checkout: Buy stays off while the order has no shipping address; on the address step Save
 * stays off while a required field is empty, and an e-mail typed as the street line gets the invalid-address dialog
 * and nothing reaches the server.
 */
public class ShopRulesTest extends AppHost {

    @Test
    public void theAddressStepTakesNoIncompleteOrMistypedAddress() throws Exception {
        TVShowTimeApplication app = startApp();
        RestUser me = signIn(app, "buyer3");
        server.saveCard(me.getId(), "Visa", "4242");
        app.getRestClient().addToCart(me.getId(), new PostCartItem("1", new ArrayList<>()));

        Activity store = Robolectric.buildActivity(StoreActivity_.class, StoreActivity_.intent(app).cart(true).get()).setup().get();
        waitFor(() -> row(store.getWindow().getDecorView(), TextView.class, "Harbor Lights Mug") != null);
        store.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> ShopTest.text(store, R.id.paymentInfo).equals(app.getString(R.string.CreditCardEndingX, "4242")));
        assertFalse(store.findViewById(R.id.btSubmit).isEnabled()); // no shipping address yet

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        store.findViewById(R.id.shippingAddress).performClick();
        waitFor(() -> store.findViewById(R.id.fullNameText) != null);
        Toolbar toolbar = store.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.menuSave) != null);
        ((EditText) store.findViewById(R.id.fullNameText)).setText("Ada Buyer");
        ((EditText) store.findViewById(R.id.address1Text)).setText("ada@example.org");
        ((EditText) store.findViewById(R.id.cityText)).setText("Paris");
        assertFalse(toolbar.getMenu().performIdentifierAction(R.id.menuSave, 0)); // no zip code: Save is off
        ((EditText) store.findViewById(R.id.zipText)).setText("75001");
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuSave, 0));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog invalid = ShadowDialog.getLatestDialog();
        assertTrue(texts(invalid.getWindow().getDecorView()).contains(app.getString(R.string.InvalidAddress)));
        assertEquals(0, app.getRestClient().getAllAddresses(me.getId()).size());
        assertNotNull(store.findViewById(R.id.fullNameText)); // still on the address step
    }
}
