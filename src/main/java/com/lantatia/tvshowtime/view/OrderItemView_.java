/*
 * Subclass of OrderItemView that fills in its injected fields. Every constructor runs init_, which
 * sets app and calls init() while this instance's notifier is current. The child view fields are
 * filled only when onFinishInflate inflates the layout and the notifier calls back onViewChanged.
 * The static build overloads construct and inflate in one step, so code that creates the view
 * directly gets populated fields. A view inflated from XML gets onFinishInflate from the framework
 * instead.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderItemView_
    extends OrderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is added and children resolved once, even if
     * both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier that holds this view as a listener after init_ and later tells it to
     * look up its child views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderItemView_(Context context) {
        super(context);
        init_();
    }

    public OrderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OrderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Creates the view in code and forces inflation at once, so fields like productName are
     * non-null before any bind.
     */
    public static OrderItemView build(Context context) {
        OrderItemView_ instance = new OrderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout resource with this view as root; this must come before
            // notifyViewChanged so the id lookups can find the children.
            inflate(getContext(), 2130903289, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the child fields are assigned.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration below attaches to it; the
        // previous one is restored after init() so other views under construction are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets app before init() so init can use it.
        app = TVShowTimeApplication_.getInstance();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static OrderItemView build(Context context, AttributeSet attrs) {
        OrderItemView_ instance = new OrderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OrderItemView build(Context context, AttributeSet attrs, int defStyle) {
        OrderItemView_ instance = new OrderItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched type shows up as ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; an id that belongs to a different widget type throws
        // ClassCastException here.
        productThumbnail = ((ImageView) hasViews.internalFindViewById(R.id.productThumbnail));
        productShipment = ((TextView) hasViews.internalFindViewById(R.id.productShipment));
        productOptions = ((TextView) hasViews.internalFindViewById(R.id.productOptions));
        productName = ((TextView) hasViews.internalFindViewById(R.id.productName));
    }

}
