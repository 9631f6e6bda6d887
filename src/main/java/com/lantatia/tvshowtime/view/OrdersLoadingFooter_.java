/*
 * Subclass of OrdersLoadingFooter that sets app through init_ and fills both the inherited product
 * fields and the footer's own fields once onFinishInflate inflates its layout. There is only a
 * Context constructor, so build(Context) is how code gets a ready instance; it constructs and
 * inflates in one step.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrdersLoadingFooter_
    extends OrdersLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures a repeated onFinishInflate neither inflates again nor repeats the lookups.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrdersLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static OrdersLoadingFooter build(Context context) {
        OrdersLoadingFooter_ instance = new OrdersLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout resource into this view; any id it lacks leaves the matching
            // field null.
            inflate(getContext(), 2130903413, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the listener registration attaches to it, then
        // restores the previous one after init().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Resolves all six fields from this class and OrderItemView; bind dereferences footer and
        // loadingText, so the layout must contain both ids or bind throws NullPointerException.
        productOptions = ((TextView) hasViews.internalFindViewById(R.id.productOptions));
        productShipment = ((TextView) hasViews.internalFindViewById(R.id.productShipment));
        productThumbnail = ((ImageView) hasViews.internalFindViewById(R.id.productThumbnail));
        productName = ((TextView) hasViews.internalFindViewById(R.id.productName));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

}
