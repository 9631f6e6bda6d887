/*
 * AndroidAnnotations subclass that gives FeaturedProductView its views and its application
 * reference. Each constructor runs init_, which briefly makes this instance's notifier the current
 * one, so that registering the instance as a listener targets that notifier. The build factories
 * construct the view and call onFinishInflate themselves. onFinishInflate inflates
 * featured_product once and notifies onViewChanged, which looks up the fields, wires the buy
 * button and then calls initViews. That order puts view injection before initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeaturedProductView_ extends FeaturedProductView implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; only listeners registered while it was current in init_ (this view)
     * hear its notifyViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating the layout twice when onFinishInflate runs both from build and from
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    public FeaturedProductView_(Context context) {
        super(context);
        init_();
    }

    public FeaturedProductView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FeaturedProductView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Code-created views get no framework inflation callback, so onFinishInflate is called here to
     * inflate and inject before the instance is returned.
     */
    public static FeaturedProductView build(Context context) {
        FeaturedProductView_ instance = new FeaturedProductView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.featured_product, this);
            // Triggers onViewChanged on this instance, which fills the @ViewById fields and runs
            // initViews.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous global notifier is saved and restored below, so registration here doesn't
        // leak into other views being built at the same time.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        // Restores the notifier that was current before this constructor ran.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast to whatever view type the caller assigns; a missing id yields null, as
     * findViewById does.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static FeaturedProductView build(Context context, AttributeSet attrs) {
        FeaturedProductView_ instance = new FeaturedProductView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FeaturedProductView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FeaturedProductView_ instance = new FeaturedProductView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        productImage = ((ImageView) hasViews.internalFindViewById(R.id.productImage));
        productTitle = ((TextView) hasViews.internalFindViewById(R.id.productTitle));
        productPrice = ((TZTextView) hasViews.internalFindViewById(R.id.productPrice));
        productNormalPrice = ((TZTextView) hasViews.internalFindViewById(R.id.productNormalPrice));
        productText = ((TZTextView) hasViews.internalFindViewById(R.id.productText));
        btBuyWrapper = hasViews.internalFindViewById(R.id.btBuyWrapper);
        btBuy = ((Button) hasViews.internalFindViewById(R.id.btBuy));
        // Wires the click only when the layout actually contains btBuy.
        if (btBuy != null) {
            btBuy.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    FeaturedProductView_.this.btBuy();
                }
            });
        }
        // Called last, so the price view used by initViews is already assigned.
        initViews();
    }

}
