/*
 * Subclass of KFbConnectView that puts app, trackingHelper and the default EventBus into the
 * inherited fields. On the first onFinishInflate it inflates fb_connect_view into itself and calls
 * initViews through its own notifier. Each of the three constructors runs init_, and each build
 * overload pairs a constructor with an immediate onFinishInflate for code that creates the view
 * outside XML. The AttributeSet constructors also fit layout inflation, where the framework calls
 * onFinishInflate itself.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFbConnectView_ extends KFbConnectView
    implements
        OnViewChangedListener,
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFbConnectView_(Context context) {
        super(context);
        init_();
    }

    public static KFbConnectView build(Context context) {
        KFbConnectView_ instance = new KFbConnectView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Registers on this view's notifier, which is current at this point, so notifyViewChanged
        // in onFinishInflate reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ limits the inflate-and-notify step to one run, so a second call does
        // not add the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is attached before notifying, so its children exist when initViews runs
            // from the notification.
            inflate(getContext(), R.layout.fb_connect_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    public static KFbConnectView build(Context context, AttributeSet attrs) {
        KFbConnectView_ instance = new KFbConnectView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KFbConnectView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KFbConnectView build(Context context, AttributeSet attrs, int defStyle) {
        KFbConnectView_ instance = new KFbConnectView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KFbConnectView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
