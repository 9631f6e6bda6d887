/*
 * Runs as one long test on a single signed-in user, one saved card and one server-side cart, so
 * each section depends on what the earlier ones left. Placing the order empties the cart, which
 * the cart-screen section expects before it adds two products. Removing the mug there on the
 * server is what makes the later quantity change fail. The cart screen then serves as the context
 * for shop adapters whose row notices NotifiedRows counts. A Parceler round trip closes the test.
 * ShopRulesTest also reuses text.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.activity.StoreActivity_;
import com.lantatia.tvshowtime.adapter.ProductReviewsAdapter_;
import com.lantatia.tvshowtime.adapter.ProductsAdapter_;
import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter;
import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter_;
import com.lantatia.tvshowtime.adapter.ProfileProductsAdapter;
import com.lantatia.tvshowtime.adapter.ProfileProductsAdapter_;
import com.lantatia.tvshowtime.adapter.ShopAdapter;
import com.lantatia.tvshowtime.adapter.ShopAdapter_;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.fragment.AdFragment_;
import com.lantatia.tvshowtime.fragment.CartFragment;
import com.lantatia.tvshowtime.fragment.OrderFragment_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCart;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestOrder;
import com.lantatia.tvshowtime.model.RestParams;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestProductCollection$$Parcelable;
import com.lantatia.tvshowtime.model.RestProductReview;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.rest.PostCartItem;
import com.lantatia.tvshowtime.view.ProductCheckoutItemView;
import com.lantatia.tvshowtime.view.ProductValueView;

import org.junit.Test;
import org.parceler.InjectionUtil;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The legacy shop: a product page (ProductActivity_ from its manifest entry, with the product the shop names) adds the
 * product to the user's cart on the server; the cart screen lists it with the server's prices and total; checkout
 * shows the cart with the server's shipping cost and the card the user saved on the server before; the address step
 * posts a new address to the server, and Buy orders the cart there (the cart is emptied) and shows the order. Each
 * step shows its title once on its bar.
 */
public class ShopTest extends AppHost {

    @Test
    public void aProductAddedToTheCartIsOrdered() throws Exception {
        TVShowTimeApplication app = startApp();
        RestUser me = signIn(app, "buyer2");
        // The saved card is what the checkout step later shows as ending in 4242.
        server.saveCard(me.getId(), "Visa", "4242");

        // Product "1" is the mug whose name and prices the later steps assert.
        Activity product = Robolectric.buildActivity(ProductActivity_.class, ProductActivity_.intent(app).productId("1").get()).setup().get();
        View page = product.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("Harbor Lights Mug"));
        // A single-entry list also catches a title added to the bar twice.
        assertEquals(List.of("Harbor Lights Mug"), barTitles(product.findViewById(R.id.toolbar))); // each step's title, once, on its bar
        page.findViewById(R.id.btBuy).performClick();
        waitFor(() -> row(page, TextView.class, app.getString(R.string.ViewCart)) != null);
        row(page, TextView.class, app.getString(R.string.ViewCart)).performClick();

        Activity store = startedScreen(StoreActivity_.class);
        // 15 EUR is one mug at the server's price; checkout shows 20, so the server's shipping is
        // 5.
        waitFor(() -> text(store, R.id.totalValue).equals(TZUtils.formatValueWithCurrencyCode(15f, "EUR"))
                && row(store.getWindow().getDecorView(), TextView.class, "Harbor Lights Mug") != null);
        Toolbar toolbar = store.findViewById(R.id.toolbar);
        assertEquals(List.of(app.getString(R.string.Cart)), barTitles(toolbar));
        store.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> text(store, R.id.paymentInfo).equals(app.getString(R.string.CreditCardEndingX, "4242")));
        assertEquals(TZUtils.formatValueWithCurrencyCode(20f, "EUR"), text(store, R.id.totalValue)); // with the server's shipping
        assertEquals(List.of(app.getString(R.string.Checkout)), barTitles(toolbar));
        // The server's cart is read directly to confirm one line with quantity 1, apart from what
        // the screen shows.
        RestCart cart = app.getRestClient().getCart(me.getId(), 0).getBody();
        assertEquals(1, cart.getProducts().size());
        assertEquals(1, (int) cart.getProducts().get(0).getQuantity());
        assertEquals("Harbor Lights Mug", cart.getProducts().get(0).getName());

        // Moving the clock on a second keeps the next click from being ignored as too soon after
        // the last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        store.findViewById(R.id.shippingAddress).performClick();
        waitFor(() -> store.findViewById(R.id.fullNameText) != null);
        waitFor(() -> toolbar.getMenu().findItem(R.id.menuSave) != null);
        assertEquals(List.of(app.getString(R.string.ShippingAddress)), barTitles(toolbar));
        Spinner country = store.findViewById(R.id.countrySpinner);
        // Position 1 of the country spinner is stored on the server as DE, as asserted below. The
        // wait lets the selection settle before the fields are filled.
        country.setSelection(1);
        waitFor(() -> country.getSelectedItemPosition() == 1);
        ((EditText) store.findViewById(R.id.fullNameText)).setText("Ada Buyer");
        ((EditText) store.findViewById(R.id.address1Text)).setText("1 Quay Street");
        ((EditText) store.findViewById(R.id.cityText)).setText("Hamburg");
        ((EditText) store.findViewById(R.id.zipText)).setText("20457");
        ((EditText) store.findViewById(R.id.nicknameText)).setText("Home");
        // true means the Save item was found enabled and its action ran; ShopRulesTest relies on
        // false when a field is empty.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuSave, 0));
        // Back on checkout, the saved name shows and Buy turns on now that an address exists.
        waitFor(() -> text(store, R.id.shippingName).equals("Ada Buyer") && store.findViewById(R.id.btSubmit).isEnabled());
        List<RestUserAddress> addresses = app.getRestClient().getAllAddresses(me.getId());
        assertEquals(1, addresses.size());
        assertEquals("Hamburg", addresses.get(0).getCity());
        assertEquals("DE", addresses.get(0).getCountryIsoCode());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        store.findViewById(R.id.btSubmit).performClick();
        // OrderFragment_ in the content frame marks the order as placed, and the total is still 20
        // EUR (mug 15 plus shipping 5).
        waitFor(() -> ((FragmentActivity) store).getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof OrderFragment_
                && text(store, R.id.totalValue).equals(TZUtils.formatValueWithCurrencyCode(20f, "EUR")));
        // The shipping name shows the nickname in parentheses after the full name.
        assertEquals("Ada Buyer (Home)", text(store, R.id.shippingName));
        assertEquals(List.of(app.getString(R.string.OrderPut)), barTitles(toolbar));
        assertTrue(app.getRestClient().getCart(me.getId(), 0).getBody().getProducts().isEmpty());
        // Order id 1 holds only if this is the first order the server has taken in this run.
        RestOrder order = app.getRestClient().getCartOrder(1).getBody();
        assertEquals(20f, order.getAmount(), 0.001f);
        assertEquals("Harbor Lights Mug", order.getProducts().get(0).getName());
        assertEquals("Hamburg", order.getShippingAddress().getCity());

        // a tvst://ad link opens that ad's page
        Activity ad = Robolectric.buildActivity(ProductActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://ad/ad7"))
                .setClass(app, ProductActivity_.class)).setup().get();
        waitFor(() -> ((FragmentActivity) ad).getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof AdFragment_);
        assertEquals("ad7", ((FragmentActivity) ad).getSupportFragmentManager().findFragmentById(R.id.contentFrame).getArguments().getString("adId"));

        // A cart of several products: the list is told of every row it gets, not just the first.
        Activity cartScreen = Robolectric.buildActivity(StoreActivity_.class, StoreActivity_.intent(app).cart(true).get()).setup().get();
        // The order emptied the cart, so the empty view shows first. The row observer is attached
        // before any products arrive, so it counts every insertion notice.
        waitFor(() -> cartScreen.findViewById(R.id.emptyList).getVisibility() == View.VISIBLE);
        RecyclerView products = cartScreen.findViewById(R.id.productsList);
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(products.getAdapter());
        app.getRestClient().addToCart(me.getId(), new PostCartItem("1", List.of()));
        app.getRestClient().addToCart(me.getId(), new PostCartItem("2", List.of()));
        ((CartFragment) ((FragmentActivity) cartScreen).getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onRefresh();
        waitFor(() -> products.getAdapter().getItemCount() == 2
                && row(cartScreen.getWindow().getDecorView(), TextView.class, "Harbor Lights T-Shirt") != null);
        // Two told rows for two products; a notice for only the first row would leave the count at
        // 1.
        assertEquals(2, notified.rows);
        // a quantity the server refuses (the mug has left the cart meanwhile) is not kept: the chooser still marks 1
        View cartPage = cartScreen.getWindow().getDecorView();
        // The mug is deleted on the server while the screen still lists it, so its next quantity
        // change is refused.
        app.getRestClient().deleteCart(me.getId(), "1", "[]");
        row(cartPage, ProductCheckoutItemView.class, "Harbor Lights Mug").findViewById(R.id.productQuantity).performClick();
        row(cartPage, ProductValueView.class, "3").performClick();
        // Picking 3 sends the change, and the server's refusal surfaces as the Error toast.
        waitFor(() -> app.getString(R.string.Error).equals(ShadowToast.getTextOfLatestToast()));
        row(cartPage, ProductCheckoutItemView.class, "Harbor Lights Mug").findViewById(R.id.productQuantity).performClick();
        // Reopening the chooser shows the checkmark still on 1, so the refused quantity was not
        // kept on the screen.
        assertEquals(View.VISIBLE, row(cartPage, ProductValueView.class, "1").findViewById(R.id.checkmark).getVisibility());

        // Other shop lists: each is told of every row a page gives it, its header included.
        ProductsAdapter_ similar = ProductsAdapter_.getInstance_(cartScreen);
        // Binding to product 1 before load makes the page requested the mug's similar products.
        similar.bindProduct("1");
        EpisodeCommentTest.NotifiedRows similarRows = new EpisodeCommentTest.NotifiedRows(similar);
        similar.load(0);
        // The wait ends once two rows are in, and both must have been told to the list.
        waitFor(() -> similar.getItemCount() == 2); // the mug's two similar products
        assertEquals(2, similarRows.rows);
        ShopAdapter_ recommended = ShopAdapter_.getInstance_(cartScreen);
        // With a null first argument and the RECOMMENDED tab, the server's recommended page gives
        // three rows.
        recommended.bind(null, ShopAdapter.TAB.RECOMMENDED);
        EpisodeCommentTest.NotifiedRows recommendedRows = new EpisodeCommentTest.NotifiedRows(recommended);
        recommended.load(0);
        waitFor(() -> recommended.getItemCount() == 3);
        assertEquals(3, recommendedRows.rows);
        ProductReviewsAdapter_ reviews = ProductReviewsAdapter_.getInstance_(cartScreen);
        EpisodeCommentTest.NotifiedRows reviewRows = new EpisodeCommentTest.NotifiedRows(reviews);
        List<RestEntityObject> reviewPage = new ArrayList<>();
        for (int id : new int[] {1, 2}) {
            reviewPage.add(new RestProductReview(id, me, "Sturdy"));
            // Each review is typed product-review before updateReviews runs, and both the item
            // count and the told rows must come to two.
            reviewPage.get(reviewPage.size() - 1).setType("product-review");
        }
        reviews.updateReviews(reviewPage, 0);
        assertEquals(2, reviews.getItemCount());
        assertEquals(2, reviewRows.rows);
        RestProduct mug = app.getRestClient().getProduct("1", me.getId(), 0, 0).getBody();
        mug.setLiked(true); // liked with an empty liked list: a header and the product
        ShopAdapter_ liked = ShopAdapter_.getInstance_(cartScreen);
        liked.bind(null, ShopAdapter.TAB.LIKED);
        EpisodeCommentTest.NotifiedRows likedRows = new EpisodeCommentTest.NotifiedRows(liked);
        // No server load is involved: the like event alone fills the list, so the counts are
        // checked without waiting.
        liked.onLikeEvent(new LikeEvent(mug));
        assertEquals(2, liked.getItemCount());
        assertEquals(2, likedRows.rows);
        ProfileProductsAdapter_ mine = ProfileProductsAdapter_.getInstance_(cartScreen);
        mine.bind(null, ProfileProductsAdapter.TAB.LIKED, me);
        EpisodeCommentTest.NotifiedRows mineRows = new EpisodeCommentTest.NotifiedRows(mine);
        mine.onLikeEvent(new LikeEvent(mug)); // the profile's liked list: padding, header, product and end rows
        // The count is only bounded from below; the firm check is that every row given was also
        // told to the list.
        assertTrue(mine.getItemCount() >= 4);
        assertEquals(mine.getItemCount(), mineRows.rows);

        // On the own profile's products, picking "ordered" in the spinner switches the list to ordered products.
        mine.getSpinnerAdapter().onItemSelected(null, null, 0, 0);
        // Selecting 0 first gives a known starting selection, so picking 1 is a change to ORDERED.
        mine.getSpinnerAdapter().onItemSelected(null, null, 1, 1);
        assertEquals(ProfileProductsAdapter.TAB.ORDERED, mine.getTab());
        ProfileConversationsAdapter_ talks = ProfileConversationsAdapter_.getInstance_(cartScreen); // its conversations' spinner alike
        talks.bind(ProfileConversationsAdapter.TAB.FOLLOWING, me);
        talks.getSpinnerAdapter().onItemSelected(null, null, 0, 0);
        talks.getSpinnerAdapter().onItemSelected(null, null, 1, 1);
        // Starting from FOLLOWING, positions 0 then 1 move the conversations list to OTHERS.
        assertEquals(ProfileConversationsAdapter.TAB.OTHERS, talks.getTab());

        // a product collection as its page keeps it (Parcels) keeps the parameters it was loaded with
        RestProductCollection collection = new RestProductCollection();
        RestParams params = new RestParams();
        params.put("show_id", "101");
        // InjectionUtil sets the field named params by reflection, so renaming that field breaks
        // this at run time, not at compile time.
        InjectionUtil.setField(RestProductCollection.class, collection, "params", params);
        Parcel parcel = Parcel.obtain();
        Parcels.wrap(collection).writeToParcel(parcel, 0);
        // The read position must be rewound to 0, or createFromParcel would start past the data
        // just written.
        parcel.setDataPosition(0);
        RestProductCollection back = Parcels.unwrap(RestProductCollection$$Parcelable.CREATOR.createFromParcel(parcel));
        // The parcel yields a new object, so this passes only if RestParams compares equal by
        // content.
        assertEquals(params, back.getParams());
    }

    static String text(Activity screen, int id) {
        View v = screen.findViewById(id);
        // Returns an empty string for a missing or non-text view, so callers can compare with
        // equals inside waitFor without a null check.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }
}

