/*
 * Builds a profile entity item that inflates item_user_profile_entity into itself. init sets the
 * application and tracking helper before calling initBaseView, and build creates the view and
 * makes the first onFinishInflate call. Unlike the entities view, this class registers no
 * view-changed listener of its own on its notifier.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileEntityItemView_
    extends KUserProfileEntityItemView
    implements HasViews
{

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public KUserProfileEntityItemView_(Context context) {
        super(context);
        init();
    }

    public static KUserProfileEntityItemView build(Context context) {
        KUserProfileEntityItemView_ instance = new KUserProfileEntityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // The instance's notifier is active only for the duration of init and is restored
        // afterwards, so the notifier a surrounding view relies on stays in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag makes a repeated onFinishInflate skip the inflation, so the layout's children
        // are never added twice.
        if (!alreadyInflated) {
            alreadyInflated = true;
            FrameLayout.inflate(getContext(), R.layout.item_user_profile_entity, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
