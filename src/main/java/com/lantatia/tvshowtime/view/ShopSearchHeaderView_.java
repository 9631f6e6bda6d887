/*
 * Builds the search header row by inflating header_shop_search into this view and binding
 * swipeLayout, text, arrow and separator by id. Unlike the product-based views, onViewChanged here
 * does not call initViews, and init_ sets only app before calling initActivity. Each constructor's
 * init_ subscribes the view to its own notifier. The layout is inflated once in onFinishInflate,
 * called by the framework or by a build factory, and onViewChanged then resolves the children.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopSearchHeaderView_ extends ShopSearchHeaderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Ensures header_shop_search is inflated into this view only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopSearchHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ShopSearchHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopSearchHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Code-created views are not sent onFinishInflate by the framework, so the factory calls it
     * itself to inflate and bind the header before returning it.
     */
    public static ShopSearchHeaderView build(Context context) {
        ShopSearchHeaderView_ instance_ = new ShopSearchHeaderView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children must be in place before notifyViewChanged, since onViewChanged finds
            // them by id.
            inflate(getContext(), R.layout.header_shop_search, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap directs the static registration to this instance. Restoring the
        // previous notifier afterwards leaves it as it was for whatever runs next.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ShopSearchHeaderView build(Context context, AttributeSet attrs) {
        ShopSearchHeaderView_ instance_ = new ShopSearchHeaderView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ShopSearchHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShopSearchHeaderView_ instance_ = new ShopSearchHeaderView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The four fields are the only bindings. An id missing from the layout leaves its field
        // null, and bind would then fail when it uses that field.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        arrow = ((ImageView) hasViews.internalFindViewById(R.id.arrow));
        separator = hasViews.internalFindViewById(R.id.separator);
    }

}
