/*
 * Completes FontChooserView. The constructor injects app and the tracking helper, and build calls
 * onFinishInflate to inflate font_chooser once. onViewChanged then looks up both pickers and runs
 * initViews. Because app is set in the constructor before any inflation, initViews can already
 * read the stored font size and margin.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FontChooserView_
        extends FontChooserView
        implements HasViews, OnViewChangedListener{

    /**
     * Keeps a second onFinishInflate from inflating font_chooser again and re-running initViews,
     * which would reset both pickers and attach new listeners.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FontChooserView_(Context context) {
        super(context);
        init_();
    }

    public static FontChooserView build(Context context) {
        FontChooserView_ instance = new FontChooserView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier for the duration of init_ and restores the old one
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.font_chooser, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fontPicker = ((NumberPicker) hasViews.internalFindViewById(R.id.fontPicker));
        marginPicker = ((NumberPicker) hasViews.internalFindViewById(R.id.marginPicker));
        // Must follow the two lookups, since initViews dereferences both pickers.
        initViews();
    }
}
