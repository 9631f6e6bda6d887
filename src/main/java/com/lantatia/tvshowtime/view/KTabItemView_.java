/*
 * Builds a tab item view. Each of the three constructors injects the application and tracking
 * helper and runs initBaseView. The first onFinishInflate inflates tab_item_view into the view
 * itself and fires the per-instance notifier. Each build factory pairs with a constructor and
 * calls onFinishInflate so that code-built tabs get their children immediately.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KTabItemView_ extends KTabItemView implements HasViews {

    /**
     * Makes inflation idempotent. Later onFinishInflate calls only reach the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KTabItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructs the tab and forces inflation, since no inflater will call onFinishInflate for it.
     */
    public static KTabItemView build(Context context) {
        KTabItemView_ instance = new KTabItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The swap scopes listener registration during injection to this instance, and the restore
        // below hands the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the inflated layout under this view rather than returning a separate root.
            FrameLayout.inflate(getContext(), R.layout.tab_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static KTabItemView build(Context context, AttributeSet attrs) {
        KTabItemView_ instance = new KTabItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KTabItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Passes the style attribute through to the superclass before inflating, so styling applies to
     * the container that receives the layout.
     */
    public static KTabItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KTabItemView_ instance = new KTabItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KTabItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
