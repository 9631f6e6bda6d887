/*
 * Subclass of KDiscoverSearchHeaderView that assigns app and trackingHelper, runs initBaseView,
 * and inflates header_discover_search into itself. The first onFinishInflate inflates the layout
 * and fires this view's notifier. That makes onViewChanged bind clicks on the search view to the
 * superclass search() method and then call afterViews. afterViews therefore runs once, and only
 * after inflation and binding.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KDiscoverSearchHeaderView_ extends KDiscoverSearchHeaderView implements HasViews, OnViewChangedListener {
    /**
     * Ensures that repeated onFinishInflate calls inflate the layout, bind the listener and run
     * afterViews only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverSearchHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static KDiscoverSearchHeaderView build(Context context) {
        KDiscoverSearchHeaderView_ view = new KDiscoverSearchHeaderView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers on this view's notifier while it is current, so the notification fired in
        // onFinishInflate reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.header_discover_search, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Returns null if the layout lacks the id, and in that case no click listener is set.
        View search = hasViews.internalFindViewById(R.id.search);
        if (search != null) {
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KDiscoverSearchHeaderView_.this.search();
                }
            });
        }
        // Called after the click binding and outside the null check, so afterViews runs even when
        // the search view is missing.
        afterViews();
    }
}
