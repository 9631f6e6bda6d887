/*
 * Provides the reason-to-follow divider view, whose setup runs in two ordered steps. Construction
 * swaps in a private notifier, sets app and runs initBaseView(). Inflating
 * show_reason_to_follow_divider_view waits for onFinishInflate(), which the framework calls after
 * XML inflation and each build() overload calls directly. The inflated children therefore exist
 * only after that second step.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets app before initBaseView() and inflates show_reason_to_follow_divider_view on the first
 * onFinishInflate; the constructors serve XML inflation and build() serves code.
 */
public final class KShowReasonToFollowDividerView_ extends KShowReasonToFollowDividerView
    implements HasViews {

    /**
     * Becomes true on the first onFinishInflate() and never resets, so later calls skip inflate()
     * and the notification.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-view notifier that is current only during init_() and fires once, right after the layout
     * is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowReasonToFollowDividerView_(Context context) {
        super(context);
        init_();
    }

    public KShowReasonToFollowDividerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public KShowReasonToFollowDividerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static KShowReasonToFollowDividerView build(Context context, AttributeSet attrs, int defStyle) {
        KShowReasonToFollowDividerView_ instance = new KShowReasonToFollowDividerView_(context, attrs, defStyle);
        // Inflation happens here because constructing alone leaves the view empty.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_reason_to_follow_divider_view, this);
            // Runs after inflate(), so anything listening can already look up the child views.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Outside the guard, so the superclass hook runs on every call.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current while initBaseView() runs; the previous notifier comes back
        // after it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        // initBaseView() runs after app is assigned.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Backs HasViews lookups with this view's own findViewById().
        return findViewById(id);
    }

    public static KShowReasonToFollowDividerView build(Context context, AttributeSet attrs) {
        KShowReasonToFollowDividerView_ instance = new KShowReasonToFollowDividerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static KShowReasonToFollowDividerView build(Context context) {
        KShowReasonToFollowDividerView_ instance = new KShowReasonToFollowDividerView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
