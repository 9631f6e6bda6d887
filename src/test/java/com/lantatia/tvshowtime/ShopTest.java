package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.activity.StoreActivity_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCart;
import com.lantatia.tvshowtime.model.RestUser;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * L2 (legacy): a product page (ProductActivity_ from its manifest entry, with the product the shop names) adds the
 * product to the user's cart on the server; the cart screen lists it with the server's prices and total; checkout
 * shows the cart with the server's shipping cost and the card the user saved on the server before.
 */
public class ShopTest extends AppHost {

    @Test
    public void aProductAddedToTheCartGoesToCheckout() throws Exception {
        TVShowTimeApplication app = startApp();
        RestUser me = signIn(app, "buyer2");
        server.saveCard(me.getId(), "Visa", "4242");

        Activity product = Robolectric.buildActivity(ProductActivity_.class, ProductActivity_.intent(app).productId("1").get()).setup().get();
        View page = product.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("Harbor Lights Mug"));
        page.findViewById(R.id.btBuy).performClick();
        waitFor(() -> row(page, TextView.class, app.getString(R.string.ViewCart)) != null);
        row(page, TextView.class, app.getString(R.string.ViewCart)).performClick();

        Activity store = startedScreen(StoreActivity_.class);
        waitFor(() -> text(store, R.id.totalValue).equals(TZUtils.formatValueWithCurrencyCode(15f, "EUR"))
                && row(store.getWindow().getDecorView(), TextView.class, "Harbor Lights Mug") != null);
        store.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> text(store, R.id.paymentInfo).equals(app.getString(R.string.CreditCardEndingX, "4242")));
        assertEquals(TZUtils.formatValueWithCurrencyCode(20f, "EUR"), text(store, R.id.totalValue)); // with the server's shipping
        RestCart cart = app.getRestClient().getCart(me.getId(), 0).getBody();
        assertEquals(1, cart.getProducts().size());
        assertEquals(1, (int) cart.getProducts().get(0).getQuantity());
        assertEquals("Harbor Lights Mug", cart.getProducts().get(0).getName());
    }

    private static String text(Activity screen, int id) {
        View v = screen.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }
}

