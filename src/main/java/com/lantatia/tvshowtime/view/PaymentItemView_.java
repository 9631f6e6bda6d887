/*
 * Sets up a payment row at run time. Its constructors assign the input-method service, the
 * application, the default event bus, then call initActivity(). The first onFinishInflate inflates
 * item_payment into this view and binds four child views by id. paymentUpdated and paymentDeleted
 * are moved onto the main thread, and setDefaultPayment and deletePayment onto a background
 * thread, before the PaymentItemView bodies run. This is how bind's menu actions reach the network
 * off the main thread and then update the list on it. Create instances through build, so inflation
 * happens before bind uses the view fields.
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
import com.lantatia.tvshowtime.model.RestUserCreditCard;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class PaymentItemView_
        extends PaymentItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when both the framework and a build factory call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * The notifier that onFinishInflate fires to bind the view fields; init_ registers this view
     * with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaymentItemView_(Context context) {
        super(context);
        init_();
    }

    public PaymentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PaymentItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PaymentItemView build(Context context) {
        PaymentItemView_ instance = new PaymentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the item_payment children to this view before the notifier triggers the id
            // lookups that depend on them.
            inflate(getContext(), R.layout.item_payment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, so the superclass hook still runs when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier current so the listener registration below
        // targets it, and restores the previous one once setup ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the fields annotated @SystemService, @EventBusGreenRobot and the app field before
        // any layout exists.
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
        // Unchecked cast to whatever type the assignment expects; a mismatch shows up as a
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    /**
     * A convenience builder to create xml layouts in other xml layouts, assigning all arguments provided in the
     * attrs.
     */
    public static PaymentItemView build(Context context, AttributeSet attrs) {
        PaymentItemView_ instance = new PaymentItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * A convenience builder to create xml layouts in other xml layouts, assigning all arguments provided in the
     * attrs.
     */
    public static PaymentItemView build(Context context, AttributeSet attrs, int defStyle) {
        PaymentItemView_ instance = new PaymentItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the four fields annotated @ViewById in PaymentItemView; an id missing from the
        // layout leaves its field null.
        paymentImage = hasViews.internalFindViewById(R.id.paymentImage);
        paymentName = hasViews.internalFindViewById(R.id.paymentName);
        paymentInfo = hasViews.internalFindViewById(R.id.paymentInfo);
        selectedPayment = hasViews.internalFindViewById(R.id.selectedPayment);

    }

    @Override
    void paymentUpdated(final TZRecyclerAdapter _adapter, final int _position, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Posts the update handling to the main thread, because setDefaultPayment calls it from a
        // background thread and it changes adapter data and shows toasts.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaymentItemView_.super.paymentUpdated(_adapter, _position, _payment);
            }
        }, 0);
    }

    @Override
    void paymentDeleted(final TZRecyclerAdapter _adapter, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Deletion results also go to the main thread before the adapter entry is removed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaymentItemView_.super.paymentDeleted(_adapter, _payment);
            }
        }, 0);
    }

    @Override
    void setDefaultPayment(final TZRecyclerAdapter _adapter, final int _position, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Moves the REST update off the calling thread; bind's menu calls this from the main
        // thread, where a network call would block the UI.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PaymentItemView_.super.setDefaultPayment(_adapter, _position, _payment);
                } catch (Throwable e) {
                    // setDefaultPayment catches Exception itself, so only errors and other
                    // non-Exception throwables reach this handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void deletePayment(final TZRecyclerAdapter _adapter, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Same off-thread dispatch, here for the delete request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PaymentItemView_.super.deletePayment(_adapter, _payment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
