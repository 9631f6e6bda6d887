/*
 * Subclass of StickerImageItemView that inflates R.layout.item_sticker_image_view and binds its
 * image child. init_ injects the application and tracking singletons and the default EventBus,
 * then calls initBaseView. onFinishInflate inflates the layout only once and fires the notifier,
 * which runs onViewChanged to look up the image.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class StickerImageItemView_ extends StickerImageItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Limits inflation to one time per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StickerImageItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because this constructor does not inflate. Without it, image
     * would stay null when bind loads into it.
     */
    public static StickerImageItemView build(Context context) {
        StickerImageItemView_ instance = new StickerImageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The layout is inflated into this view and image is resolved before super.onFinishInflate
        // runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_sticker_image_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current while it registers as the listener, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The bus posted to on click is the process-wide default instance.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast throws if the child with the image id is not an ImageView.
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
    }

}
