/*
 * Concrete subclass that makes ShoppingOptionsHeaderView usable. Each constructor registers the
 * view on its own notifier. The build factories then call onFinishInflate, which inflates
 * card_shipping_options_header once and fires that notifier. The notifier runs onViewChanged,
 * which finds the five child views by id and stores them in the parent's fields. bind can only use
 * those fields after this sequence.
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

public final class ShoppingOptionsHeaderView_
    extends ShoppingOptionsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation, since onFinishInflate runs from build and also when Android
     * finishes inflating a view declared in XML.
     */
    private boolean alreadyInflated_ = false;


    /**
     * Per-instance notifier; because init_ registers only this view on it, notifyViewChanged wires
     * this view alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShoppingOptionsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ShoppingOptionsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShoppingOptionsHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Constructing does not inflate anything, so each factory calls onFinishInflate itself before
     * returning the view.
     */
    public static ShoppingOptionsHeaderView build(Context context) {
        ShoppingOptionsHeaderView_ instance = new ShoppingOptionsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShoppingOptionsHeaderView build(Context context, AttributeSet attrs) {
        ShoppingOptionsHeaderView_ instance = new ShoppingOptionsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShoppingOptionsHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        ShoppingOptionsHeaderView_ instance = new ShoppingOptionsHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children directly under this view.
            inflate(getContext(), R.layout.card_shipping_options_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super runs on every call, including repeated ones that skip inflation.
        super.onFinishInflate();
    }

    /**
     * registerOnViewChangedListener adds to whichever notifier is current. So the instance
     * notifier is swapped in first and the previous one is restored at the end, leaving any outer
     * registration untouched. The app field and initActivity are handled while it is swapped in.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the real child view, or the
        // assignment throws ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Maps each layout id to its field; an id missing from the layout leaves that field null.
        productOptions = ((TextView) hasViews.internalFindViewById(R.id.product_header_options));
        optionsHeader = hasViews.internalFindViewById(R.id.options_header_wrapper);
        productThumbnail = ((ImageView) hasViews.internalFindViewById(R.id.product_header_thumbnail));
        productName = ((TextView) hasViews.internalFindViewById(R.id.product_header_name));
        productShipment = ((TextView) hasViews.internalFindViewById(R.id.product_header_shipment));
    }

}
