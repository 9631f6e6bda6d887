/*
 * Subclass of ProductOptionSelectorView that wires its fields and event subscription. init_, run
 * by every constructor, registers this view for view-change callbacks, sets app, sets bus to the
 * default EventBus and calls initActivity. onFinishInflate inflates product_option_selector_view
 * once and triggers onViewChanged to find optionName and optionValue. build creates the view and
 * finishes inflation itself, so bind may follow at once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProductOptionSelectorView_ extends ProductOptionSelectorView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a second call, from the framework or from build, does
     * not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public ProductOptionSelectorView_(Context context) {
        super(context);
        init_();
    }

    public ProductOptionSelectorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductOptionSelectorView_(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProductOptionSelectorView build(Context context) {
        ProductOptionSelectorView_ instance =
                new ProductOptionSelectorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.product_option_selector_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the registration below go to it; the previous
        // notifier is put back at the end.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // bus must be set before the view is attached, since onAttachedToWindow registers on it.
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ProductOptionSelectorView build(Context context,
        AttributeSet attrs) {
        ProductOptionSelectorView_ instance =
                new ProductOptionSelectorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductOptionSelectorView build(Context context,
        AttributeSet attrs, int defStyleAttr) {
        ProductOptionSelectorView_ instance =
                new ProductOptionSelectorView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        optionName = (TextView) hasViews.internalFindViewById(R.id.optionName);
        optionValue =
                (TextView) hasViews.internalFindViewById(R.id.optionValue);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
