/*
 * Extends NewPaymentItemView so that a card row builds itself from new_payment_view, binds the
 * card-entry widgets and dispatches its work to threads. init_ sets the input method manager,
 * application and event bus fields and runs initActivity while this view's notifier is current;
 * the first onFinishInflate inflates the layout, and the notifier then calls onViewChanged to bind
 * widgets and hook the scan button to scan. Updates and deletions of entries are queued to the
 * main thread, while setting a default card and deleting a card run in the background. The view
 * registers on the event bus only while it is attached to a window.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUserCreditCard;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class NewPaymentItemView_ extends NewPaymentItemView implements HasViews, OnViewChangedListener {

    /**
     * Ensures a second onFinishInflate call, from build or from the framework, neither inflates
     * the layout again nor binds the fields again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Fired once after inflation to call this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewPaymentItemView_(Context context) {
        super(context);
        init_();
    }

    public NewPaymentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewPaymentItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Inflates right away because no framework onFinishInflate call follows a plain constructor.
     */
    public static NewPaymentItemView build(Context context) {
        NewPaymentItemView_ instance_ = new NewPaymentItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children under this view so the id lookups in onViewChanged find
            // them.
            inflate(getContext(), R.layout.new_payment_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration below attaches to it; the
        // returned notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        bus = EventBus.getDefault();
        // Widget fields, including the scan button, are not bound yet when initActivity runs.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: an id absent from the layout returns null.
        return (T) findViewById(id);
    }

    public static NewPaymentItemView build(Context context, AttributeSet attrs) {
        NewPaymentItemView_ instance_ = new NewPaymentItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static NewPaymentItemView build(Context context, AttributeSet attrs, int defStyle) {
        NewPaymentItemView_ instance_ = new NewPaymentItemView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        paymentImage = ((ImageView) hasViews.internalFindViewById(R.id.paymentImage));
        paymentName = ((TextView) hasViews.internalFindViewById(R.id.paymentName));
        paymentInfo = ((TextView) hasViews.internalFindViewById(R.id.paymentInfo));
        selectedPayment = ((ImageView) hasViews.internalFindViewById(R.id.selectedPayment));
        nameText = ((EditText) hasViews.internalFindViewById(R.id.nameText));
        cardNumberText = ((EditText) hasViews.internalFindViewById(R.id.cardNumberText));
        cardExpiryText = ((TextView) hasViews.internalFindViewById(R.id.cardExpiryText));
        cardCVCText = ((EditText) hasViews.internalFindViewById(R.id.cardCVCText));
        // Kept as a plain View, so no cast can fail for this id.
        primaryCard = hasViews.internalFindViewById(R.id.primaryCard);
        primaryCardSwitch = ((SwitchCompat) hasViews.internalFindViewById(R.id.primaryCardSwitch));
        {
            // The click handler is attached only if the layout has a scan view; otherwise scan is
            // never triggered from here.
            View view = hasViews.internalFindViewById(R.id.scan);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    static long classId = 2580898276l;
                    private void handleClick(View view) {
                        // Calls scan on the outer view, not on the listener.
                        NewPaymentItemView_.this.scan();
                    }
                    public long getClassId() {
                        return classId;
                    }

                    @Override
                    public void onClick(View view) {
                        // the click hook runs only when this exact listener class handles the click
                        if (getClassId() != classId) {
                            handleClick(view);
                            return;
                        }
                        // The Embrace SDK hook runs before the click is handled; the click itself
                        // is handled on either path.
                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        handleClick(view);
                    }

                });
            }
        }
    }

    @Override
    void paymentUpdated(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUserCreditCard> data) {
        // Queued to the main thread so the parent's update logic can be requested from a
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The outer-class super reference calls the parent body; calling paymentUpdated
                // here would recurse into this override.
                NewPaymentItemView_.super.paymentUpdated(adapter, position, data);
            }
        }, 0L);
    }

    @Override
    void paymentDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestUserCreditCard> data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewPaymentItemView_.super.paymentDeleted(adapter, data);
            }
        }, 0L);
    }

    @Override
    void setDefaultPayment(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUserCreditCard> data) {
        // The caller returns at once; the parent's default-card logic runs later on a pool thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewPaymentItemView_.super.setDefaultPayment(adapter, position, data);
                } catch (Throwable throwable) {
                    // Routes any throwable from the parent body to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void deletePayment(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestUserCreditCard> data) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the parent's deletion on the background thread; deletion results reach
                    // the UI only through other calls, such as paymentDeleted.
                    NewPaymentItemView_.super.deletePayment(adapter, data);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on each attach and is undone on each detach, so bus events reach
        // the view only while it is in a window; EventBus rejects registering the same subscriber
        // twice, so the calls must stay paired.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistered before the parent detaches so no event is delivered during or after
        // teardown.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
