/*
 * Inflates notification_tab_item_view into a NotificationTabItemView and binds text and count.
 * Each constructor calls init_ for the app, the tracking helper and initBaseView. Views created in
 * code would otherwise miss the onFinishInflate call, so build makes it. That call inflates once
 * and fires the per-instance notifier, so onViewChanged can look up the two TextViews that the
 * parent's bind methods write to.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationTabItemView_
    extends NotificationTabItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a repeated onFinishInflate skips straight to the superclass without
     * adding the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationTabItemView_(Context context) {
        super(context);
        init_();
    }

    public static NotificationTabItemView build(Context context) {
        NotificationTabItemView_ view = new NotificationTabItemView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // Registration targets the current notifier, so this instance's notifier is made current
        // just for registration and initialisation, and the prior one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.notification_tab_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups by id within this view; if the inflated layout lacks id text or count, the
        // matching field stays null.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        count = ((TextView) hasViews.internalFindViewById(R.id.count));
    }

    public static NotificationTabItemView build(Context context, AttributeSet attrs) {
        NotificationTabItemView_ view = new NotificationTabItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public NotificationTabItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NotificationTabItemView build(Context context, AttributeSet attrs, int defStyle) {
        NotificationTabItemView_ view = new NotificationTabItemView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    public NotificationTabItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
