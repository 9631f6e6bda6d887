/*
 * Wraps KEntityLayoutManagerItemView by injecting the application and tracking helper and running
 * initBaseView, without inflating a layout. build calls onFinishInflate once so the notifier fires
 * and the base finishing step runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityLayoutManagerItemView_
    extends KEntityLayoutManagerItemView
    implements HasViews
{

    /**
     * Only makes the notifier fire once, because nothing is inflated here.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityLayoutManagerItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Needed because onFinishInflate is not called by Android for views created in code.
     */
    public static KEntityLayoutManagerItemView build(Context context) {
        KEntityLayoutManagerItemView_ instance = new KEntityLayoutManagerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    // Views are notified only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This class registers no listener, so only listeners added during initBaseView
            // receive this.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap is undone right after initBaseView, so later views keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns only children added by other code, since this class inflates nothing.
        return ((T) findViewById(id));
    }

}
