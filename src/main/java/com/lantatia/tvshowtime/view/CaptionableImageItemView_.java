/*
 * Extends the image tile with dependency wiring and view lookup. The constructor injects the
 * window manager, application, tracking helper and default EventBus. Inflation then fills the
 * child view fields through onViewChanged. build() creates an instance and forces inflation for
 * views made in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CaptionableImageItemView_
        extends CaptionableImageItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents the layout from being inflated twice when both build() and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CaptionableImageItemView_(Context context) {
        super(context);
        init_();
    }

    public static CaptionableImageItemView build(Context context) {
        CaptionableImageItemView_ instance = new CaptionableImageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The child view fields stay null until this inflation runs and the notifier calls
            // onViewChanged.
            inflate(getContext(), R.layout.item_captionable_image, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this view's notifier so the listener registration attaches to it.
        // The earlier global notifier is put back at the end of the method.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This id comes from the Material library's R class, not the app's own R.
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        imageView = hasViews.internalFindViewById(R.id.imageView);
        imageSelected = hasViews.internalFindViewById(R.id.imageSelected);
        postText = hasViews.internalFindViewById(R.id.postText);
        imageText = hasViews.internalFindViewById(R.id.imageText);
    }

}
