/*
 * Completes the single product image view: construction registers the view with its own notifier,
 * sets app and calls initActivity, and the first onFinishInflate inflates the image layout and
 * triggers onViewChanged, which assigns productImage. The build methods construct and inflate in
 * one step for views made in Java; a view inflated from XML gets onFinishInflate from the
 * framework instead.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductImageView_
    extends ProductImageView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set by the first onFinishInflate so later calls skip inflation and only reach super.
     */
    private boolean alreadyInflated_ = false;

    public ProductImageView_(Context context) {
        super(context);
        init_();
    }

    public ProductImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProductImageView build(Context context) {
        ProductImageView_ instance = new ProductImageView_(context);
        // Without this call the layout would not be inflated and productImage would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.product_image, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's own notifier directs the registration below to it; the previous
        // static notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Like {@link View#findViewById(int)}.
     * 
     * @param id
     *            R.id for which to search
     * @return The view of the given id within the hierarchy, or null if it's not found
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProductImageView build(Context context, AttributeSet attrs) {
        ProductImageView_ instance = new ProductImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductImageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProductImageView_ instance = new ProductImageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike the row views, no initViews call follows; only the field is assigned.
        productImage = ((ImageView) hasViews.internalFindViewById(R.id.productImage));
    }

}
