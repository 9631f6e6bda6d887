/*
 * Gives ProfileStatsSpacingItemView its AndroidAnnotations setup: it injects the application and
 * tracking helper, runs the base view's init, and inflates spacing_profile_stats into itself.
 * Unlike views with @ViewById fields it registers no view-changed listener, so no lookup follows
 * inflation. The static build methods construct the view and call onFinishInflate so the layout is
 * in place when returned.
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

public final class ProfileStatsSpacingItemView_
        extends ProfileStatsSpacingItemView
        implements HasViews
{

    /**
     * Keeps onFinishInflate from inflating the layout a second time when reached from both build
     * and XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatsSpacingItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public ProfileStatsSpacingItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileStatsSpacingItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // The notifier is swapped in and restored as in the other views, though no listener is
        // registered on it here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileStatsSpacingItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileStatsSpacingItemView_ view = new ProfileStatsSpacingItemView_(context, attrs, defStyleAttr);
        // Calling onFinishInflate here is what inflates the spacing layout; a bare constructor
        // leaves the view empty.
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatsSpacingItemView build(Context context, AttributeSet attrs) {
        ProfileStatsSpacingItemView_ view = new ProfileStatsSpacingItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatsSpacingItemView build(Context context) {
        ProfileStatsSpacingItemView_ view = new ProfileStatsSpacingItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatch throws ClassCastException at
        // the call site.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.spacing_profile_stats, this);
            // With no listener registered, this notification reaches nothing from this view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
