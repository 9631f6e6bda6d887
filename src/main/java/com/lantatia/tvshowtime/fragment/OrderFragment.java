/*
 * Shows the details of one cart order: its products, date, shipping address and a price breakdown
 * of subtotal, tax, shipping, optional coupon and total. The order comes either from a parcelled
 * argument unwrapped in init, or from a background fetch by id when only the id is known. Each
 * time the fragment resumes, load either shows the stored order at once or runs fetchOrder. A
 * successful fetch stores the order and calls refreshViews, which rebuilds the toolbar title and
 * the views and clears the loading state. The confirmation flag shows the banner and the Done
 * item, and makes Done and Back finish the activity.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestOrder;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.view.ProductCheckoutItemView;
import com.lantatia.tvshowtime.view.ProductCheckoutItemView_;
import com.uservoice.uservoicesdk.UserVoice;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_order)
@OptionsMenu(R.menu.order)
public class OrderFragment extends TZSupportFragment {

    /**
     * Used for the fetch, the screen name and the toolbar title; replaced by the id of the
     * unwrapped or fetched order.
     */
    @FragmentArg
    @InstanceState
    Integer orderId;
    /**
     * When set, no request is made, because init unwraps it into order before the first load.
     */
    @FragmentArg
    @InstanceState
    Parcelable orderParcel;
    /**
     * Stays false when the argument is absent; true shows the confirmation banner and the Done
     * item and makes Back finish the activity.
     */
    @FragmentArg
    @InstanceState
    Boolean confirmation = false;
    @FragmentArg
    @InstanceState
    Boolean clickable = true;
    @OptionsMenuItem
    MenuItem menuDone;

    @ViewById
    ScrollView scrollView;
    @ViewById
    View orderConfirmation;
    @ViewById
    LinearLayout productsList;
    @ViewById
    View orderDate;
    @ViewById
    TextView orderDateText;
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
    View checkoutDetailsInfo;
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
    TextView totalText;
    @ViewById
    TextView totalValue;

    @EventBusGreenRobot
    EventBus bus;
    /**
     * Not kept in saved state, so after recreation it is rebuilt from orderParcel in init or
     * fetched again by orderId on resume.
     */
    private RestOrder order;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menuDone is already set when this runs, because the subclass's override looks the item
        // up before calling through to this method.
        menuDone.setVisible(confirmation);
    }

    @OptionsItem
    void menuDone() {
        activity.finish();
    }

    @AfterInject
    void init() {
        // The null check keeps an order that is already present; unwrapping also syncs orderId so
        // the screen name below carries the order's own id.
        if (order == null && orderParcel != null) {
            order = Parcels.unwrap(orderParcel);
            orderId = order.getId();
        }
        setScreenName("/detail/order/%s", orderId);
    }

    @AfterViews
    void initViews() {
        setInsets(layout);
        // This also runs when the view is first bound, before any fetch has finished, so without
        // an order only the insets are applied.
        if (order == null)
            return;
        orderConfirmation.setVisibility(confirmation ? View.VISIBLE : View.GONE);
        // Clearing first keeps product rows from doubling when refreshViews renders the same order
        // again on a later resume.
        productsList.removeAllViews();
        for (RestProduct product : order.getProducts()) {
            ProductCheckoutItemView itemView = ProductCheckoutItemView_.build(getContext());
            itemView.bind(product, null);
            productsList.addView(itemView);
        }
        orderDateText.setText(order.formatOrderDate());
        addShippingAddress.setVisibility(View.GONE);
        shippingName.setText(order.getShippingAddress().getFullName());
        shippingName.setVisibility(View.VISIBLE);
        shippingAddressDetails.setText(order.getShippingAddress().toString());
        shippingAddressDetails.setVisibility(View.VISIBLE);
        shippingAddressArrow.setVisibility(View.GONE);
        subtotalValue.setText(TZUtils.formatValueWithCurrencyCode(order.getPrice(),
                order.getCurrency()));
        taxValue.setText(TZUtils.formatValueWithCurrencyCode(order.getTax(), order.getCurrency()));
        shippingValue.setText(TZUtils.formatValueWithCurrencyCode(order.getShippingAddress().getShippingCost(),
                order.getCurrency()));
        if (order.getCoupon() != null) {
            couponText.setVisibility(View.VISIBLE);
            // The coupon amount is negated so it reads as a deduction; an amount of 5 is passed to
            // the formatter as -5.
            couponValue.setText(TZUtils.formatValueWithCurrencyCode(-order.getCoupon().getAmount(),
                    order.getCurrency()));
            couponValue.setVisibility(View.VISIBLE);
        } else {
            couponText.setVisibility(View.GONE);
            couponValue.setVisibility(View.GONE);
        }
        totalText.setEnabled(true);
        totalValue.setEnabled(true);
        totalValue.setText(TZUtils.formatValueWithCurrencyCode(order.getAmount(), order.getCurrency()));
    }

    @Override
    public void initToolbar() {
        // A missing, zero or negative id falls back to the generic title string, with no number.
        if (orderId != null && orderId > 0)
            setTitle(getString(R.string.OrderNumber, orderId));
        else
            setTitle(getString(R.string.OrderPut));
        updateToolbarTransparency(false);
    }

    @Click
    void btContactSupport() {
        UserVoice.launchContactUs(getContext());
    }

    private void load() {
        // A present order is shown at once; otherwise the loading state is set and the order is
        // requested by id.
        if (order != null) {
            loaded();
            refreshViews();
        } else {
            loading();
            fetchOrder();
        }
    }

    @Background
    void fetchOrder() {
        if (orderId == null)
            return;
        loading();
        try {
            ResponseEntity<RestOrder> response = app.getRestClient().getCartOrder(orderId);
            // A non-OK status or any exception only clears the loading state. An OK response with
            // an empty body still reaches refreshViews, where initViews draws nothing.
            if (response.getStatusCode() == HttpStatus.OK) {
                order = response.getBody();
                if (order != null)
                    orderId = order.getId();
                refreshViews();
            } else {
                loaded();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            loaded();
        }
    }

    @UiThread
    void refreshViews() {
        // Results that arrive after the fragment has paused are dropped; the next onResume calls
        // load, which renders the stored order.
        if (!isResumed())
            return;

        if (order != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
        initToolbar();
        initViews();
        loaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the activity only in the confirmation flow, and the method returns true
        // only in that case.
        if (confirmation) {
            activity.finish();
        }
        return confirmation;
    }
}
