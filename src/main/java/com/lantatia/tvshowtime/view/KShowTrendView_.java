/*
 * Builds the trend view from the show_trend_view layout and keeps currentItem and attached across
 * state save and restore. Construction runs init_, which sets the helper fields, registers
 * onViewChanged and calls initBaseView. The first onFinishInflate then triggers initViews through
 * the notifier. For saving, the parent state is wrapped in a Bundle under INSTANCE_STATE_KEY next
 * to the two fields, and restoring unwraps it in reverse.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowTrendView_ extends KShowTrendView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowTrendView_(Context context) {
        super(context);
        init_();
    }

    public static KShowTrendView build(Context context) {
        KShowTrendView_ instance = new KShowTrendView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Registration order relative to the field assignments does not matter here. It only has
        // to happen while this instance's notifier is current, which holds until the last line.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Bundle key under which the parent view's saved state is nested.
     */
    public static final String INSTANCE_STATE_KEY = "instanceState";

    /**
     * Writes the two fields under fixed keys; onRestoreInstanceState reads the same keys back.
     */
    private void saveInstanceState(final Bundle outState) {
        outState.putInt("currentItem", currentItem);
        outState.putBoolean("attached", attached);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_trend_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Expects the Bundle produced by onSaveInstanceState; any other Parcelable makes this cast
        // throw ClassCastException.
        final Bundle bundle = (Bundle) state;
        final Parcelable fragmentState = bundle.getParcelable(INSTANCE_STATE_KEY);
        // If a key is absent, Bundle returns 0 and false, so restored state without these entries
        // resets currentItem to 0 and attached to false.
        this.currentItem = bundle.getInt("currentItem");
        this.attached = bundle.getBoolean("attached");
        // The parent receives only its own nested state, not the wrapping Bundle.
        super.onRestoreInstanceState(fragmentState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent state is taken first and stored whole, so the parent sees the same object
        // again on restore.
        final Parcelable superState = super.onSaveInstanceState();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE_KEY, superState);
        saveInstanceState(bundle);
        return bundle;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once the layout's children exist, because the notifier fires right after inflation.
        initViews();
    }
}
