/*
 * Subclass of ShoppingPaymentFragment that wires up its lifecycle. onCreate reads the fragment
 * arguments, restores saved state, looks up services, calls init() and registers on the default
 * EventBus. After the view exists, it binds layout, loading and recyclerView by id and calls
 * initViews. UI callbacks are moved to the main thread, and savePayment(String) runs on
 * BackgroundExecutor. FragmentBuilder_ packs creditCards and addressParcel into the arguments
 * Bundle that injectFragmentArguments_ reads back. bus is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.PaymentsAdapter_;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCreditCard;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class ShoppingPaymentFragment_
    extends ShoppingPaymentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by three places: the builder, argument injection and saved-state handling. The
     * builder's literal strings must keep matching these values.
     */
    public final static String ADDRESS_PARCEL_ARG = "addressParcel";
    public final static String CREDIT_CARDS_ARG = "creditCards";
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and then
     * internalFindViewById returns null for every id.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one, so the
        // registerOnViewChangedListener call in init_ lands on it. The previous notifier is put
        // back at the end, so later registrations elsewhere go to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the base class already sees arguments, restored
        // state and services in place.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is only assigned inside init_, so registering has to come after init_.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. The caller's expected type decides T, so a wrong type shows up as a
        // ClassCastException at the call site.
        return ((contentView_ == null) ? null :(T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the layout is inflated with attachToRoot false,
        // because the fragment manager does the attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopping_payment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so that detached views are not kept between onDestroyView and
        // the next onCreateView.
        contentView_ = null;
        layout = null;
        loading = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Uses getActivity(), so the fragment must already be attached. That holds during
        // onCreate.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = PaymentsAdapter_.getInstance_(getActivity());
        // Saved state is restored after the arguments are injected, so it overwrites them. For
        // example, if the arguments hold card list A and the saved Bundle holds B, creditCards
        // ends as B.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs once every injected field is set but before any view is bound, so it must
        // not touch layout, loading or recyclerView.
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listeners registered in init_, which binds the views and
        // calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShoppingPaymentFragment_ .FragmentBuilder_ builder() {
        return new ShoppingPaymentFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // Called only after all three view fields are assigned.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments Bundle, creditCards and addressParcel keep their defaults.
        if (args_!= null) {
            if (args_.containsKey(ShoppingPaymentFragment_ .CREDIT_CARDS_ARG)) {
                // The list was stored wrapped by Parcels.wrap, so it is unwrapped back to a List
                // here.
                creditCards = ((List<RestUserCreditCard> ) Parcels.unwrap(args_.getParcelable(ShoppingPaymentFragment_ .CREDIT_CARDS_ARG)));
            }
            if (args_.containsKey(ShoppingPaymentFragment_ .ADDRESS_PARCEL_ARG)) {
                addressParcel = args_.getParcelable(ShoppingPaymentFragment_ .ADDRESS_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.shipping_payment, menu);
        // menuSave is captured before super runs, so the base class can already enable or hide it.
        menuSave = menu.findItem(R.id.menuSave);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();
        // Only the save item is handled here. Any other id goes to the superclass.
        if (id_ == R.id.menuSave) {
            menuSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // Always writes both keys, even when the value is null, so the restore step later finds
        // them.
        outState.putParcelable(ShoppingPaymentFragment_ .CREDIT_CARDS_ARG, Parcels.wrap(creditCards));
        outState.putParcelable(ShoppingPaymentFragment_ .ADDRESS_PARCEL_ARG, addressParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key reads as false.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        creditCards = ((List<RestUserCreditCard> ) Parcels.unwrap(savedInstanceState.getParcelable(ShoppingPaymentFragment_ .CREDIT_CARDS_ARG)));
        addressParcel = savedInstanceState.getParcelable(ShoppingPaymentFragment_ .ADDRESS_PARCEL_ARG);
    }

    @Override
    public void loading() {
        // Always handed to UiThreadExecutor with zero delay, even from the main thread. So, unlike
        // errorOccured, it never runs inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShoppingPaymentFragment_ .super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShoppingPaymentFragment_ .super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context c) {
        // On the main thread the call runs synchronously. From any other thread it is queued for
        // the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(c);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShoppingPaymentFragment_ .super.errorOccured(c);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int pos) {
        // Same main-thread check. The final parameters let key and pos be captured by the queued
        // Runnable.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, pos);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShoppingPaymentFragment_ .super.onLoading(key, pos);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int pos, final int nb) {
        // As above, and nb is captured too.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, pos, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShoppingPaymentFragment_ .super.onLoaded(key, pos, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int pos, final int nb, final Exception ex) {
        // The exception ex is also captured, so it reaches super.onError unchanged on the main
        // thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, pos, nb, ex);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShoppingPaymentFragment_ .super.onError(key, pos, nb, ex);
                }

            }
            , 0);
        }
    }

    @Override
    void savePayment() {
        // The no-argument save step is always queued on the UI thread. The token overload below
        // goes to a background thread instead.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShoppingPaymentFragment_ .super.savePayment();
            }

        }
        , 0);
    }

    @Override
    void paymentSaved(final RestUserCreditCard creditCard, final RestUserAddress address) {
        // The saved card and address reach super.paymentSaved on the main thread, so it can update
        // views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShoppingPaymentFragment_ .super.paymentSaved(creditCard, address);
            }

        }
        , 0);
    }

    @Override
    void paymentError(final String errorMessage) {
        // The error text is delivered on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShoppingPaymentFragment_ .super.paymentError(errorMessage);
            }

        }
        , 0);
    }

    @Override
    void savePayment(final String stripeToken) {
        // Runs super.savePayment(token) off the main thread with an empty id and zero delay. Its
        // results come back through paymentSaved or paymentError, which re-post to the UI.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShoppingPaymentFragment_.super.savePayment(stripeToken);
                } catch (Throwable e) {
                    // A Throwable is passed to the default uncaught-exception handler rather than
                    // being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, which pairs with the register call in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Fluent builder. Each setter returns the builder, and build() creates the subclass so that
     * the wiring above takes effect.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ShoppingPaymentFragment_ .FragmentBuilder_, ShoppingPaymentFragment>
    {


        @Override
        public ShoppingPaymentFragment build() {
            ShoppingPaymentFragment_ fragment_ = new ShoppingPaymentFragment_();
            // args is the Bundle kept by the FragmentBuilder base, filled in by the setters below.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShoppingPaymentFragment_ .FragmentBuilder_ creditCards(List<RestUserCreditCard> creditCards) {
            // The list is wrapped so it can travel as a Parcelable. injectFragmentArguments_
            // unwraps it.
            args.putParcelable("creditCards", Parcels.wrap(creditCards));
            return this;
        }

        public ShoppingPaymentFragment_ .FragmentBuilder_ addressParcel(Parcelable addressParcel) {
            args.putParcelable("addressParcel", addressParcel);
            return this;
        }

    }

}
