/*
 * Reviews view subclass that fills its fields, inflates the reviews layout once, runs initViews
 * through its own notifier, and keeps currentItem and attached across state saves. The saved state
 * is a Bundle holding the superclass state under INSTANCE_STATE_KEY plus those two fields.
 * Restoring unpacks the same Bundle, sets the fields, then hands the inner state to the
 * superclass.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowReviewsView_ extends KShowReviewsView implements HasViews, OnViewChangedListener
{
    public final static String INSTANCE_STATE_KEY = "instanceState";
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowReviewsView_(Context context) {
        super(context);
        init_();
    }

    public static KShowReviewsView build(Context context) {
        KShowReviewsView_ instance = new KShowReviewsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_reviews_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Precondition: the state must be the Bundle built in onSaveInstanceState; any other
        // Parcelable fails here with a ClassCastException.
        Bundle bundle = ((Bundle) state);
        Parcelable superState = bundle.getParcelable(INSTANCE_STATE_KEY);
        // A Bundle without these keys reads them as 0 and false, so currentItem falls back to 0
        // and attached to false.
        currentItem = bundle.getInt("currentItem");
        attached = bundle.getBoolean("attached");
        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is taken first and nested rather than replaced, so the framework's
        // own view state survives next to the two fields. For example, currentItem 3 comes back as
        // 3 after recreation.
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE_KEY, superState);
        saveInstanceState(bundle);
        return bundle;
    }

    private void saveInstanceState(Bundle bundle) {
        bundle.putInt("currentItem", currentItem);
        bundle.putBoolean("attached", attached);
    }
}
