/*
 * Extends ShoppingOrderFragment and wires its four arguments, saved state, app and bus fields,
 * many views, a support click handler and a done menu item. onCreate installs this fragment's
 * notifier as current, so init_ registers this fragment as its listener. init_ injects arguments,
 * then saved state, and calls init() last. After onCreateView, onViewCreated fires onViewChanged,
 * which binds the views, hooks up contact_support and calls initViews. loaded, loading and
 * initToolbar are always posted to a main-looper Handler. errorOccured runs directly only when
 * already on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.view.ShoppingOptionsHeaderView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingOrderFragment_
        extends ShoppingOrderFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared with the builder. The saved-state methods use the same strings as
     * literals, so renaming one side alone would break a restore.
     */
    public static final String CLICKABLE_ARG = "clickable";
    public static final String CONFIRMATION_ARG = "confirmation";
    public static final String ORDER_ID_ARG = "orderId";
    public static final String ORDER_PARCEL_ARG = "orderParcel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Main-looper handler; posted superclass calls run on the UI thread on a later loop pass, even
     * when called from it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ attaches to it, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the base class sees the arguments, app and
        // bus.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so a lookup then leaves every bound
        // view null.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_shopping_order only when the superclass supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopping_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped before super so lookups return null rather than reaching into a destroyed
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        setHasOptionsMenu(true);
        // A non-null saved bundle replaces all four values from the arguments. getSerializable
        // returns null for an absent key, and the Boolean and Integer casts then yield null.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which was registered on this notifier during
        // onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShoppingOrderFragment_$FragmentBuilder_ builder() {
        return new ShoppingOrderFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is absent from the layout, and each cast throws if the
        // view has another type.
        loading = hasViews.internalFindViewById(R.id.loading);
        subtotalText = (TextView) hasViews.internalFindViewById(R.id.subtotal_text);
        trackingInfoNumber = (TextView) hasViews.internalFindViewById(R.id.tracking_info_number);
        layout = hasViews.internalFindViewById(R.id.layout);
        shippingAddressArrow = hasViews.internalFindViewById(R.id.shipping_address_arrow);
        checkoutDetailsTotal = hasViews.internalFindViewById(R.id.checkout_details_total);
        optionsHeader = (ShoppingOptionsHeaderView) hasViews.internalFindViewById(R.id.options_header);
        shippingAddress = hasViews.internalFindViewById(R.id.shipping_address);
        shippingName = (TextView) hasViews.internalFindViewById(R.id.shipping_name);
        checkoutDetailsInfo = hasViews.internalFindViewById(R.id.checkout_details_info);
        totalValue = (TextView) hasViews.internalFindViewById(R.id.total_value);
        trackingInfoCarrier = (TextView) hasViews.internalFindViewById(R.id.tracking_info_carrier);
        shippingText = (TextView) hasViews.internalFindViewById(R.id.shipping_text);
        shippingValue = (TextView) hasViews.internalFindViewById(R.id.shipping_value);
        taxValue = (TextView) hasViews.internalFindViewById(R.id.tax_value);
        taxText = (TextView) hasViews.internalFindViewById(R.id.tax_text);
        addShippingAddress = (TextView) hasViews.internalFindViewById(R.id.add_shipping_address);
        subtotalValue = (TextView) hasViews.internalFindViewById(R.id.subtotal_value);
        totalText = (TextView) hasViews.internalFindViewById(R.id.total_text);
        trackingInfo = hasViews.internalFindViewById(R.id.tracking_info);
        shippingAddressDetails = (TextView) hasViews.internalFindViewById(R.id.shipping_address_details);
        orderConfirmation = hasViews.internalFindViewById(R.id.order_confirmation);
        trackingInfoArrow = hasViews.internalFindViewById(R.id.tracking_info_arrow);
        {
            // The listener is attached only if the layout has contact_support. Each click calls
            // btContactSupport on this fragment.
            View view = hasViews.internalFindViewById(R.id.contact_support);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShoppingOrderFragment_.this.btContactSupport();
                    }
                });
            }
        }
        // initViews runs after every view field is assigned and the click listener is set.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Only keys present in the arguments are copied, so absent ones keep the fields'
            // existing values.
            if (args_.containsKey(CONFIRMATION_ARG)) {
                confirmation = (Boolean) args_.getSerializable(CONFIRMATION_ARG);
            }
            if (args_.containsKey(CLICKABLE_ARG)) {
                clickable = (Boolean) args_.getSerializable(CLICKABLE_ARG);
            }
            if (args_.containsKey(ORDER_ID_ARG)) {
                // The stored object must be an Integer; the builder's orderId setter guarantees
                // that, while any other object under this key would throw ClassCastException.
                orderId = (Integer) args_.getSerializable(ORDER_ID_ARG);
            }
            if (args_.containsKey(ORDER_PARCEL_ARG)) {
                orderParcel = args_.getParcelable(ORDER_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.shopping_order, menu);
        // menuDone is set before the superclass's onCreateOptionsMenu runs.
        menuDone = menu.findItem(R.id.menu_done);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item is reported as handled; other ids return whatever the superclass decides.
        boolean result_ = true;
        switch(item.getItemId()) {
            case R.id.menu_done:
                menuDone();
                break;
            default:
                result_ = super.onOptionsItemSelected(item);
                break;
        }
        return result_;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All four values are written even when null, matching the unconditional reads in
        // restoreSavedInstanceState_.
        outState.putSerializable("clickable", clickable);
        outState.putSerializable("orderId", orderId);
        outState.putParcelable("orderParcel", orderParcel);
        outState.putSerializable("confirmation", confirmation);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            clickable = (Boolean) savedInstanceState.getSerializable("clickable");
            orderId = (Integer) savedInstanceState.getSerializable("orderId");
            orderParcel = savedInstanceState.getParcelable("orderParcel");
            confirmation = (Boolean) savedInstanceState.getSerializable("confirmation");
        }
    }

    @Override
    public void loaded() {
        // Posted even from the main thread, so the superclass loaded() runs after this method
        // returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ShoppingOrderFragment_.super.loaded();
            }
        });
    }

    @Override
    public void loading() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ShoppingOrderFragment_.super.loading();
            }
        });
    }

    @Override
    public void errorOccured(final Context activity) {
        // Direct call on the main thread; any other thread queues the superclass call on handler_
        // with the given context.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(activity);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ShoppingOrderFragment_.super.errorOccured(activity);
                }
            });
        }
    }

    @Override
    public void initToolbar() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ShoppingOrderFragment_.super.initToolbar();
            }
        });
    }

}
