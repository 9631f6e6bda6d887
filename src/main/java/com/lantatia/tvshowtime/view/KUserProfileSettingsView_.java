/*
 * Subclass of KUserProfileSettingsView that fills in its dependencies, inflates its layout and
 * binds its settings button. The constructor runs init_, which sets the application, tracking
 * helper and default EventBus fields and calls initBaseView while this view's own notifier is the
 * current one. onFinishInflate inflates user_profile_settings_view only on its first call and then
 * fires that notifier, which leads to onViewChanged hooking the btSettings button to the parent's
 * btSettings method. build creates the view in code and calls onFinishInflate itself, so the
 * returned view already has its layout.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KUserProfileSettingsView_ extends KUserProfileSettingsView
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate can be reached more than once, for example directly from build; this flag
     * makes the inflate-and-notify step happen only on the first call, so children are never added
     * twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileSettingsView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileSettingsView build(Context context) {
        KUserProfileSettingsView_ instance = new KUserProfileSettingsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier the current one so that the registration below lands on it,
        // and keeps the previous notifier to put back at the end; without the restore, listeners
        // registered later would attach to this view.
        OnViewChangedNotifier onViewChangedNotifierPreviousValue = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPreviousValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.user_profile_settings_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup is null-checked, so a layout without btSettings leaves the click unbound
        // instead of failing.
        View view = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btSettings);
        if (view!= null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KUserProfileSettingsView_.this.btSettings();
                }

            }
            );
        }
    }

}
