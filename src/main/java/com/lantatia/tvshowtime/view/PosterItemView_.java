/*
 * Subclass of PosterItemView that sets app, runs initActivity() under its own notifier, and on the
 * first onFinishInflate inflates the layout and resolves showPoster. build(Context) is the only
 * factory and returns a view ready for bind.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PosterItemView_ extends PosterItemView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first inflation so repeated onFinishInflate calls skip inflating again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PosterItemView_(Context context) {
        super(context);
        init_();
    }

    public static PosterItemView build(Context context) {
        PosterItemView_ instance = new PosterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children under this view before the notifier triggers the
            // showPoster lookup.
            inflate(getContext(), 2130903367, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering and running
        // initActivity(), then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null if the layout has no show_poster id, and bind needs it as the image target.
        showPoster = (ImageView) hasViews.internalFindViewById(R.id.show_poster);
    }

}
