/*
 * Runs the checkout screen: when resumed it loads the cart, the saved addresses and the saved
 * credit cards in three separate background calls, then draws each part as it arrives. The fields
 * that hold this data are written on background threads and read by @UiThread methods, which all
 * return early while the fragment is not resumed. checkSubmit enables the totals and the Buy
 * button only once an address, a card and a cart with a positive total are present. Submitting
 * posts the order and opens the order confirmation. Bus events from the address and payment
 * pickers, and from product changes, update the selection or refetch the cart.
 */
package com.lantatia.tvshowtime.fragment;

import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.AddressEvent;
import com.lantatia.tvshowtime.event.CartEvent;
import com.lantatia.tvshowtime.event.OrderEvent;
import com.lantatia.tvshowtime.event.PaymentEvent;
import com.lantatia.tvshowtime.event.ProductEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCart;
import com.lantatia.tvshowtime.model.RestOrder;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCreditCard;
import com.lantatia.tvshowtime.rest.PostCartOrder;
import com.lantatia.tvshowtime.view.ProductCheckoutItemView;
import com.lantatia.tvshowtime.view.ProductCheckoutItemView_;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_checkout)
public class CheckoutFragment extends TZSupportFragment {

    @EventBusGreenRobot
    EventBus bus;
    @ViewById
    Button btSubmit;
    @ViewById
    View checkoutDetails;
    @ViewById
    ScrollView scrollView;
    @ViewById
    View totalFooter;
    @ViewById
    TextView totalText;
    @ViewById
    TextView totalValue;
    @ViewById
    TextView explanation;
    @ViewById
    TextView subtotalText;
    @ViewById
    TextView subtotalValue;
    @ViewById
    TextView taxText;
    @ViewById
    TextView taxValue;
    @ViewById
    TextView shippingText;
    @ViewById
    TextView shippingValue;
    @ViewById
    TextView couponText;
    @ViewById
    TextView couponValue;
    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListText;
    @ViewById
    TextView addShippingAddress;
    @ViewById
    TextView shippingName;
    @ViewById
    TextView shippingAddressDetails;
    @ViewById
    LinearLayout productsList;
    @ViewById
    TextView addPayment;
    @ViewById
    ImageView paymentImage;
    @ViewById
    TextView paymentName;
    @ViewById
    TextView paymentInfo;
    /**
     * Null means the address list has not been fetched yet, so displayAddress draws nothing and
     * load() refetches it.
     */
    private List<RestUserAddress> addresses;
    /**
     * Selected address: set from the default entry in fetchAddresses or from an AddressEvent, and
     * cleared on deletion.
     */
    private RestUserAddress address;
    /**
     * Null until fetchCreditCards succeeds; it plays the same role for cards as addresses does for
     * addresses.
     */
    private List<RestUserCreditCard> credit_cards;
    /**
     * Selected card: set from the default entry or from a PaymentEvent.
     */
    private RestUserCreditCard credit_card;
    /**
     * Set to null in productRemoved so that the next load() fetches a fresh cart instead of
     * redrawing the old one.
     */
    private RestCart cart;

    @AfterInject
    void init() {
        setScreenName("/cart/checkout");
    }

    @AfterViews
    void initViews() {
        setInsets(layout);
        // Turns email addresses in the explanation text into mailto links; the match filter
        // accepts every match, and the transform appends a subject query taken from a string
        // resource.
        Linkify.addLinks(explanation, Patterns.EMAIL_ADDRESS, "mailto:", new Linkify.MatchFilter() {
            @Override
            public boolean acceptMatch(CharSequence s, int start, int end) {
                return true;
            }
        }, new Linkify.TransformFilter() {
            @Override
            public String transformUrl(Matcher match, String url) {
                return String.format("%s?subject=%s", url, getResources().getString(R.string.OrderSupportSubject));
            }
        });
        totalFooter.setBackgroundColor(getResources().getColor(R.color.leaf30_opaque));
        btSubmit.setText(R.string.Buy);
        // initViews also runs from refreshViews; without a cart only the static parts are set, and
        // the rest is drawn after fetchCart stores a cart.
        if (cart == null)
            return;
        displayAddress();
        displayCreditCard();
        displayProducts();
        if (cart.getCoupon() != null) {
            couponText.setVisibility(View.VISIBLE);
            // The coupon amount is negated so it reads as a deduction; an amount of 5 is formatted
            // as -5 in the cart's currency.
            couponValue.setText(TZUtils.formatValueWithCurrencyCode(-cart.getCoupon().getAmount(), cart.getCurrency()));
            couponValue.setVisibility(View.VISIBLE);
        } else {
            couponText.setVisibility(View.GONE);
            couponValue.setVisibility(View.GONE);
        }
        subtotalValue.setText(TZUtils.formatValueWithCurrencyCode(cart.getPrice(), cart.getCurrency()));
        taxValue.setText(TZUtils.formatValueWithCurrencyCode(cart.getTax(), cart.getCurrency()));
        updateTotal();
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.Checkout));
        updateToolbarTransparency(false);
    }

    @UiThread
    void displayAddress() {
        // A fragment that is not resumed skips drawing; onResume calls load(), which redraws from
        // the stored fields.
        if (!isResumed())
            return;
        // Returns until fetchAddresses has stored a list; that method calls this again when it
        // finishes.
        if (addresses == null)
            return;

        if (address != null) {
            addShippingAddress.setVisibility(View.GONE);
            shippingName.setText(address.getName());
            shippingName.setVisibility(View.VISIBLE);
            shippingAddressDetails.setText(address.toString());
            shippingAddressDetails.setVisibility(View.VISIBLE);
        } else {
            addShippingAddress.setVisibility(View.VISIBLE);
            shippingName.setVisibility(View.GONE);
            shippingAddressDetails.setVisibility(View.GONE);
        }

        // Shipping and total are redrawn after the address block; updateTotal also runs
        // checkSubmit.
        updateShipping();
        updateTotal();
    }

    @UiThread
    void displayCreditCard() {
        if (!isResumed())
            return;
        if (credit_cards == null)
            return;

        if (credit_card != null) {
            addPayment.setVisibility(View.GONE);
            int imageResource = credit_card.getCardTypeImageRes();
            // A resource id of 0 or less means the card type has no icon, so the image is hidden.
            if (imageResource > 0) {
                paymentImage.setImageResource(imageResource);
                paymentImage.setVisibility(View.VISIBLE);
            } else {
                paymentImage.setVisibility(View.GONE);
            }
            paymentName.setText(credit_card.getCardType());
            paymentName.setVisibility(View.VISIBLE);
            paymentInfo.setText(getString(R.string.CreditCardEndingX, credit_card.getLastFour()));
            paymentInfo.setVisibility(View.VISIBLE);
        } else {
            addPayment.setVisibility(View.VISIBLE);
            paymentImage.setVisibility(View.GONE);
            paymentName.setVisibility(View.GONE);
            paymentInfo.setVisibility(View.GONE);
        }
    }

    @UiThread
    void displayProducts() {
        if (!isResumed())
            return;
        if (cart == null)
            return;
        // Clears the old rows first so that repeated refreshes do not add the same products twice.
        productsList.removeAllViews();
        int count = 0;
        for (final RestProduct product : cart.getProducts()) {
            // Unavailable products are skipped and not counted, so a cart that holds only
            // unavailable items shows the empty view.
            if (!product.isAvailable())
                continue;
            ProductCheckoutItemView productView = ProductCheckoutItemView_.build(getContext());
            productView.bind(product, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's click starts a background deletion of this product from the server
                    // cart.
                    removeProduct(product);
                }
            });
            productsList.addView(productView);
            count++;
        }
        // Only hides the list; refreshViews shows the scroll view again when the cart has
        // products.
        if (count == 0) {
            scrollView.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    void updateShipping() {
        if (!isResumed())
            return;
        if (cart == null)
            return;
        Float shippingCost = cart.getShippingCost();
        shippingValue.setText(TZUtils.formatValueWithCurrencyCode(shippingCost, cart.getCurrency()));
    }

    @UiThread
    void updateTotal() {
        if (!isResumed())
            return;
        if (cart == null)
            return;
        Float shippingCost = cart.getShippingCost();
        Float totalPrice = cart.getTotalPrice(shippingCost);
        totalValue.setText(TZUtils.formatValueWithCurrencyCode(totalPrice, cart.getCurrency()));
        // These two labels are enabled only when there are products and a positive total; the
        // checkSubmit call below then applies the stricter rule that also needs an address and a
        // card.
        totalText.setEnabled(!cart.getProducts().isEmpty() && totalPrice > 0);
        totalValue.setEnabled(!cart.getProducts().isEmpty() && totalPrice > 0);

        checkSubmit();
    }

    @UiThread
    void refreshViews() {
        if (!isResumed())
            return;
        // Shows the scroll view again after displayProducts hid it for an empty cart.
        if (cart != null && !cart.getProducts().isEmpty())
            scrollView.setVisibility(View.VISIBLE);
        initToolbar();
        // Reruns all of initViews so that every block is redrawn from the current fields.
        initViews();
        loaded();
    }

    @Click
    void shippingAddress() {
        // The picker gets the full address list; its choice comes back through onAddressEvent.
        ShoppingAddressFragment shoppingAddressFragment = ShoppingAddressFragment_.builder().addresses(addresses).build();
        activity.loadFragment(shoppingAddressFragment, true);
    }

    @Click
    void payment() {
        // The payment picker gets the card list and the selected address wrapped as a Parcel.
        ShoppingPaymentFragment shoppingPaymentFragment = ShoppingPaymentFragment_.builder().creditCards(credit_cards).addressParcel(Parcels.wrap(address)).build();
        activity.loadFragment(shoppingPaymentFragment, true);
    }

    @Click
    void btSubmit() {
        // Disabled before the request so a second tap cannot submit twice; orderSuccess or
        // orderError enables it again.
        btSubmit.setEnabled(false);
        loading();
        submitOrder();
    }

    @Background
    void submitOrder() {
        try {
            // Stays null when the cart has no coupon.
            Integer couponId = null;
            if (cart.getCoupon() != null)
                couponId = cart.getCoupon().getId();
            Float shippingCost = cart.getShippingCost();
            // Amount is sent in cents
            ResponseEntity<RestOrder> resp = app.getRestClient().orderCart(app.getUserId(), new PostCartOrder(address.getId(), credit_card.getId(), Math.round((double) ((cart.getPrice() + cart.getTax() + shippingCost) * 100F)), cart.getProducts(), shippingCost, couponId));
            // Three outcomes: status OK with an OK body builds the order; status OK with a failed
            // body shows the server's message; any other status or any exception goes to
            // orderSuccess(null) and shows a generic failure toast.
            if (resp.getStatusCode() == HttpStatus.OK && resp.getBody().isOK()) {
                // The order shown on the confirmation is built locally from the cart and the
                // selected address, not read from the response.
                RestOrder order = new RestOrder();
                order.setOrderDate(TZUtils.gmtDate());
                order.setAmount(cart.getTotalPrice(shippingCost));
                order.setCurrency(cart.getCurrency());
                order.setShippingAddress(address);
                order.setProducts(cart.getProducts());
                order.setCoupon(cart.getCoupon());
                orderSuccess(order);
            } else if (resp.getStatusCode() == HttpStatus.OK) {
                orderError(resp.getBody().getMessage());
            } else {
                orderSuccess(null);
            }
        } catch (Exception e) {
            orderSuccess(null);
        }
    }

    @UiThread
    void orderSuccess(RestOrder order) {
        // If the fragment is no longer resumed, the result is dropped and the button is not
        // enabled again.
        if (!isResumed())
            return;
        btSubmit.setEnabled(true);
        loaded();
        if (order == null) {
            TZUtils.showToast(getContext(), R.string.FailedToPerformAction);
        } else {
            OrderFragment orderFragment = OrderFragment_.builder().orderParcel(Parcels.wrap(order)).confirmation(true).build();
            activity.loadFragment(orderFragment, false);
            // Posted after switching to the confirmation so that other subscribers learn that an
            // order was placed.
            bus.post(new OrderEvent());
        }
    }

    @UiThread
    void orderError(String message) {
        if (!isResumed())
            return;
        btSubmit.setEnabled(true);
        loaded();
        TZUtils.showToast(getActivity(), message);
    }

    @Background
    void removeProduct(RestProduct product) {
        try {
            // The product's options go to the server as a JSON string from Gson, together with the
            // product id.
            ResponseEntity<RestResponse> resp = app.getRestClient().deleteCart(app.getUserId(), product.getId(), new Gson().toJson(product.getOptions()));
            if (resp.getStatusCode() == HttpStatus.OK && resp.getBody().isOK()) {
                productRemoved(product);
            } else {
                failedProductRemoval(resp.getBody().getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null message makes failedProductRemoval show the generic removal error.
            failedProductRemoval(null);
        }
    }

    @UiThread
    void productRemoved(RestProduct product) {
        // The events are posted even when the fragment is not resumed; the CartEvent carries the
        // negated quantity, so removing 2 units posts -2.
        cart = null;
        bus.post(new ProductEvent(product));
        bus.post(new CartEvent(product, -product.getQuantity()));
        if (!isResumed())
            return;
        load();
    }

    @UiThread
    void failedProductRemoval(String message) {
        // Checks that the hosting activity is resumed rather than this fragment, so a toast can
        // appear while the fragment is not resumed.
        if (!activity.isActivityResumed())
            return;
        if (message != null)
            TZUtils.showToast(getContext(), message);
        else
            TZUtils.showToast(getContext(), R.string.FailedToRemoveProductFromCart);
    }

    private void load() {
        // If all three are cached, only a redraw happens; if any one is missing, all three are
        // fetched again in parallel, and this can move the selection back to the default entries.
        if (addresses != null && credit_cards != null && cart != null) {
            loaded();
            refreshViews();
        } else {
            loading();
            fetchCart();
            fetchAddresses();
            fetchCreditCards();
        }
    }

    @Background
    public void fetchCart() {
        try {
            ResponseEntity<RestCart> resp = app.getRestClient().getCart(app.getUserId(), 1);
            if (resp.getStatusCode() == HttpStatus.OK) {
                // The cart is stored from the background thread; refreshViews is queued to the UI
                // thread.
                cart = resp.getBody();
                refreshViews();
            } else {
                // On a failed fetch only the loading state ends; the cart field keeps its earlier
                // value.
                loaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loaded();
        }
    }

    @Background
    void fetchAddresses() {
        try {
            List<RestUserAddress> allAddresses = app.getRestClient().getAllAddresses(app.getUserId());
            // A null list leaves addresses null, so the address block and the submit button stay
            // blocked, and loading is not ended here.
            if (allAddresses == null) {
                return;
            }
            addresses = new ArrayList<RestUserAddress>();

            for (RestUserAddress tempAddress : allAddresses) {
                addresses.add(tempAddress);
                // If several entries are marked default, the last one wins; if none is, the
                // address selected before stays selected.
                if (tempAddress.isDefault()) {
                    address = tempAddress;
                    address.setSelected(true);
                }
            }

            displayAddress();
            // checkSubmit ends loading once the cart and both lists are present.
            checkSubmit();
        } catch (Exception e) {
            e.printStackTrace();
            loaded();
        }
    }

    @Background
    void fetchCreditCards() {
        try {
            // Same flow as fetchAddresses, applied to the credit cards.
            List<RestUserCreditCard> allCreditCards = app.getRestClient().getAllCreditCards(app.getUserId());
            if (allCreditCards == null) {
                return;
            }
            credit_cards = new ArrayList<RestUserCreditCard>();

            for (RestUserCreditCard tempCreditCard : allCreditCards) {
                credit_cards.add(tempCreditCard);
                if (tempCreditCard.isDefault()) {
                    credit_card = tempCreditCard;
                    credit_card.setSelected(true);
                }
            }

            displayCreditCard();
            checkSubmit();
        } catch (Exception e) {
            e.printStackTrace();
            loaded();
        }
    }

    @UiThread
    public void checkSubmit() {
        if (!isResumed())
            return;
        // The three fetches finish in any order, so loading ends when the last of them calls this
        // with all three fields set.
        if (addresses != null && credit_cards != null && cart != null) {
            loaded();
        }
        Float shippingCost = 0F;
        if (cart != null)
            shippingCost = cart.getShippingCost();
        Float totalPrice = 0F;
        if (cart != null)
            totalPrice = cart.getTotalPrice(shippingCost);
        // The Buy button needs an address, a card, a non-empty cart and a positive total; a total
        // of 0 keeps the button and every price label disabled.
        boolean isEnabled = address != null && credit_card != null && cart != null && !cart.getProducts().isEmpty() && totalPrice > 0;
        subtotalText.setEnabled(isEnabled);
        subtotalValue.setEnabled(isEnabled);
        taxText.setEnabled(isEnabled);
        taxValue.setEnabled(isEnabled);
        shippingText.setEnabled(isEnabled);
        shippingValue.setEnabled(isEnabled);
        couponText.setEnabled(isEnabled);
        couponValue.setEnabled(isEnabled);
        totalText.setEnabled(isEnabled);
        totalValue.setEnabled(isEnabled);
        btSubmit.setEnabled(isEnabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; returning from a picker with all data cached only redraws and does
        // not refetch.
        load();
    }

    @Subscribe
    public void onAddressEvent(AddressEvent event) {
        // Ignores events with no address, an id of 0, or no nickname.
        if (event.getAddress() == null || event.getAddress().getId() == 0 || event.getAddress().getNickname() == null)
            return;
        if (event.isDeleted()) {
            // Deleting any address that is in the list clears the current selection, even if the
            // deleted one was not the selected one.
            if (addresses.contains(event.getAddress())) {
                addresses.remove(event.getAddress());
                this.address = null;
            }
        } else {
            address = event.getAddress();
            this.address.setSelected(true);
            // Resets every selection flag so that only the entry equal to the new address stays
            // selected; a new address is added to the list if it is missing.
            for (RestUserAddress tempAddress : this.addresses)
                tempAddress.setSelected(tempAddress.equals(address));
            if (!addresses.contains(address))
                addresses.add(address);
        }
        displayAddress();
        checkSubmit();
    }

    @Subscribe
    public void onPaymentEvent(PaymentEvent event) {
        // Same as the address handler, but a card needs only a non-null value and a non-zero id.
        if (event.getCreditCard() == null || event.getCreditCard().getId() == 0)
            return;
        if (event.isDeleted()) {
            if (credit_cards.contains(event.getCreditCard())) {
                credit_cards.remove(event.getCreditCard());
                this.credit_card = null;
            }
        } else {
            // The event's card becomes the selection; every other card in the list is unselected,
            // and the card is added if it is not already listed.
            this.credit_card = event.getCreditCard();
            this.credit_card.setSelected(true);
            for (RestUserCreditCard tempCreditCard : this.credit_cards)
                tempCreditCard.setSelected(tempCreditCard.equals(this.credit_card));
            if (!credit_cards.contains(credit_card))
                credit_cards.add(credit_card);
        }
        displayCreditCard();
        checkSubmit();
    }

    @Subscribe
    public void onProductEvent(ProductEvent event) {
        if (event.getProduct() == null)
            return;
        // Any event that carries a product refetches the cart in the background, and fetchCart
        // redraws the views when the call succeeds.
        fetchCart();
    }
}
