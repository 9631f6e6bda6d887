/*
 * Subclass of AddressItemView that carries out its annotations. The constructors inject the
 * keyboard service, application, event bus and activity. onFinishInflate inflates item_address
 * once and looks up the three child views. The overridden request methods run the parent's logic
 * on a background executor. The result methods repost the parent's logic to the main thread. Views
 * made in code should come from the build factories, because they call onFinishInflate right away;
 * without that call the view fields stay null and bind would fail.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.model.RestUserAddress;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AddressItemView_
        extends AddressItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so the layout is added and views looked up at most once, even if
     * onFinishInflate is reached from both build and the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressItemView_(Context context) {
        super(context);
        init_();
    }

    public AddressItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view constructed in code gets no XML inflation to
     * trigger it.
     */
    public static AddressItemView build(Context context) {
        AddressItemView_ instance = new AddressItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_address, this);
            // notifyViewChanged reaches onViewChanged below through the listener registered in
            // init_, which fills the view fields.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, not just the first, so the parent's own finish logic is never
        // skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration lands on it, then restores the
        // previous one. A view built while another is initialising therefore does not register on
        // the wrong notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fields are injected here in the constructor, before any bind can use imm, app or bus.
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatch with the caller's expected type surfaces as
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    public static AddressItemView build(Context context, AttributeSet attrs) {
        AddressItemView_ instance = new AddressItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressItemView build(Context context, AttributeSet attrs, int defStyle) {
        AddressItemView_ instance = new AddressItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if item_address has no view with that id.
        shippingName = ((TextView) hasViews.internalFindViewById(R.id.shippingName));
        shippingAddressDetails = ((TextView) hasViews.internalFindViewById(R.id.shippingAddressDetails));
        selectedAddress = ((ImageView) hasViews.internalFindViewById(R.id.selectedAddress));
    }

    @Override
    void addressUpdated(final TZRecyclerAdapter adapter, final int i, final Entry<RestUserAddress> address) {
        // Schedules the parent method on the main thread with no delay, so background callers can
        // touch the adapter and show toasts.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddressItemView_.super.addressUpdated(adapter, i, address);
            }
        }, 0L);
    }

    @Override
    void addressDeleted(final TZRecyclerAdapter adapter, final Entry<RestUserAddress> address) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddressItemView_.super.addressDeleted(adapter, address);
            }
        }, 0L);
    }

    @Override
    void setDefaultAddress(final TZRecyclerAdapter adapter, final int i, final Entry<RestUserAddress> entry) {
        // Hands the parent request to BackgroundExecutor with no delay. The parent already catches
        // Exception, so only Errors and other Throwables reach this handler, which forwards them
        // to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddressItemView_.super.setDefaultAddress(adapter, i, entry);
                } catch (final Throwable e2) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e2);
                }
            }
        });
    }

    @Override
    void deleteAddress(final TZRecyclerAdapter adapter, final Entry<RestUserAddress> entry) {
        // Same thread hop as setDefaultAddress, for the delete request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddressItemView_.super.deleteAddress(adapter, entry);
                } catch (final Throwable e2) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e2);
                }
            }
        });
    }

}
