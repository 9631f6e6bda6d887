/*
 * Provides the reason-to-follow view for XML and code. Each of the three constructors runs
 * init_(), which makes a private notifier current, fills the two dependencies and runs
 * initBaseView(); the layout is added later by onFinishInflate(). The build() overloads pair with
 * the constructors and invoke onFinishInflate() so code-built views end up inflated as well.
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

/**
 * Sets app and trackingHelper before initBaseView() and inflates show_reason_to_follow_view once.
 */
public final class KShowReasonToFollowView_ extends KShowReasonToFollowView
    implements HasViews {

    /**
     * Once true, repeated onFinishInflate() calls leave the children as they are.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowReasonToFollowView_(Context context) {
        super(context);
        init_();
    }

    public KShowReasonToFollowView_(Context context, AttributeSet attrs) {
        // Path taken by XML inflation; the framework then calls onFinishInflate().
        super(context, attrs);
        init_();
    }

    public KShowReasonToFollowView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static KShowReasonToFollowView build(Context context, AttributeSet attrs, int defStyle) {
        KShowReasonToFollowView_ instance = new KShowReasonToFollowView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_reason_to_follow_view, this);
            // Notifies after the children are added, using the notifier that was current during
            // init_().
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, inflated or not.
        super.onFinishInflate();
    }

    private void init_() {
        // The swap is undone after initBaseView(), so the previous notifier is current again for whatever
        // is built next.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // HasViews lookups go straight to this view's findViewById().
        return findViewById(id);
    }

    public static KShowReasonToFollowView build(Context context, AttributeSet attrs) {
        KShowReasonToFollowView_ instance = new KShowReasonToFollowView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static KShowReasonToFollowView build(Context context) {
        KShowReasonToFollowView_ instance = new KShowReasonToFollowView_(context);
        // Example: build(context) constructs with no attributes, then this call inflates
        // show_reason_to_follow_view.
        instance.onFinishInflate();
        return instance;
    }

}
