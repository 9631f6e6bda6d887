/*
 * Extends KDiscoverMoreAnnouncementView. Construction injects the application and tracking helper
 * and runs initBaseView. The first onFinishInflate inflates recommendations_are_ready_view, then
 * fires this view's notifier so onViewChanged can wire the button. build constructs an instance
 * and inflates it at once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KDiscoverMoreAnnouncementView_
    extends KDiscoverMoreAnnouncementView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverMoreAnnouncementView_(Context context) {
        super(context);
        init_();
    }

    public static KDiscoverMoreAnnouncementView build(Context context) {
        KDiscoverMoreAnnouncementView_ instance = new KDiscoverMoreAnnouncementView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to this view's notifier, made current just above, so only this view's
        // inflation triggers onViewChanged.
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
            // Children are attached to this view, so the btOk lookup in onViewChanged finds them.
            inflate(getContext(), R.layout.recommendations_are_ready_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }


    public void onViewChanged(HasViews hasViews) {
        // A layout without btOk leaves the button unwired and raises no error.
        View _tmpView = hasViews.internalFindViewById(R.id.btOk);
        if (_tmpView!= null) {
            _tmpView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Each click calls the parent's btOk handler on the main thread.
                    btOk();
                }

            });
        }
    }

}
