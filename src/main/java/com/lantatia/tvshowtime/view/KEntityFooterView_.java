/*
 * Builds the entity footer on top of KEntityFooterView by injecting the application and tracking
 * helper, running initBaseView and inflating entity_footer once through build. It registers no
 * listener of its own, so inflation has no view binding to trigger here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityFooterView_
    extends KEntityFooterView
    implements HasViews
{

    /**
     * Keeps the footer layout from being inflated twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityFooterView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Required because onFinishInflate never runs automatically for a view created in code.
     */
    public static KEntityFooterView build(Context context) {
        KEntityFooterView_ instance = new KEntityFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    // The layout is inflated only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_footer, this);
            // This class registers no listener, so this call only reaches listeners that other
            // code added during init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap and restore still bracket initBaseView, so anything registered there goes to
        // this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
