/*
 * Concrete subclass that carries out what NotificationItemView's annotations declare. Construction
 * injects the application and the products adapter. onFinishInflate inflates item_notification
 * once and fills the view fields through onViewChanged, and read is moved onto a background
 * executor. The build methods call onFinishInflate right after construction, because a view
 * created in code is not inflated from XML by Android.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.RelatedProductsAdapter_;
import com.lantatia.tvshowtime.model.RestNotification;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationItemView_ extends NotificationItemView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Prevents a second inflation when build has already called onFinishInflate and Android calls
     * it again for a view created from an XML layout.
     */
    private boolean alreadyInflated_ = false;

    public NotificationItemView_(Context context) {
        super(context);
        init_();
    }

    public NotificationItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NotificationItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NotificationItemView build(Context context) {
        NotificationItemView_ instance = new NotificationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            //noinspection ConstantConditions
            inflate(getContext(), R.layout.item_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the shared notifier for this view's own while registering, so the listener
        // attaches to this instance. The previous notifier is restored afterwards for any other
        // view being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        productsAdapter = RelatedProductsAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches this view's children; onViewChanged uses it through HasViews. A view of the wrong
     * type fails with ClassCastException at the assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static NotificationItemView build(Context context, AttributeSet attrs) {
        NotificationItemView_ instance = new NotificationItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NotificationItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NotificationItemView_ instance = new NotificationItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called once after inflation; an id missing from the layout leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        layout = hasViews.internalFindViewById(R.id.layout);
        image = hasViews.internalFindViewById(R.id.image);
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        specialImage = ((TintableImageView) hasViews.internalFindViewById(R.id.specialImage));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        dateView = ((TextView) hasViews.internalFindViewById(R.id.dateView));
        productsList = ((RecyclerView) hasViews.internalFindViewById(R.id.productsList));
        btActionWrapper = hasViews.internalFindViewById(R.id.btActionWrapper);
        btAction = ((TextView) hasViews.internalFindViewById(R.id.btAction));
    }

    @Override
    public void read(final RestNotification notification) {
        // The caller returns at once while the parent read runs in the background. Throwables the
        // parent's Exception catch does not cover, such as Errors, go to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    NotificationItemView_.super.read(notification);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
