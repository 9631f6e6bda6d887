/*
 * Builds the episode characters section, inflating episode_info_recyclerview_view and wiring a
 * character-cards adapter, the application and the default EventBus. The first onFinishInflate()
 * fires onViewChanged, which calls initViews(). The view is on the bus only while attached to a
 * window. Its saved state carries the parent's state plus the scrolled flag, so the flag survives
 * recreation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KEpisodeCharacterCardsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KEpisodeInfoCharactersView_ extends KEpisodeInfoCharactersView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoCharactersView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoCharactersView build(Context context) {
        KEpisodeInfoCharactersView_ instance = new KEpisodeInfoCharactersView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_recyclerview_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        charactersAdapter = KEpisodeCharacterCardsAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Bundle key under which the parent's own saved state is nested.
     */
    public static final String INSTANCE_STATE_KEY = "instanceState";

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable(INSTANCE_STATE_KEY, superState);
        // The Bundle wraps the parent's state, so onRestoreInstanceState must unwrap it before
        // handing it back to super.
        saveInstanceState(state);
        return state;
    }

    private void saveInstanceState(Bundle state) {
        state.putBoolean("scrolled", scrolled);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built in onSaveInstanceState; any other Parcelable type
        // throws ClassCastException here.
        Bundle savedInstanceState = (Bundle) state;
        Parcelable superState = savedInstanceState.getParcelable(INSTANCE_STATE_KEY);
        // A Bundle with no scrolled entry yields false.
        scrolled = savedInstanceState.getBoolean("scrolled");
        super.onRestoreInstanceState(superState);
    }

    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so a detached view receives no bus
        // events and is not held by the bus.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering before super means no event reaches the view while it is being torn down.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
