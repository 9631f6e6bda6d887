/*
 * Wraps CheckoutFragment with the framework plumbing it relies on: it injects the application and
 * event bus, supplies the fragment_checkout layout when the parent builds no view, binds each view
 * field by id, and sends named methods to either the main thread or a background pool. The calls
 * must happen in a fixed order. onCreate makes this instance's notifier current while init_
 * registers the view listener, and onCreateView stores contentView_. onViewCreated then fires
 * onViewChanged, which looks views up through internalFindViewById and ends with initViews. Saved
 * state carries only mRefresh, and the bus registered in onCreate is unregistered in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestOrder;
import com.lantatia.tvshowtime.model.RestProduct;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CheckoutFragment_
    extends CheckoutFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered in init_; firing it from onViewCreated is what runs
     * onViewChanged for this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; it is null before that call and again after onDestroyView,
     * which makes every id lookup return null in those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current static one, so the
        // registerOnViewChangedListener call inside init_ attaches here; the previous notifier is
        // put back at the end so any other fragment being set up is not affected.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so app, bus and the restored mRefresh are already set
        // when the parent's onCreate executes.
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; registering twice without it would make
        // the bus reject the subscriber.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before the view exists yield null rather than failing, and onViewChanged relies
        // on that by null-checking the views it wires.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may create its own view; only when it returns null is fragment_checkout
        // inflated, with attachToRoot false because the framework attaches the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_checkout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping every bound reference after teardown keeps the fragment from holding a detached
        // hierarchy; onViewChanged binds them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        scrollView = null;
        addShippingAddress = null;
        shippingName = null;
        shippingAddressDetails = null;
        addPayment = null;
        paymentImage = null;
        paymentName = null;
        paymentInfo = null;
        productsList = null;
        checkoutDetails = null;
        subtotalText = null;
        subtotalValue = null;
        taxText = null;
        taxValue = null;
        shippingText = null;
        shippingValue = null;
        couponText = null;
        couponValue = null;
        explanation = null;
        emptyList = null;
        emptyListText = null;
        totalFooter = null;
        totalText = null;
        totalValue = null;
        btSubmit = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while this fragment's notifier is current, which onCreate arranges before
        // calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // State is restored before init() so that init sees the saved mRefresh instead of its
        // default.
        restoreSavedInstanceState_(savedInstanceState);
        this.bus = EventBus.getDefault();
        // Runs last, once app, restored state and bus are all in place.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews source, so onViewChanged resolves ids against
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CheckoutFragment_ .FragmentBuilder_ builder() {
        return new CheckoutFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is resolved through internalFindViewById; an id absent from the layout simply
        // leaves that field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        addShippingAddress = ((TextView) hasViews.internalFindViewById(R.id.addShippingAddress));
        shippingName = ((TextView) hasViews.internalFindViewById(R.id.shippingName));
        shippingAddressDetails = ((TextView) hasViews.internalFindViewById(R.id.shippingAddressDetails));
        addPayment = ((TextView) hasViews.internalFindViewById(R.id.addPayment));
        paymentImage = ((ImageView) hasViews.internalFindViewById(R.id.paymentImage));
        paymentName = ((TextView) hasViews.internalFindViewById(R.id.paymentName));
        paymentInfo = ((TextView) hasViews.internalFindViewById(R.id.paymentInfo));
        productsList = ((LinearLayout) hasViews.internalFindViewById(R.id.productsList));
        checkoutDetails = hasViews.internalFindViewById(R.id.checkoutDetails);
        subtotalText = ((TextView) hasViews.internalFindViewById(R.id.subtotalText));
        subtotalValue = ((TextView) hasViews.internalFindViewById(R.id.subtotalValue));
        taxText = ((TextView) hasViews.internalFindViewById(R.id.taxText));
        taxValue = ((TextView) hasViews.internalFindViewById(R.id.taxValue));
        shippingText = ((TextView) hasViews.internalFindViewById(R.id.shippingText));
        shippingValue = ((TextView) hasViews.internalFindViewById(R.id.shippingValue));
        couponText = ((TextView) hasViews.internalFindViewById(R.id.couponText));
        couponValue = ((TextView) hasViews.internalFindViewById(R.id.couponValue));
        explanation = ((TextView) hasViews.internalFindViewById(R.id.explanation));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        totalFooter = hasViews.internalFindViewById(R.id.totalFooter);
        totalText = ((TextView) hasViews.internalFindViewById(R.id.totalText));
        totalValue = ((TextView) hasViews.internalFindViewById(R.id.totalValue));
        btSubmit = ((Button) hasViews.internalFindViewById(R.id.btSubmit));
        // These two views are only needed to attach click handlers, so they are kept as locals
        // instead of fields.
        View view_shippingAddress = hasViews.internalFindViewById(R.id.shippingAddress);
        View view_payment = hasViews.internalFindViewById(R.id.payment);
        if (view_shippingAddress!= null) {
            view_shippingAddress.setOnClickListener(new View.OnClickListener() {


                public static  final  long classId = 3756607845L;


                private void onClickImpl(android.view.View view) {
                    shippingAddress();
                }

                public long getClassId() {
                    return classId;
                }

                @Override
                public void onClick(android.view.View view) {
                    // While getClassId returns the static classId, the ViewSwazzledHooks
                    // _preOnClick hook runs before shippingAddress(); any other value bypasses the
                    // hook and calls the handler directly. The payment and submit listeners below
                    // follow the same rule.
                    if (getClassId()!= classId) {
                        onClickImpl(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClickImpl(view);
                }

            }
            );
        }
        if (view_payment!= null) {
            view_payment.setOnClickListener(new View.OnClickListener() {


                public static  final  long classId = 1189091551L;


                private void onClickImpl(android.view.View view) {
                    payment();
                }

                public long getClassId() {
                    return classId;
                }

                @Override
                public void onClick(android.view.View view) {
                    if (getClassId()!= classId) {
                        onClickImpl(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClickImpl(view);
                }

            }
            );
        }
        // Uses the btSubmit field bound just above, so a layout without that id leaves the button
        // unwired.
        if (btSubmit!= null) {
            btSubmit.setOnClickListener(new View.OnClickListener() {


                public static  final  long classId = 837232713L;


                private void onClickImpl(android.view.View view) {
                    btSubmit();
                }

                public long getClassId() {
                    return classId;
                }

                @Override
                public void onClick(android.view.View view) {
                    if (getClassId()!= classId) {
                        onClickImpl(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClickImpl(view);
                }

            }
            );
        }
        // Called only after every field is bound and every click listener is set, so initViews can
        // use them.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The key must match the one read in restoreSavedInstanceState_; no other field is
        // persisted here.
        savedInstanceState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so mRefresh keeps its initial value.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loading() {
        // Posts the parent's loading() to the main thread with zero delay, so callers on any
        // thread can use it; the parent's code therefore never runs synchronously inside this
        // call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context cxt) {
        // Unlike the other UI methods, which always post through runTask, errorOccured runs inline
        // when the caller is already on the main thread and is posted only from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(cxt);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CheckoutFragment_.super.errorOccured(cxt);
                }

            }
            , 0);
        }
    }

    /**
     * displayAddress and every override down to checkSubmit follow the pattern of loading(): the
     * parent method is posted to the main thread with its arguments captured as finals.
     */
    @Override
    void displayAddress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.displayAddress();
            }

        }
        , 0);
    }

    @Override
    void displayCreditCard() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.displayCreditCard();
            }

        }
        , 0);
    }

    @Override
    void displayProducts() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.displayProducts();
            }

        }
        , 0);
    }

    @Override
    void updateShipping() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.updateShipping();
            }

        }
        , 0);
    }

    @Override
    void updateTotal() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.updateTotal();
            }

        }
        , 0);
    }

    @Override
    void refreshViews() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.refreshViews();
            }

        }
        , 0);
    }

    @Override
    void orderSuccess(final RestOrder ret) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.orderSuccess(ret);
            }

        }
        , 0);
    }

    @Override
    void orderError(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.orderError(msg);
            }

        }
        , 0);
    }

    @Override
    void productRemoved(final RestProduct product) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.productRemoved(product);
            }

        }
        , 0);
    }

    @Override
    void failedProductRemoval(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.failedProductRemoval(msg);
            }

        }
        , 0);
    }

    @Override
    public void checkSubmit() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckoutFragment_.super.checkSubmit();
            }

        }
        , 0);
    }

    @Override
    void submitOrder() {
        // Runs the parent's submitOrder on the background executor, so the network work stays off
        // the main thread; any Throwable is handed to the default uncaught exception handler
        // instead of being lost inside the pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CheckoutFragment_.super.submitOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * removeProduct, fetchCart, fetchAddresses and fetchCreditCards use the same background
     * wrapping as submitOrder.
     */
    @Override
    void removeProduct(final RestProduct product) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CheckoutFragment_.super.removeProduct(product);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void fetchCart() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CheckoutFragment_.super.fetchCart();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void fetchAddresses() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CheckoutFragment_.super.fetchAddresses();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void fetchCreditCards() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CheckoutFragment_.super.fetchCreditCards();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent's teardown, mirroring the registration made in onCreate.
        this.bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Builder whose build() creates this subclass rather than the base class, so the wiring above
     * is present even though callers receive a CheckoutFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<CheckoutFragment_ .FragmentBuilder_, CheckoutFragment>
    {


        @Override
        public CheckoutFragment build() {
            CheckoutFragment_ fragment_ = new CheckoutFragment_();
            // args holds whatever the FragmentBuilder setters collected; it becomes the fragment's
            // arguments bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
