/*
 * AndroidAnnotations subclass of AddressHeaderItemView that injects its dependencies, binds its
 * child views and sends four address actions to particular threads. During construction, init_
 * fills the input-method manager, app and event-bus fields. onFinishInflate inflates the header
 * layout once, and onViewChanged then binds the header and the inherited address views.
 * addressUpdated and addressDeleted pass the superclass logic to the UI-thread executor, while
 * setDefaultAddress and deleteAddress run theirs on a background executor.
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
import com.lantatia.tvshowtime.model.RestUserAddress;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AddressHeaderItemView_
        extends AddressHeaderItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the header layout is inflated only once per view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public AddressHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressHeaderItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AddressHeaderItemView build(Context context) {
        AddressHeaderItemView_ instance = new AddressHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_recycler_view_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Dependencies are assigned before initActivity runs, while this view's notifier is still
        // installed.
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AddressHeaderItemView build(Context context, AttributeSet attrs) {
        AddressHeaderItemView_ instance = new AddressHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressHeaderItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AddressHeaderItemView_ instance = new AddressHeaderItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the views declared by the address item view as well as the header; any id absent
        // from the header layout leaves its field null.
        shippingName = (TextView) hasViews.internalFindViewById(R.id.shippingName);
        shippingAddressDetails = (TextView) hasViews.internalFindViewById(R.id.shippingAddressDetails);
        selectedAddress = (ImageView) hasViews.internalFindViewById(R.id.selectedAddress);
        header = (TextView) hasViews.internalFindViewById(R.id.header);
    }

    @Override
    void addressUpdated(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUserAddress> data) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                AddressHeaderItemView_.super.addressUpdated(adapter, position, data);
            }
        }
        ;
        // Hands the superclass update to the UI-thread executor with an empty id and no delay, so
        // the view changes run on the main thread.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    void addressDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestUserAddress> data) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                AddressHeaderItemView_.super.addressDeleted(adapter, data);
            }
        }
        ;
        // As with addressUpdated, the superclass deletion handling goes through the UI-thread
        // executor.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    void setDefaultAddress(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUserAddress> data) {
        // The superclass work runs on BackgroundExecutor with no delay and an empty id and serial,
        // so the caller is not blocked.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AddressHeaderItemView_.super.setDefaultAddress(adapter, position, data);
                } catch (Throwable e) {
                    // Any throwable from the background work goes to the default
                    // uncaught-exception handler for the current thread, so it is not lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    @Override
    void deleteAddress(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestUserAddress> data) {
        // Deletion runs in the background in the same way as setDefaultAddress, with errors sent
        // to the default handler.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AddressHeaderItemView_.super.deleteAddress(adapter, data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

}
