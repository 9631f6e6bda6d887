/*
 * Shows an entity's characters in a list inflated from R.layout.entity_cell_recyclerview_view,
 * backed by a character-cards adapter. Setup assigns the helpers, adapter and default EventBus,
 * registers for view-changed callbacks, then runs initBaseView and init; inflation later triggers
 * initViews. The view subscribes to the bus only while attached to a window, and its saved state
 * carries a scrolled flag alongside the parent's state.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KCharacterCardsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KEntityCharactersView_
        extends KEntityCharactersView
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key under which the parent view's own saved state is nested.
     */
    public final static String INSTANCE_STATE_KEY = "instanceState";

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityCharactersView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityCharactersView build(Context context) {
        KEntityCharactersView_ instance = new KEntityCharactersView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapter and bus are set before initBaseView and init, so both are already assigned
        // when those run.
        charactersAdapter = KCharacterCardsAdapter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Only the scrolled flag is stored here; everything else comes from the parent's state nested
     * under INSTANCE_STATE_KEY.
     */
    private void saveInstanceState(Bundle instanceState) {
        instanceState.putBoolean("scrolled", scrolled);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle produced by onSaveInstanceState below; the nested Parcelable is
        // unwrapped so the parent receives the state it produced itself.
        Bundle instanceState = (Bundle) state;
        Parcelable parcelable_ = instanceState.getParcelable(INSTANCE_STATE_KEY);
        // Example: a view saved with scrolled true gets scrolled set to true before the parent
        // restore runs; a Bundle missing the key yields false.
        scrolled = instanceState.getBoolean("scrolled");
        super.onRestoreInstanceState(parcelable_);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is taken first and wrapped, so onRestoreInstanceState can hand
        // exactly this object back.
        Parcelable parcelable_ = super.onSaveInstanceState();
        Bundle instanceState = new Bundle();
        instanceState.putParcelable(INSTANCE_STATE_KEY, parcelable_);
        saveInstanceState(instanceState);
        return instanceState;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.entity_cell_recyclerview_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering after super.onAttachedToWindow means the subscription exists only while the
        // view is attached, and each attach is matched by the unregister in onDetachedFromWindow.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering before the parent detach stops bus events from reaching the view once it
        // starts leaving the window.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
