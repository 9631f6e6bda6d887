/*
 * Builds the add-more-shows banner as a FrameLayout. Each constructor injects the application,
 * tracking and call-to-action helpers. onFinishInflate then inflates the banner layout once and
 * notifies this instance's notifier, whose one listener is the view itself, and that listener
 * hooks the btAddShows button to the inherited btAddShows() handler. Code that creates the view
 * directly should use a build method, since it makes that onFinishInflate call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KAddMoreShowsBannerView_ extends KAddMoreShowsBannerView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating twice when both a build method and the layout inflater call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KAddMoreShowsBannerView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate callback from an inflater, so the call is
     * made here to inflate the children and attach the click handler before the view is returned.
     */
    public static KAddMoreShowsBannerView build(Context context) {
        KAddMoreShowsBannerView_ instance = new KAddMoreShowsBannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The current notifier is static and shared; swapping in this instance's own notifier
        // makes the registration below land on it, and restoring the previous one afterwards
        // leaves any outer view's notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.ctaHelper = CtaHelper_.getInstance_(getContext());
        // Runs after app, trackingHelper and ctaHelper are assigned, so the base setup sees them
        // already set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.add_more_shows_banner_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Reached on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btAddShows = hasViews.internalFindViewById(R.id.btAddShows);
        // If the layout has no btAddShows, no click handler is set and nothing fails.
        if(view_btAddShows != null) {
            view_btAddShows.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    btAddShows();
                }

            });
        }
    }

    public static KAddMoreShowsBannerView build(Context context, AttributeSet attrs) {
        KAddMoreShowsBannerView_ instance = new KAddMoreShowsBannerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KAddMoreShowsBannerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KAddMoreShowsBannerView build(Context context, AttributeSet attrs, int defStyle) {
        KAddMoreShowsBannerView_ instance = new KAddMoreShowsBannerView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KAddMoreShowsBannerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
