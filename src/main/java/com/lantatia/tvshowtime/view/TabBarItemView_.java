/*
 * Concrete TabBarItemView that performs its injection and view binding. init_ sets the application
 * and tracking helper and runs initBaseView. onFinishInflate inflates tab_bar_item_view once, and
 * onViewChanged fills the icon, label and badge fields. Use build when creating the view in code,
 * since it triggers the inflation that a bare constructor skips.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabBarItemView_ extends TabBarItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so that a second onFinishInflate from the framework does not add
     * the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TabBarItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TabBarItemView_(Context context) {
        super(context);
        init_();
    }

    public TabBarItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Each overload mirrors a constructor, then calls onFinishInflate so the child fields are
     * ready when the view is returned.
     */
    public static TabBarItemView build(Context context, AttributeSet attrs) {
        TabBarItemView_ instance = new TabBarItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TabBarItemView build(Context context) {
        TabBarItemView_ instance = new TabBarItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TabBarItemView build(Context context, AttributeSet attrs, int defStyle) {
        TabBarItemView_ instance = new TabBarItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Makes this view's notifier current while the view registers itself, fills the injected
     * fields and runs initBaseView, then puts the former notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Typed lookup used by the notifier. The cast is unchecked, so a wrong expected type fails at
     * the assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the tab layout as children of this view, then immediately binds the child
            // fields through the notifier.
            FrameLayout.inflate(getContext(), R.layout.tab_bar_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * bind, updateCount and updateSelected all rely on these three fields, so this must run before
     * any of them.
     */
    public void onViewChanged(HasViews hasViews) {
        tabBarImage = (TintableImageView) hasViews.internalFindViewById(R.id.tabBarImage);
        tabBarText = (TextView) hasViews.internalFindViewById(R.id.tabBarText);
        tabBarCount = (TextView) hasViews.internalFindViewById(R.id.tabBarCount);
    }

}
