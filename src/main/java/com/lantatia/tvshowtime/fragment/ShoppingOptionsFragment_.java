/*
 * Extends ShoppingOptionsFragment and wires its arguments, saved state, app and bus fields, views,
 * menu and bus handler. In onCreate, init_ runs while this fragment's own notifier is the current
 * one, so the listener registration lands on it. init_ reads arguments and then saved state,
 * enables the options menu and calls init() last. onCreateView keeps the root view. onViewCreated
 * then fires onViewChanged, which binds four views and calls initViews. loaded, loading,
 * initToolbar and refreshViews are posted to a main-looper Handler before the superclass versions
 * run. errorOccured runs at once on the main thread and is posted otherwise.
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
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.ProductOptionEvent;
import com.lantatia.tvshowtime.view.ShoppingOptionsHeaderView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingOptionsFragment_
        extends ShoppingOptionsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared with the builder and the saved-state bundle; onSaveInstanceState and
     * restoreSavedInstanceState_ spell the same strings out literally.
     */
    public static final String PRODUCT_ID_ARG = "productId";
    public static final String PRODUCT_PARCEL_ARG = "productParcel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * The handler is bound to the main looper, so posted superclass calls always run on the UI
     * thread. Because they are posted even from the main thread, they run on a later loop pass,
     * after the calling method returns.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one, so registerOnViewChangedListener
        // inside init_ attaches to it. The previous notifier is put back afterwards, so other
        // components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so arguments, saved state, app and bus are already set
        // when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so a lookup outside that window
        // yields null fields.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass may supply its own view. The layout is inflated only when it returns
        // null, without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopping_options, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super runs, so later lookups return null instead of reaching into the
        // destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        setHasOptionsMenu(true);
        // Runs after injectFragmentArguments_. A non-null saved bundle therefore overwrites both
        // fields, and a key absent from that bundle sets its field to null.
        restoreSavedInstanceState_(savedInstanceState);
        // init() is called last, after every injected field is assigned.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listeners registered with this notifier, which include this
        // fragment from init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShoppingOptionsFragment_$FragmentBuilder_ builder() {
        return new ShoppingOptionsFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts are unchecked at compile time. A missing id gives null, and a view of the
        // wrong type fails with ClassCastException.
        loading = hasViews.internalFindViewById(R.id.loading);
        optionsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.options_layout);
        layout = hasViews.internalFindViewById(R.id.layout);
        optionsHeader = (ShoppingOptionsHeaderView) hasViews.internalFindViewById(R.id.options_header);
        // initViews runs only after all four view fields are assigned.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Unlike the saved-state restore, absent keys leave the fields untouched.
            if (args_.containsKey(PRODUCT_PARCEL_ARG)) {
                productParcel = args_.getParcelable(PRODUCT_PARCEL_ARG);
            }
            if (args_.containsKey(PRODUCT_ID_ARG)) {
                productId = args_.getString(PRODUCT_ID_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.shopping_options, menu);
        // Stored before super runs, so menuCheckout is already set when the superclass's
        // onCreateOptionsMenu runs.
        menuCheckout = menu.findItem(R.id.menu_checkout);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checkout item is reported as handled; any other id is left to the superclass's
        // answer.
        boolean result_ = true;
        switch(item.getItemId()) {
            case R.id.menu_checkout:
                menuCheckout();
                break;
            default:
                result_ = super.onOptionsItemSelected(item);
                break;
        }
        return result_;
    }

    @Override
    @Subscribe
    public void onProductOptionEvent(ProductOptionEvent productOptionEvent) {
        super.onProductOptionEvent(productOptionEvent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys are written even when null, which is why the restore always replaces both
        // fields.
        outState.putParcelable("productParcel", productParcel);
        outState.putString("productId", productId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            productParcel = savedInstanceState.getParcelable("productParcel");
            productId = savedInstanceState.getString("productId");
        }
    }

    @Override
    public void loaded() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ShoppingOptionsFragment_.super.loaded();
            }
        });
    }

    @Override
    public void errorOccured(final Context activity) {
        // On the main thread the superclass runs synchronously; from any other thread the call is
        // queued on handler_.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(activity);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ShoppingOptionsFragment_.super.errorOccured(activity);
                }
            });
        }
    }

    @Override
    public void loading() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ShoppingOptionsFragment_.super.loading();
            }
        });
    }

    @Override
    public void initToolbar() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ShoppingOptionsFragment_.super.initToolbar();
            }
        });
    }

    @Override
    public void refreshViews() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ShoppingOptionsFragment_.super.refreshViews();
            }
        });
    }

}
