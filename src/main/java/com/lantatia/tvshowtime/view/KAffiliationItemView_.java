/*
 * Builds an affiliation item as a FrameLayout. The single constructor injects the application and
 * tracking helper and runs the base setup, and onFinishInflate inflates the item layout once and
 * notifies this instance's notifier. No listener registers with that notifier, so the notification
 * binds nothing. build is the entry point for items made in code because it triggers the
 * inflation.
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

public final class KAffiliationItemView_ extends KAffiliationItemView implements HasViews {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KAffiliationItemView_(Context context) {
        super(context);
        init_();
    }

    public static KAffiliationItemView build(Context context) {
        KAffiliationItemView_ instance = new KAffiliationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own during injection and
        // restored afterwards, so nothing registered here leaks to another view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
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
        // build and an XML inflater can both call onFinishInflate; the flag limits inflation to
        // the first call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_affiliation_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
