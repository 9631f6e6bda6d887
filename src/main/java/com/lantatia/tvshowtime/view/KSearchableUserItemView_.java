/*
 * Builds a searchable user row. init_ sets the app and tracking fields and runs initBaseView while
 * this view's notifier is the current static one. The first onFinishInflate inflates
 * item_searchable_user into the view before notifying listeners, and build makes that call because
 * construction with new does not.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KSearchableUserItemView_
        extends KSearchableUserItemView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KSearchableUserItemView_(Context context) {
        super(context);
        init_();
    }

    public static KSearchableUserItemView build(Context context) {
        KSearchableUserItemView_ instance = new KSearchableUserItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is saved here and put back after initBaseView, so other views keep
        // their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched expected type fails at the caller, and an unknown id gives
        // null.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Without this guard, a second call would add the layout's children again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_searchable_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
