/*
 * Subclass that builds the stats footer. Each constructor sets up the view with a notifier of its
 * own, the first onFinishInflate inflates the footer layout into the view, and the build factories
 * make that inflation happen at once for views made in code. This class declares no onViewChanged,
 * so the inflation assigns no fields of its own.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatsFooterItemView_ extends ProfileStatsFooterItemView
    implements HasViews
{

    /**
     * Stops the footer layout from being added twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatsFooterItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileStatsFooterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileStatsFooterItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileStatsFooterItemView build(Context context) {
        ProfileStatsFooterItemView_ instance = new ProfileStatsFooterItemView_(context);
        // Inflation must happen by hand here, because a view built in code never gets
        // onFinishInflate from the framework.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_stats_footer, this);
            // Nothing in this class listens on the notifier, so this call assigns no fields of
            // this class.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // No listener is registered between the two replaceNotifier calls. The swap only makes
        // this footer's notifier current while app is set and initActivity runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Available to anything that looks up views in this footer. The result is cast without a
        // check.
        return ((T) findViewById(id));
    }

    public static ProfileStatsFooterItemView build(Context context, AttributeSet attrs) {
        ProfileStatsFooterItemView_ instance = new ProfileStatsFooterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileStatsFooterItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatsFooterItemView_ instance = new ProfileStatsFooterItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
