/*
 * Subclass of ProductOptionSectionView that fills its injected fields: init_ sets app and the bus
 * from OttoBus_ before initActivity(). The first onFinishInflate inflates the layout and resolves
 * sectionLayout. The build overloads construct and inflate in one step, so bind can use
 * sectionLayout at once. It also declares the event handler again with @Subscribe and forwards it
 * to the parent.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.ProductOptionEvent;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.apmem.tools.layouts.FlowLayout;

public final class ProductOptionSectionView_
    extends ProductOptionSectionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductOptionSectionView_(Context context) {
        super(context);
        init_();
    }

    public ProductOptionSectionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductOptionSectionView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Builds and inflates at once; the result is ready for bind(option).
     */
    public static ProductOptionSectionView build(Context context) {
        ProductOptionSectionView_ instance = new ProductOptionSectionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout resource into this view; notifyViewChanged then assigns
            // sectionLayout.
            inflate(getContext(), 2130903487, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This notifier is current only during registration and initActivity(); the previous one
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The bus is set during construction, well before attach, so onAttachedToWindow can
        // register on it.
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProductOptionSectionView build(Context context, AttributeSet attrs) {
        ProductOptionSectionView_ instance = new ProductOptionSectionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductOptionSectionView build(Context context, AttributeSet attrs, int defStyle) {
        ProductOptionSectionView_ instance = new ProductOptionSectionView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks this id, bind throws NullPointerException at removeAllViews.
        sectionLayout = ((FlowLayout) hasViews.internalFindViewById(R.id.sectionLayout));
    }

    @Override
    @Subscribe
    public void onProductOptionEvent(ProductOptionEvent event) {
        // All matching by option happens in the parent's handler.
        super.onProductOptionEvent(event);
    }

}
