/*
 * Builds the divider shown with reasons to follow. All three constructors assign the app and
 * tracking fields and call initBaseView, and the layout is inflated later. onFinishInflate adds
 * entity_reason_to_follow_divider_view as children of this view on its first call only, then
 * notifies this view's notifier. XML inflation triggers onFinishInflate automatically.
 * Code-created instances should use one of the build overloads, because each one calls
 * onFinishInflate itself. Without that call the divider would stay empty.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityReasonToFollowDividerView_
    extends KEntityReasonToFollowDividerView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityReasonToFollowDividerView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityReasonToFollowDividerView build(Context context) {
        KEntityReasonToFollowDividerView_ instance = new KEntityReasonToFollowDividerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While this view's notifier is current, any registration made during setup goes to it.
        // The previous notifier comes back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs with the fields above already assigned but before any child views are inflated.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // A second inflate would append the layout's children again. The flag makes every call
        // after the first skip straight to the super call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_reason_to_follow_divider_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static KEntityReasonToFollowDividerView build(Context context, AttributeSet attrs) {
        KEntityReasonToFollowDividerView_ instance = new KEntityReasonToFollowDividerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KEntityReasonToFollowDividerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Same as the other factories, but with a default style attribute handed to the superclass.
     */
    public static KEntityReasonToFollowDividerView build(Context context, AttributeSet attrs, int defStyle) {
        KEntityReasonToFollowDividerView_ instance = new KEntityReasonToFollowDividerView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The defStyle value goes to the superclass unchanged, and setup then follows the same path as
     * the other constructors.
     */
    public KEntityReasonToFollowDividerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
