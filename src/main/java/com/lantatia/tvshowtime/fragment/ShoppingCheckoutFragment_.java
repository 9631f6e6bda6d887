/*
 * Subclass of ShoppingCheckoutFragment that supplies its dependencies, arguments, saved state,
 * view binding and threading. During onCreate it injects the product id and parcel, the
 * application and the bus, and then calls init(). onCreateView inflates the checkout layout, and
 * onViewCreated binds the view fields and click listeners before calling initViews(). UI callbacks
 * are posted to a main-looper Handler and the fetch and submit calls run as BackgroundExecutor
 * tasks. Both paths reach the superclass bodies through the static callSuper bridges and the
 * private super$ wrappers.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.AddressEvent;
import com.lantatia.tvshowtime.event.PaymentEvent;
import com.lantatia.tvshowtime.model.RestProductOrder;
import com.lantatia.tvshowtime.view.ShoppingOptionsHeaderView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingCheckoutFragment_
        extends ShoppingCheckoutFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key for the product parcel, used both in the fragment arguments and in the saved
     * instance state.
     */
    public static final String PRODUCT_PARCEL_ARG = "productParcel";
    /**
     * Root view returned by onCreateView. internalFindViewById searches only inside it, and
     * onDestroyView clears it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the UI thread,
     * whichever thread posted it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    public static final String PRODUCT_ID_ARG = "productId";

    /**
     * While init_ runs, onViewChangedNotifier_ is made the current notifier, so the listener
     * registered there goes into this fragment's notifier. The previous notifier is restored
     * afterwards. Because init_ runs before super.onCreate, the arguments, app and bus are already
     * set when the superclass onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or the view has been destroyed.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass is used as is. The checkout layout is inflated only
        // when the superclass returns null, and attachToRoot is false because the fragment manager
        // adds the view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopping_checkout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference stops the fragment from holding a destroyed view, and later
        // lookups then return null.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Saved state is restored after the arguments are injected, so a restored value replaces the
     * argument. For example, an argument productId of "a" and a saved productId of "b" leave "b".
     * init() runs last, so it sees the final productId, productParcel, app and bus.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        // Without this call the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after each new view is created, so the fields are bound again whenever the view is
        // recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShoppingCheckoutFragment_$FragmentBuilder_ builder() {
        return new ShoppingCheckoutFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the layout lacks that id. These fields are assigned without
        // checks.
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        layout = ((View) hasViews.internalFindViewById(R.id.layout));
        shippingText = ((TextView) hasViews.internalFindViewById(R.id.shipping_text));
        explanation = ((TextView) hasViews.internalFindViewById(R.id.explanation));
        subtotalText = ((TextView) hasViews.internalFindViewById(R.id.subtotal_text));
        checkoutDetails = ((View) hasViews.internalFindViewById(R.id.checkout_details));
        paymentInfo = ((TextView) hasViews.internalFindViewById(R.id.payment_info));
        subtotalValue = ((TextView) hasViews.internalFindViewById(R.id.subtotal_value));
        paymentImage = ((ImageView) hasViews.internalFindViewById(R.id.payment_image));
        optionsHeader = ((ShoppingOptionsHeaderView) hasViews.internalFindViewById(R.id.options_header));
        totalText = ((TextView) hasViews.internalFindViewById(R.id.total_text));
        totalValue = ((TextView) hasViews.internalFindViewById(R.id.total_value));
        shippingAddressDetails = ((TextView) hasViews.internalFindViewById(R.id.shipping_address_details));
        couponValue = ((TextView) hasViews.internalFindViewById(R.id.coupon_value));
        paymentName = ((TextView) hasViews.internalFindViewById(R.id.payment_name));
        shippingValue = ((TextView) hasViews.internalFindViewById(R.id.shipping_value));
        shippingName = ((TextView) hasViews.internalFindViewById(R.id.shipping_name));
        taxText = ((TextView) hasViews.internalFindViewById(R.id.tax_text));
        taxValue = ((TextView) hasViews.internalFindViewById(R.id.tax_value));
        couponText = ((TextView) hasViews.internalFindViewById(R.id.coupon_text));
        addShippingAddress = ((TextView) hasViews.internalFindViewById(R.id.add_shipping_address));
        btSubmit = ((Button) hasViews.internalFindViewById(R.id.bt_submit));
        addPayment = ((TextView) hasViews.internalFindViewById(R.id.add_payment));
        {
            // A missing view simply gets no listener. The same applies to checkout_details_title
            // and btSubmit below.
            View view = hasViews.internalFindViewById(R.id.change_payment);
            if (view != null) {
                view.setOnClickListener(new ShoppingCheckoutFragment_$1(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.checkout_details_title);
            if (view != null) {
                view.setOnClickListener(new ShoppingCheckoutFragment_$2(this));
            }
        }
        if (btSubmit!= null) {
            btSubmit.setOnClickListener(new ShoppingCheckoutFragment_$3(this));
        }
        // Runs after every field above is bound, so the superclass sees the views of the current
        // layout.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // If there is no arguments bundle, or a key is absent, the field keeps its current value.
        if (args!= null) {
            if (args.containsKey(PRODUCT_PARCEL_ARG)) {
                productParcel = ((android.os.Parcelable) args.getParcelable(PRODUCT_PARCEL_ARG));
            }
            if (args.containsKey(PRODUCT_ID_ARG)) {
                productId = ((String) args.getString(PRODUCT_ID_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is inflated before the superclass handler runs, so its items already exist when
        // that handler executes.
        menuInflater.inflate(R.menu.menu_payment, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Subscribe
    @Override
    public void onAddressEvent(final AddressEvent addressEvent) {
        super.onAddressEvent(addressEvent);
    }

    @Subscribe
    @Override
    public void onPaymentEvent(final PaymentEvent event) {
        super.onPaymentEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys as the arguments, so restoreSavedInstanceState_ can read them
        // back when the fragment is recreated.
        outState.putParcelable(PRODUCT_PARCEL_ARG, productParcel);
        outState.putString(PRODUCT_ID_ARG, productId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            productParcel = ((android.os.Parcelable) savedInstanceState.getParcelable(PRODUCT_PARCEL_ARG));
            productId = ((String) savedInstanceState.getString(PRODUCT_ID_ARG));
        }
    }

    @Override
    public void loading() {
        // This method always posts, even when called on the main thread, so the superclass body
        // runs only after the current call returns. loaded, displayAddress, initToolbar,
        // orderSuccess, orderError, displayCreditCard and checkSubmit behave the same way.
        handler_.post(new ShoppingCheckoutFragment_$4(this));
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike the other UI callbacks, this one runs at once when called on the main thread. For
        // example, if main-thread code calls loading() and then errorOccured(ctx), the error body
        // runs first, and the loading body runs later when its posted Runnable is handled.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new ShoppingCheckoutFragment_$5(this, context));
        }
    }

    @Override
    public void loaded() {
        handler_.post(new ShoppingCheckoutFragment_$6(this));
    }

    @Override
    public void displayAddress() {
        handler_.post(new ShoppingCheckoutFragment_$7(this));
    }

    @Override
    public void initToolbar() {
        handler_.post(new ShoppingCheckoutFragment_$8(this));
    }

    @Override
    public void orderSuccess(final RestProductOrder order) {
        handler_.post(new ShoppingCheckoutFragment_$9(this, order));
    }

    @Override
    public void orderError(final String error) {
        handler_.post(new ShoppingCheckoutFragment_$10(this, error));
    }

    @Override
    public void displayCreditCard() {
        handler_.post(new ShoppingCheckoutFragment_$11(this));
    }

    @Override
    public void checkSubmit() {
        handler_.post(new ShoppingCheckoutFragment_$12(this));
    }

    @Override
    public void fetchAddresses() {
        // Returns at once, and the superclass body runs on a BackgroundExecutor thread with zero
        // delay. fetchCreditCards and submitOrder follow the same pattern.
        BackgroundExecutor.execute(new ShoppingCheckoutFragment_$13(this, "", 0, ""));
    }

    @Override
    public void fetchCreditCards() {
        BackgroundExecutor.execute(new ShoppingCheckoutFragment_$14(this, "", 0, ""));
    }

    @Override
    public void submitOrder() {
        BackgroundExecutor.execute(new ShoppingCheckoutFragment_$15(this, "", 0, ""));
    }

    // Let the posted runnables and background tasks reach the superclass implementations.
    static void callSuperDisplayCreditCard(ShoppingCheckoutFragment_ fragment) {
        fragment.super$displayCreditCard();
    }

    static void callSuperCheckSubmit(ShoppingCheckoutFragment_ fragment) {
        fragment.super$checkSubmit();
    }

    static void callSuperFetchAddresses(ShoppingCheckoutFragment_ fragment) {
        fragment.super$fetchAddresses();
    }

    static void callSuperFetchCreditCards(ShoppingCheckoutFragment_ fragment) {
        fragment.super$fetchCreditCards();
    }

    static void callSuperSubmitOrder(ShoppingCheckoutFragment_ fragment) {
        fragment.super$submitOrder();
    }

    static void callSuperLoading(ShoppingCheckoutFragment_ fragment) {
        fragment.super$loading();
    }

    static void callSuperErrorOccured(ShoppingCheckoutFragment_ fragment, Context context) {
        fragment.super$errorOccured(context);
    }

    static void callSuperLoaded(ShoppingCheckoutFragment_ fragment) {
        fragment.super$loaded();
    }

    static void callSuperDisplayAddress(ShoppingCheckoutFragment_ fragment) {
        fragment.super$displayAddress();
    }

    static void callSuperInitToolbar(ShoppingCheckoutFragment_ fragment) {
        fragment.super$initToolbar();
    }

    static void callSuperOrderSuccess(ShoppingCheckoutFragment_ fragment, RestProductOrder order) {
        fragment.super$orderSuccess(order);
    }

    static void callSuperOrderError(ShoppingCheckoutFragment_ fragment, String error) {
        fragment.super$orderError(error);
    }

    /**
     * The Runnable and Task classes cannot call super on this fragment from outside it, so these
     * private wrappers do it. The static callSuper methods reach them from inside this class.
     */
    private void super$displayCreditCard() {
        super.displayCreditCard();
    }

    private void super$checkSubmit() {
        super.checkSubmit();
    }

    private void super$fetchAddresses() {
        super.fetchAddresses();
    }

    private void super$fetchCreditCards() {
        super.fetchCreditCards();
    }

    private void super$submitOrder() {
        super.submitOrder();
    }

    private void super$loading() {
        super.loading();
    }

    private void super$errorOccured(Context context) {
        super.errorOccured(context);
    }

    private void super$loaded() {
        super.loaded();
    }

    private void super$displayAddress() {
        super.displayAddress();
    }

    private void super$initToolbar() {
        super.initToolbar();
    }

    private void super$orderSuccess(RestProductOrder order) {
        super.orderSuccess(order);
    }

    private void super$orderError(String error) {
        super.orderError(error);
    }

}
