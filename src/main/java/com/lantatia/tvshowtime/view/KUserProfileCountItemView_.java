/*
 * Builds an item that shows a count on a user profile. The single constructor injects the
 * application and tracking helper and runs initBaseView. The build factory then calls
 * onFinishInflate, whose first call inflates item_user_profile_count into the view and fires the
 * per-instance notifier; later calls only reach the superclass.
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

public final class KUserProfileCountItemView_ extends KUserProfileCountItemView implements HasViews {

    /**
     * Ensures the count layout is inflated at most once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileCountItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructs the view and forces its first inflation, since views built in code get no
     * onFinishInflate from an inflater.
     */
    public static KUserProfileCountItemView build(Context context) {
        KUserProfileCountItemView_ instance = new KUserProfileCountItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier swap scopes registrations made during injection to this instance; the
        // previous notifier is restored after initBaseView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the count layout with this view as the parent, so its children become this
            // view's children.
            FrameLayout.inflate(getContext(), R.layout.item_user_profile_count, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
