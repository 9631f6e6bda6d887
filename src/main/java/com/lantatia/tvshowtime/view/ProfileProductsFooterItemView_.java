/*
 * Subclass that builds the products footer. It inflates the footer layout once, then in
 * onViewChanged binds swipeLayout and attaches a listener that sends clicks on btSeeShop to the
 * parent's btSeeShop method. Construction registers that callback with a notifier owned by the
 * instance, and the build factories trigger inflation right away. The click handling therefore
 * exists only after onFinishInflate has run.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileProductsFooterItemView_ extends ProfileProductsFooterItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from adding the footer layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileProductsFooterItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileProductsFooterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileProductsFooterItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileProductsFooterItemView build(Context context) {
        ProfileProductsFooterItemView_ instance = new ProfileProductsFooterItemView_(context);
        // Without this call, a footer made in code has no children and no click listener, so
        // tapping it would do nothing.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the footer layout's views as children of this view, which is why the lookups
            // that follow can find btSeeShop.
            inflate(getContext(), R.layout.item_profile_products_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Puts this footer's notifier in place while it registers as a listener, then restores the
        // earlier notifier so other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Casts without a check. The click wiring asks only for a plain View, so any view type
        // with id btSeeShop will do.
        return ((T) findViewById(id));
    }

    public static ProfileProductsFooterItemView build(Context context, AttributeSet attrs) {
        ProfileProductsFooterItemView_ instance = new ProfileProductsFooterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileProductsFooterItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileProductsFooterItemView_ instance = new ProfileProductsFooterItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        // Looked up as a plain View and checked for null, so a layout without btSeeShop leaves the
        // row without a handler instead of throwing.
        View view_btSeeShop = hasViews.internalFindViewById(R.id.btSeeShop);
        if (view_btSeeShop != null) {
            view_btSeeShop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards to the parent method, so a change made there applies to every click
                    // with no change needed here.
                    ProfileProductsFooterItemView_.this.btSeeShop();
                }

            }
            );
        }
    }

}
