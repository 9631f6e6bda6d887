/*
 * Builds the main episode info view on top of KEpisodeInfoView. The constructor injects the app,
 * tracking helper, episode info adapter and default EventBus, then calls initBaseView and init
 * before any layout exists. build() inflates episode_info_view, which triggers initViews through
 * the registered listener. While attached to a window, the view is registered on the bus.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.KEpisodeInfoAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoView_
    extends KEpisodeInfoView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoView build(Context context) {
        KEpisodeInfoView_ instance = new KEpisodeInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Both initBaseView and init run while this notifier is current and after every field
        // above is set, so they can use the adapter and bus but not child views; the previous
        // notifier is restored after them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        adapter = KEpisodeInfoAdapter_.getInstance_(getContext(), null);
        onViewChangedNotifier_.registerOnViewChangedListener(this);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        initBaseView();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onAttachedToWindow() {
        // Registering after the superclass step and unregistering before it means the bus delivers
        // events only while the view is attached.
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Inflation has completed by this point, so initViews can find child views.
        initViews();
    }

}
