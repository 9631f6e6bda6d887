/*
 * Concrete form of the actor row that inflates item_characters_list into itself and binds the
 * poster, name and role views. The constructor's init_ registers this view on its own notifier and
 * injects the application and tracking helper. onFinishInflate inflates once and notifies, which
 * triggers onViewChanged to look the three views up by id. build combines construction with
 * onFinishInflate, so the views are set before bind is called on the result.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CharactersListItemView_ extends CharactersListItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation so a later onFinishInflate call does not inflate the row a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CharactersListItemView_(Context context) {
        super(context);
        init_();
    }

    public static CharactersListItemView build(Context context) {
        CharactersListItemView_ instance = new CharactersListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a wrong view type only fails when the result is assigned, as
        // in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_characters_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actorPoster = ((ImageView) hasViews.internalFindViewById(R.id.actorPoster));
        actorName = ((TextView) hasViews.internalFindViewById(R.id.actorName));
        actorRole = ((TextView) hasViews.internalFindViewById(R.id.actorRole));
    }
}
