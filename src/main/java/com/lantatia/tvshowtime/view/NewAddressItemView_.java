/*
 * Extends NewAddressItemView with view wiring and thread dispatch for an address row. Each
 * constructor calls init_, which fills the parent's injected fields and runs initActivity while
 * this instance's notifier is installed, so this view is registered to hear about inflation. The
 * first onFinishInflate inflates new_address_view into this view, and the notifier then calls
 * onViewChanged, which binds every widget field by id. The static build methods construct an
 * instance and call onFinishInflate at once, so views created in code get the same children as
 * views inflated from XML. addressUpdated and addressDeleted are queued onto the main thread,
 * while setDefaultAddress and deleteAddress run on a background executor.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

public final class NewAddressItemView_ extends NewAddressItemView implements HasViews, OnViewChangedListener {

    /**
     * Set by the first onFinishInflate so the layout is inflated and bound only once, whether the
     * call came from a build method or from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that holds the listener registered in init_ and fires it once the
     * layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewAddressItemView_(Context context) {
        super(context);
        init_();
    }

    public NewAddressItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewAddressItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Code-created views get no framework onFinishInflate call, so it is made here to inflate and
     * bind the children before the view is returned.
     */
    public static NewAddressItemView build(Context context) {
        NewAddressItemView_ instance_ = new NewAddressItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // With this view as root, the layout's children are attached to it, which is why
            // findViewById on this view can find them.
            inflate(getContext(), R.layout.new_address_view, this);
            // Calls onViewChanged, so widget fields are non-null only from this point on.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the process-wide current notifier and returns the old one, so the
        // register call below lands on this instance's notifier rather than on another view's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        bus = EventBus.getDefault();
        // Runs after the injected fields are set but before any inflation, so widget fields are
        // still null inside initActivity.
        initActivity();
        // Puts back the previous notifier so views constructed after this one register with their
        // own notifier and not with this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here; a mismatched widget type fails with ClassCastException at
        // the explicit casts in onViewChanged, and an id absent from the layout yields null.
        return (T) findViewById(id);
    }

    public static NewAddressItemView build(Context context, AttributeSet attrs) {
        NewAddressItemView_ instance_ = new NewAddressItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static NewAddressItemView build(Context context, AttributeSet attrs, int defStyle) {
        NewAddressItemView_ instance_ = new NewAddressItemView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup runs against the freshly inflated layout; any id the layout lacks leaves its
        // field null.
        shippingName = ((TextView) hasViews.internalFindViewById(R.id.shippingName));
        shippingAddressDetails = ((TextView) hasViews.internalFindViewById(R.id.shippingAddressDetails));
        selectedAddress = ((ImageView) hasViews.internalFindViewById(R.id.selectedAddress));
        fullNameText = ((EditText) hasViews.internalFindViewById(R.id.fullNameText));
        countrySpinner = ((Spinner) hasViews.internalFindViewById(R.id.countrySpinner));
        address1Text = ((EditText) hasViews.internalFindViewById(R.id.address1Text));
        address2Text = ((EditText) hasViews.internalFindViewById(R.id.address2Text));
        cityText = ((EditText) hasViews.internalFindViewById(R.id.cityText));
        stateText = ((EditText) hasViews.internalFindViewById(R.id.stateText));
        zipText = ((EditText) hasViews.internalFindViewById(R.id.zipText));
        phoneText = ((EditText) hasViews.internalFindViewById(R.id.phoneText));
        nicknameText = ((EditText) hasViews.internalFindViewById(R.id.nicknameText));
        emailText = ((EditText) hasViews.internalFindViewById(R.id.emailText));
        defaultAddressSwitch = ((SwitchCompat) hasViews.internalFindViewById(R.id.defaultAddressSwitch));
    }

    @Override
    void addressUpdated(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUserAddress> data) {
        // The parent body is queued to the main thread with no delay instead of running inside
        // this call, so callers on any thread can ask for a UI update.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Qualified super calls the parent body directly; calling addressUpdated here
                // would re-enter this override and queue itself forever.
                NewAddressItemView_.super.addressUpdated(adapter, position, data);
            }
        }, 0L);
    }

    @Override
    void addressDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestUserAddress> data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewAddressItemView_.super.addressDeleted(adapter, data);
            }
        }, 0L);
    }

    @Override
    void setDefaultAddress(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUserAddress> data) {
        // The parent body runs on a pool thread and the caller does not wait for it or get a
        // result.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewAddressItemView_.super.setDefaultAddress(adapter, position, data);
                } catch (Throwable throwable) {
                    // Anything the parent body throws, errors included, is handed to the default
                    // uncaught-exception handler, as if it had escaped on that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void deleteAddress(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestUserAddress> data) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewAddressItemView_.super.deleteAddress(adapter, data);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

}
