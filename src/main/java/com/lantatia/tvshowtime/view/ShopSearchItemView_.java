/*
 * Builds the inflated form of the shop search row: each constructor runs init_, and inflation plus
 * field lookup happen in onFinishInflate. init_ temporarily swaps in this instance's own notifier
 * so that registering this view as a listener lands there, fills app, calls initActivity, then
 * restores the previous notifier. The build factories construct and immediately call
 * onFinishInflate, which inflates item_shop_search once and fires the notifier so onViewChanged
 * assigns swipeLayout and text.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopSearchItemView_ extends ShopSearchItemView implements HasViews, OnViewChangedListener {

    /**
     * onFinishInflate can run twice, once from build and again from the framework when the view
     * comes from XML, so this flag keeps the layout from being added a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopSearchItemView_(Context context) {
        super(context);
        init_();
    }

    public ShopSearchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopSearchItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Code-created views get no framework onFinishInflate call, so build makes that call itself;
     * without it swipeLayout and text stay null.
     */
    public static ShopSearchItemView build(Context context) {
        ShopSearchItemView_ instance = new ShopSearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopSearchItemView build(Context context, AttributeSet attrs) {
        ShopSearchItemView_ instance = new ShopSearchItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopSearchItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShopSearchItemView_ instance = new ShopSearchItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shop_search, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was active, which is kept so it can be put
        // back at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are null until the layout has been inflated, so nothing may touch them
        // before onFinishInflate has run.
        swipeLayout = (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
        text = (TextView) hasViews.internalFindViewById(R.id.text);
    }

}
