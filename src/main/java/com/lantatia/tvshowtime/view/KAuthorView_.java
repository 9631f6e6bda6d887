/*
 * Builds the author view as a FrameLayout with three constructor forms, each of which injects the
 * application, tracking helper and follow helper before the base setup. onFinishInflate inflates
 * the author layout once and then fires the notifier's change event, which has no registered
 * listener here. Each build method pairs with the constructor of the same arguments and calls
 * onFinishInflate, so a view built in code is complete on return.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KAuthorView_ extends KAuthorView implements HasViews {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KAuthorView_(Context context) {
        super(context);
        init_();
    }

    public static KAuthorView build(Context context) {
        KAuthorView_ instance = new KAuthorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Assigned before initBaseView so the base setup finds the follow helper already set.
        this.followUtil = FollowUtil_.getInstance_(getContext());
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
        // Inflation must happen only once; a second call, such as from the inflater after build,
        // skips straight to the superclass callback.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.author_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static KAuthorView build(Context context, AttributeSet attrs) {
        KAuthorView_ instance = new KAuthorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KAuthorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * defStyle is passed to the superclass constructor unchanged.
     */
    public static KAuthorView build(Context context, AttributeSet attrs, int defStyle) {
        KAuthorView_ instance = new KAuthorView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KAuthorView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
