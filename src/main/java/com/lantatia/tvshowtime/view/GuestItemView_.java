/*
 * Prepares the concrete GuestItemView. Construction sets the application and tracking helper and
 * runs initBaseView. build() inflates item_guest once, and onViewChanged then looks up the
 * guestName text view. Use build() rather than the constructor alone: the constructor does not
 * inflate anything, so guestName stays null and bind would fail until onFinishInflate runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuestItemView_
    extends GuestItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GuestItemView_(Context context) {
        super(context);
        init_();
    }

    public static GuestItemView build(Context context) {
        GuestItemView_ instance = new GuestItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This instance's notifier is made current while the listener registers and the fields are
        // set, then the previous one is put back.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as the root puts the layout's children directly under it,
            // so findViewById can find guestName.
            inflate(getContext(), R.layout.item_guest, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // Left null if item_guest has no guestName view, and bind would then throw.
        guestName = ((TextView) hasViews.internalFindViewById(R.id.guestName));
    }

}
