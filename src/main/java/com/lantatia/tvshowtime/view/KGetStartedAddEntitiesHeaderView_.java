/*
 * Subclass of KGetStartedAddEntitiesHeaderView that sets app, trackingHelper and the default
 * EventBus, runs initBaseView, and then inflates R.layout.header_get_started_add_entities into
 * itself. Each constructor calls init_, so these fields are ready before the layout exists. The
 * layout is added on the first onFinishInflate. Each build overload calls onFinishInflate itself,
 * so a view made in code ends up in the same state as one inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KGetStartedAddEntitiesHeaderView_
    extends KGetStartedAddEntitiesHeaderView
    implements HasViews {

    /**
     * Becomes true on the first onFinishInflate; later calls skip inflation and notification and
     * only pass through to super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KGetStartedAddEntitiesHeaderView_(final Context context) {
        super(context);
        init_();
    }

    public static KGetStartedAddEntitiesHeaderView build(final Context context) {
        KGetStartedAddEntitiesHeaderView_ instance = new KGetStartedAddEntitiesHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is current only while init_ runs; replaceNotifier returns the old
        // one, which is restored before the method ends.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The process-wide default EventBus is stored in bus; this class never registers this view
        // with it.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated under this view only once, so its child views exist before
            // listeners are notified on the next line.
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.header_get_started_add_entities, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static KGetStartedAddEntitiesHeaderView build(Context context, AttributeSet attrs) {
        KGetStartedAddEntitiesHeaderView_ instance = new KGetStartedAddEntitiesHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KGetStartedAddEntitiesHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Same as the two-argument build, with a default style attribute passed through to the
     * three-argument constructor.
     */
    public static KGetStartedAddEntitiesHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KGetStartedAddEntitiesHeaderView_ instance = new KGetStartedAddEntitiesHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KGetStartedAddEntitiesHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
