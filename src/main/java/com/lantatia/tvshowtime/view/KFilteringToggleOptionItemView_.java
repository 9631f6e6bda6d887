/*
 * Sets up the toggle-option item view by filling in its collaborators and inflating its layout
 * into itself. The constructor runs init_, which sets the application, tracking helper and event
 * bus fields before calling initBaseView. build then forces onFinishInflate, which inflates the
 * item layout once and notifies the view's own notifier.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFilteringToggleOptionItemView_
        extends KFilteringToggleOptionItemView
    implements HasViews {

    /**
     * Guards onFinishInflate so the layout is added only once, even when both build and the
     * framework call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringToggleOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringToggleOptionItemView build(Context context) {
        KFilteringToggleOptionItemView_ instance = new KFilteringToggleOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping in this view's notifier for the length of init_ sends any listener registration
        // to it. The previous notifier is restored at the end so outer views keep theirs.
        final OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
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
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_filtering_toggle_option_value, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
