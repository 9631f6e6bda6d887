/*
 * Extends NewBillingItemView so that a billing row builds itself from new_billing_view and can
 * dispatch its work to threads. Each constructor runs init_, which sets the input method manager,
 * application and event bus fields and calls initActivity with this view's notifier temporarily
 * current. The first onFinishInflate inflates the layout and, through the notifier, calls
 * onViewChanged to bind the payment summary widgets and the billing-address form. paymentUpdated
 * and paymentDeleted are queued to the main thread, and setDefaultPayment and deletePayment run on
 * a background executor. The static build methods construct an instance and inflate it
 * immediately.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUserCreditCard;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class NewBillingItemView_ extends NewBillingItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation and binding so they happen at most once per instance, even when
     * onFinishInflate is called both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds only this view's listener; it is fired after the layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewBillingItemView_(Context context) {
        super(context);
        init_();
    }

    public NewBillingItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewBillingItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The explicit onFinishInflate call matters because only XML inflation makes the framework
     * call it; without it a code-built view would have no children and null widget fields.
     */
    public static NewBillingItemView build(Context context) {
        NewBillingItemView_ instance_ = new NewBillingItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as the parent attaches the billing layout's children
            // directly under it.
            inflate(getContext(), R.layout.new_billing_view, this);
            // The widget fields are bound here and not before.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whatever notifier is current, so this instance's notifier is
        // swapped in first and the old one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        // initActivity sees the fields set above, but no widget field has been bound yet at this
        // point.
        bus = EventBus.getDefault();
        initActivity();
        // Restores the notifier that was current before this constructor ran.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A missing id gives null; a wrong widget type surfaces as ClassCastException at the casts
        // in onViewChanged.
        return (T) findViewById(id);
    }

    public static NewBillingItemView build(Context context, AttributeSet attrs) {
        NewBillingItemView_ instance_ = new NewBillingItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static NewBillingItemView build(Context context, AttributeSet attrs, int defStyle) {
        NewBillingItemView_ instance_ = new NewBillingItemView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        paymentImage = ((ImageView) hasViews.internalFindViewById(R.id.paymentImage));
        paymentName = ((TextView) hasViews.internalFindViewById(R.id.paymentName));
        paymentInfo = ((TextView) hasViews.internalFindViewById(R.id.paymentInfo));
        selectedPayment = ((ImageView) hasViews.internalFindViewById(R.id.selectedPayment));
        billingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.billingLayout));
        // Stored as a plain View with no cast, so any widget type under this id is accepted.
        sameAsShipping = hasViews.internalFindViewById(R.id.sameAsShipping);
        // A layout lacking any of these ids leaves the matching field null rather than failing
        // here.
        sameAsShippingSwitch = ((SwitchCompat) hasViews.internalFindViewById(R.id.sameAsShippingSwitch));
        countrySpinner = ((Spinner) hasViews.internalFindViewById(R.id.countrySpinner));
        address1Text = ((EditText) hasViews.internalFindViewById(R.id.address1Text));
        address2Text = ((EditText) hasViews.internalFindViewById(R.id.address2Text));
        cityText = ((EditText) hasViews.internalFindViewById(R.id.cityText));
        stateText = ((EditText) hasViews.internalFindViewById(R.id.stateText));
        zipText = ((EditText) hasViews.internalFindViewById(R.id.zipText));
    }

    @Override
    void paymentUpdated(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUserCreditCard> data) {
        // Queued to the main thread with zero delay, so the parent's UI work runs after this
        // method has already returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The outer-class super reference runs the parent implementation; a plain call
                // would reach this override again.
                NewBillingItemView_.super.paymentUpdated(adapter, position, data);
            }
        }, 0L);
    }

    @Override
    void paymentDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestUserCreditCard> data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewBillingItemView_.super.paymentDeleted(adapter, data);
            }
        }, 0L);
    }

    @Override
    void setDefaultPayment(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUserCreditCard> data) {
        // Runs the parent's default-card logic off the calling thread; nothing waits for it to
        // finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewBillingItemView_.super.setDefaultPayment(adapter, position, data);
                } catch (Throwable throwable) {
                    // Throwables from the parent body go to the default uncaught-exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void deletePayment(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestUserCreditCard> data) {
        // The parent's delete logic runs asynchronously on the background pool with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewBillingItemView_.super.deletePayment(adapter, data);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

}
