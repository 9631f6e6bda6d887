/*
 * Subclass that connects OrderFragment to the Android lifecycle and to its threading rules. During
 * onCreate, init_ copies the arguments and then any saved state into the fields, sets the app and
 * the event bus, and calls init, all before the base onCreate. Once the view exists, onViewCreated
 * fires the notifier, and onViewChanged binds every view field by id, attaches the support click
 * handler and calls initViews. loading, loaded and refreshViews are run on the main thread and
 * fetchOrder on a background executor, so the base class can call them from any thread.
 * FragmentBuilder_ writes arguments under the same key constants that injectFragmentArguments_ and
 * onSaveInstanceState use.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class OrderFragment_
    extends OrderFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These Bundle keys are shared by the builder, the argument injection and the saved state;
     * renaming one stops values stored under the old key from being read.
     */
    public final static String ORDER_ID_ARG = "orderId";
    public final static String ORDER_PARCEL_ARG = "orderParcel";
    public final static String CONFIRMATION_ARG = "confirmation";
    public final static String CLICKABLE_ARG = "clickable";
    /**
     * Root view returned by onCreateView; null before that call and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener in init_
        // attaches this fragment to its own notifier; the previous one is put back afterwards so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null instead of failing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply a view; only when it returns null is fragment_order inflated,
        // unattached, because the fragment manager adds it to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references releases the destroyed view tree; the fields stay null until
        // onViewChanged binds the next view.
        contentView_ = null;
        layout = null;
        loading = null;
        scrollView = null;
        orderConfirmation = null;
        productsList = null;
        orderDate = null;
        orderDateText = null;
        shippingAddress = null;
        addShippingAddress = null;
        shippingName = null;
        shippingAddressDetails = null;
        shippingAddressArrow = null;
        checkoutDetailsInfo = null;
        subtotalText = null;
        subtotalValue = null;
        taxText = null;
        taxValue = null;
        shippingText = null;
        shippingValue = null;
        couponText = null;
        couponValue = null;
        totalText = null;
        totalValue = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before saved state so restored values win, and init runs after both
        // so it sees the final orderParcel and orderId.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        // Without this call the system never calls onCreateOptionsMenu, and the Done item is not
        // created.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on the listeners registered with this fragment's notifier, which
        // here is the fragment itself.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderFragment_.FragmentBuilder_ builder() {
        return new OrderFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // layout and loading are base-class fields; layout is the view initViews passes to
        // setInsets.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        orderConfirmation = hasViews.internalFindViewById(R.id.orderConfirmation);
        productsList = ((LinearLayout) hasViews.internalFindViewById(R.id.productsList));
        orderDate = hasViews.internalFindViewById(R.id.orderDate);
        orderDateText = ((TextView) hasViews.internalFindViewById(R.id.orderDateText));
        shippingAddress = hasViews.internalFindViewById(R.id.shippingAddress);
        addShippingAddress = ((TextView) hasViews.internalFindViewById(R.id.addShippingAddress));
        shippingName = ((TextView) hasViews.internalFindViewById(R.id.shippingName));
        shippingAddressDetails = ((TextView) hasViews.internalFindViewById(R.id.shippingAddressDetails));
        shippingAddressArrow = hasViews.internalFindViewById(R.id.shippingAddressArrow);
        checkoutDetailsInfo = hasViews.internalFindViewById(R.id.checkoutDetailsInfo);
        subtotalText = ((TextView) hasViews.internalFindViewById(R.id.subtotalText));
        subtotalValue = ((TextView) hasViews.internalFindViewById(R.id.subtotalValue));
        taxText = ((TextView) hasViews.internalFindViewById(R.id.taxText));
        taxValue = ((TextView) hasViews.internalFindViewById(R.id.taxValue));
        shippingText = ((TextView) hasViews.internalFindViewById(R.id.shippingText));
        shippingValue = ((TextView) hasViews.internalFindViewById(R.id.shippingValue));
        couponText = ((TextView) hasViews.internalFindViewById(R.id.couponText));
        couponValue = ((TextView) hasViews.internalFindViewById(R.id.couponValue));
        totalText = ((TextView) hasViews.internalFindViewById(R.id.totalText));
        totalValue = ((TextView) hasViews.internalFindViewById(R.id.totalValue));
        {
            View view = hasViews.internalFindViewById(R.id.btContactSupport);
            // The click listener is attached only when the layout contains the support button.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // A hook from the imported SDK receives the listener and the view first,
                        // then the fragment's own handler runs.
                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        OrderFragment_.this.btContactSupport();
                    }

                }
                );
            }
        }
        // Runs after every field is bound, so an order unwrapped from the argument renders as soon
        // as the view exists.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys present in the bundle overwrite a field, so confirmation stays false and
        // clickable stays true when those arguments were never set.
        if (args_!= null) {
            if (args_.containsKey(ORDER_ID_ARG)) {
                orderId = ((Integer) args_.getSerializable(ORDER_ID_ARG));
            }
            if (args_.containsKey(ORDER_PARCEL_ARG)) {
                orderParcel = ((Parcelable) args_.getParcelable(ORDER_PARCEL_ARG));
            }
            if (args_.containsKey(CONFIRMATION_ARG)) {
                confirmation = ((Boolean) args_.getSerializable(CONFIRMATION_ARG));
            }
            if (args_.containsKey(CLICKABLE_ARG)) {
                clickable = ((Boolean) args_.getSerializable(CLICKABLE_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The item is looked up before the base method is called, because OrderFragment's override
        // calls setVisible on menuDone.
        menuInflater.inflate(R.menu.order, menu);
        menuDone = menu.findItem(R.id.menuDone);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            menuDone();
            // Returning true marks the Done item as handled; every other item goes to the base
            // class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh belongs to the base class and is saved alongside this fragment's own values.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable(ORDER_ID_ARG, orderId);
        outState.putParcelable(ORDER_PARCEL_ARG, orderParcel);
        outState.putSerializable(CONFIRMATION_ARG, confirmation);
        outState.putSerializable(CLICKABLE_ARG, clickable);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a fresh start, when the arguments alone decide the fields.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // Every field is overwritten here; all five keys are written by onSaveInstanceState, so
        // each one is present in a bundle it produced.
        orderId = ((Integer) savedInstanceState.getSerializable(ORDER_ID_ARG));
        orderParcel = ((Parcelable) savedInstanceState.getParcelable(ORDER_PARCEL_ARG));
        confirmation = ((Boolean) savedInstanceState.getSerializable(CONFIRMATION_ARG));
        clickable = ((Boolean) savedInstanceState.getSerializable(CLICKABLE_ARG));
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the base loading runs on a later pass of
        // the main loop rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrderFragment_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrderFragment_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the base method runs immediately; from any other thread it is posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    OrderFragment_.super.errorOccured(context);
                }

            }
            , 0L);
        }
    }

    @Override
    void refreshViews() {
        // fetchOrder calls this from its background thread, so the base refresh, which touches
        // views, is moved to the main thread here.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrderFragment_.super.refreshViews();
            }

        }
        , 0L);
    }

    @Override
    void fetchOrder() {
        // The fetch runs on the background executor with zero delay, keeping the blocking network
        // request off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    OrderFragment_.super.fetchOrder();
                } catch (Throwable e) {
                    // Throwables that the base fetch lets through, since it catches only
                    // Exception, are handed to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OrderFragment_.FragmentBuilder_ , OrderFragment>
    {


        @Override
        public OrderFragment build() {
            // build always produces this subclass so the wiring above applies, while callers
            // receive it typed as OrderFragment.
            OrderFragment_ fragment_ = new OrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public OrderFragment_.FragmentBuilder_ orderId(Integer orderId) {
            // Each setter stores one value under its key and returns the builder, so the calls
            // chain before build.
            args.putSerializable(ORDER_ID_ARG, orderId);
            return this;
        }

        public OrderFragment_.FragmentBuilder_ orderParcel(Parcelable orderParcel) {
            args.putParcelable(ORDER_PARCEL_ARG, orderParcel);
            return this;
        }

        public OrderFragment_.FragmentBuilder_ confirmation(Boolean confirmation) {
            args.putSerializable(CONFIRMATION_ARG, confirmation);
            return this;
        }

        public OrderFragment_.FragmentBuilder_ clickable(Boolean clickable) {
            args.putSerializable(CLICKABLE_ARG, clickable);
            return this;
        }

    }

}
