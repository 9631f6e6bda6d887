/*
 * Sets up the loading footer view: init_ sets the application and tracking helper, without setting
 * an event bus, then calls initBaseView while this view's notifier is briefly installed.
 * onFinishInflate inflates the loading footer layout into the view once and then goes on to the
 * inherited onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFollowLoadingView_
        extends KFollowLoadingView
    implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFollowLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a fully inflated footer: construction runs init_, and the explicit onFinishInflate
     * attaches the layout.
     */
    public static KFollowLoadingView build(Context context) {
        KFollowLoadingView_ instance = new KFollowLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        final OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent and attaches the result, so the footer's content
            // becomes this view's children.
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
