/*
 * Creates a single reason-to-follow view. Its constructors set the app and tracking fields and
 * call initBaseView. The first onFinishInflate call then inflates entity_reason_to_follow_view
 * into this view and notifies this view's notifier. The flag makes later calls do only the
 * superclass work. The framework calls onFinishInflate for XML-declared instances, and the build
 * factories call it for instances made in code. No listener is registered by this class.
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

public final class KEntityReasonToFollowView_
    extends KEntityReasonToFollowView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityReasonToFollowView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityReasonToFollowView build(Context context) {
        KEntityReasonToFollowView_ instance = new KEntityReasonToFollowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Setup order matters: fields first, then initBaseView, with this view's notifier current
     * throughout and the previous one restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // For example, build calls onFinishInflate once, the flag is false, and the layout is
        // inflated. Any later call finds the flag true and skips inflation.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_reason_to_follow_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Pairs the attribute-set constructor with an immediate inflation, so the returned view
     * already has its children.
     */
    public static KEntityReasonToFollowView build(Context context, AttributeSet attrs) {
        KEntityReasonToFollowView_ instance = new KEntityReasonToFollowView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The framework uses this constructor when inflating XML, then calls onFinishInflate itself.
     */
    public KEntityReasonToFollowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KEntityReasonToFollowView build(Context context, AttributeSet attrs, int defStyle) {
        KEntityReasonToFollowView_ instance = new KEntityReasonToFollowView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Setup is identical for every constructor; only the superclass call differs.
     */
    public KEntityReasonToFollowView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
