/*
 * Sets up a payment header row at run time. Its constructors assign the input-method service, the
 * application instance and the default event bus, then call initActivity(). The first
 * onFinishInflate inflates item_recycler_view_header into the view and binds five child views by
 * id. The paymentUpdated and paymentDeleted overrides pass the call to the superclass on the main
 * thread, while setDefaultPayment and deletePayment pass it to a background thread. View fields
 * stay null until onFinishInflate has run, which the build factories do right after construction,
 * so any code that uses them must run after inflation.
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

public final class PaymentHeaderItemView_
        extends PaymentHeaderItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is added only once, whether onFinishInflate is called by the framework
     * after XML inflation, by a build factory, or by both.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier; init_ registers this view with it, and onFinishInflate
     * fires it to fill the view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaymentHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public PaymentHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PaymentHeaderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Create instances in code through the build factories rather than the bare constructors,
     * because a constructor alone inflates nothing and leaves every view field null.
     */
    public static PaymentHeaderItemView build(Context context) {
        PaymentHeaderItemView_ instance = new PaymentHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the header layout's children directly to this view; the notify call below
            // needs them in place for the lookups in onViewChanged to succeed.
            inflate(getContext(), R.layout.item_recycler_view_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // This runs on every call, not just the first, so the superclass hook still runs when the
        // guard skips inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier as the current one so the registration below goes to
        // it; the previous notifier is put back at the end so views built later are not wired to
        // this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These dependencies are set during construction, before inflation, so they are ready
        // before any binding, click or background call can use them.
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
        // Unchecked cast: the target field's type decides T, so a field declared with the wrong
        // type for an id fails only with a ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    /**
     * A convenience builder to create xml layouts in other xml layouts, assigning all arguments provided in the
     * attrs.
     */
    public static PaymentHeaderItemView build(Context context, AttributeSet attrs) {
        PaymentHeaderItemView_ instance = new PaymentHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * A convenience builder to create xml layouts in other xml layouts, assigning all arguments provided in the
     * attrs.
     */
    public static PaymentHeaderItemView build(Context context, AttributeSet attrs, int defStyle) {
        PaymentHeaderItemView_ instance = new PaymentHeaderItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this view's inflated children, and an id missing from the layout
        // leaves that field null.
        paymentImage = hasViews.internalFindViewById(R.id.paymentImage);
        paymentName = hasViews.internalFindViewById(R.id.paymentName);
        paymentInfo = hasViews.internalFindViewById(R.id.paymentInfo);
        selectedPayment = hasViews.internalFindViewById(R.id.selectedPayment);
        // Only this field is cast explicitly; the others take their type from the generic lookup.
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
    }

    @Override
    void paymentUpdated(final TZRecyclerAdapter _adapter, final int _position, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Queues the superclass body on the main thread, so it runs there whatever thread calls
        // this method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaymentHeaderItemView_.super.paymentUpdated(_adapter, _position, _payment);
            }
        }, 0);
    }

    @Override
    void paymentDeleted(final TZRecyclerAdapter _adapter, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Same main-thread hand-off, here for the result of a deletion.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaymentHeaderItemView_.super.paymentDeleted(_adapter, _payment);
            }
        }, 0);
    }

    @Override
    void setDefaultPayment(final TZRecyclerAdapter _adapter, final int _position, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Runs the superclass request on a background executor thread, so the calling thread, such
        // as the main thread, is not blocked while it runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PaymentHeaderItemView_.super.setDefaultPayment(_adapter, _position, _payment);
                } catch (Throwable e) {
                    // A throwable that escapes the superclass is passed to the process-wide
                    // default handler, so it is not lost silently on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void deletePayment(final TZRecyclerAdapter _adapter, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Same background hand-off, here for deleting a card.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PaymentHeaderItemView_.super.deletePayment(_adapter, _payment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
