/*
 * Shows a placed order from its arguments without loading anything. init unwraps orderParcel and
 * takes the order id from it, and initViews binds the product options, shipping address, tracking
 * and amounts. The confirmation flag, set after a purchase, shows the confirmation banner and the
 * Done item, and makes both Done and back finish the activity. The clickable flag decides whether
 * the tracking row links to the tracking page.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductOrder;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.view.ShoppingOptionsHeaderView;
import com.uservoice.uservoicesdk.UserVoice;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

/**
 * Read-only view of one product order of the shop: the product and its options, the shipping
 * address, the amounts and, once shipped, the tracking. The order comes from orderParcel; after a
 * purchase (confirmation) Done closes the shop.
 */
@EFragment(R.layout.fragment_shopping_order)
@OptionsMenu(R.menu.shopping_order)
public class ShoppingOrderFragment extends TZSupportFragment {

    @FragmentArg
    @InstanceState
    Boolean confirmation = false;
    @FragmentArg
    @InstanceState
    Boolean clickable = true;
    @FragmentArg
    @InstanceState
    Integer orderId;
    @FragmentArg
    @InstanceState
    Parcelable orderParcel;
    @OptionsMenuItem
    MenuItem menuDone;
    @Bean
    OttoBus bus;

    @ViewById
    View orderConfirmation;
    @ViewById
    ShoppingOptionsHeaderView optionsHeader;
    @ViewById
    View shippingAddress;
    @ViewById
    TextView addShippingAddress;
    @ViewById
    TextView shippingName;
    @ViewById
    TextView shippingAddressDetails;
    @ViewById
    View shippingAddressArrow;
    @ViewById
    View trackingInfo;
    @ViewById
    TextView trackingInfoCarrier;
    @ViewById
    TextView trackingInfoNumber;
    @ViewById
    View trackingInfoArrow;
    @ViewById
    View checkoutDetailsInfo;
    @ViewById
    View checkoutDetailsTotal;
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
    TextView totalText;
    @ViewById
    TextView totalValue;

    private RestProductOrder order;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Done appears only on the confirmation screen.
        menuDone.setVisible(confirmation);
    }

    @OptionsItem
    void menuDone() {
        // Closes the whole activity, not just this fragment.
        activity.finish();
    }

    @AfterInject
    void init() {
        // The parcel is unwrapped only while order is still null.
        if (order == null && orderParcel != null) {
            order = Parcels.unwrap(orderParcel);
            orderId = order.getId();
        }
        setScreenName("/detail/order/%s", orderId);
    }

    @AfterViews
    void initViews() {
        // Insets are applied even when there is no order to show.
        setInsets(layout);
        // Without an order, the views keep their layout defaults.
        if (order == null)
            return;
        orderConfirmation.setVisibility(confirmation ? View.VISIBLE : View.GONE);
        RestProduct product = order.getProduct();
        // With a product, the header binds it together with the shipping address; otherwise it
        // binds the whole order.
        if (product != null)
            optionsHeader.bind(product, order.getShippingAddress());
        else
            optionsHeader.bind(order);
        // The address of a placed order cannot be changed here.
        RestUserAddress address = order.getShippingAddress();
        addShippingAddress.setVisibility(View.GONE);
        shippingAddressArrow.setVisibility(View.GONE);
        if (address != null) {
            shippingName.setText(address.getName());
            shippingName.setVisibility(View.VISIBLE);
            // The address lines come from the address's toString.
            shippingAddressDetails.setText(address.toString());
            shippingAddressDetails.setVisibility(View.VISIBLE);
        } else {
            shippingName.setVisibility(View.GONE);
            shippingAddressDetails.setVisibility(View.GONE);
        }
        // Tracking shows once the carrier has given a number; tapping it opens the carrier's page.
        boolean tracked = order.getTrackingNumber() != null;
        trackingInfo.setVisibility(tracked ? View.VISIBLE : View.GONE);
        if (tracked) {
            trackingInfoCarrier.setText(order.getCarrierName());
            trackingInfoNumber.setText(order.getTrackingNumber());
            // Example: clickable true with a tracking URL shows the arrow and sets a listener.
            // clickable false clears the listener, so tapping the row does nothing.
            boolean link = clickable && order.getTrackingUrl() != null;
            trackingInfoArrow.setVisibility(link ? View.VISIBLE : View.GONE);
            trackingInfo.setOnClickListener(link ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getTrackingUrl())));
                }
            } : null);
        }
        // Subtotal and tax come from the product and show only when there is one.
        if (product != null) {
            subtotalValue.setText(TZUtils.formatValueWithCurrencyCode(product.getPrice(), order.getCurrency()));
            taxValue.setText(TZUtils.formatValueWithCurrencyCode(product.getTax(), order.getCurrency()));
            checkoutDetailsInfo.setVisibility(View.VISIBLE);
        } else {
            checkoutDetailsInfo.setVisibility(View.GONE);
        }
        // Without an address, the shipping value is left as it was.
        if (address != null)
            shippingValue.setText(TZUtils.formatValueWithCurrencyCode(address.getShippingCost(), order.getCurrency()));
        totalText.setEnabled(true);
        totalValue.setEnabled(true);
        // The total is always shown, using the order amount in the order's currency.
        totalValue.setText(TZUtils.formatValueWithCurrencyCode(order.getAmount(), order.getCurrency()));
    }

    @Override
    @UiThread
    public void initToolbar() {
        // A null or non-positive id gives the generic title instead of the order number.
        if (orderId != null && orderId > 0)
            setTitle(getString(R.string.OrderNumber, orderId));
        else
            setTitle(getString(R.string.OrderPut));
        updateToolbarTransparency(false);
    }

    @Click
    void btContactSupport() {
        // Opens the UserVoice contact form.
        UserVoice.launchContactUs(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order came with the arguments: nothing is left to load.
        loaded();
    }

    @Override
    public boolean onBackPressed() {
        // After a purchase, back leaves the shop like Done.
        if (confirmation) {
            activity.finish();
        }
        // Returns true, after finishing, only on the confirmation screen. Otherwise it returns
        // false without calling the superclass.
        return confirmation;
    }
}
