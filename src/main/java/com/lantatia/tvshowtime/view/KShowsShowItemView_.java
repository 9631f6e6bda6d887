/*
 * A show item view set up in two steps. The constructor calls init_, which injects the
 * application, tracking helper and event bus and then runs initBaseView(). Until onFinishInflate
 * runs, the view has no children, so lookups of them would find nothing. onFinishInflate then adds
 * the children and notifies listeners registered during init_. build performs both steps for views
 * made in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Inflates item_shows_show once and sets app, trackingHelper and bus before initBaseView() runs.
 */
public final class KShowsShowItemView_
    extends KShowsShowItemView
    implements HasViews {

    /**
     * Guards the first onFinishInflate; later calls only run super, so the layout is never
     * attached twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsShowItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructs and then inflates; without the onFinishInflate call a view made this way would
     * have no children.
     */
    public static KShowsShowItemView build(Context context) {
        KShowsShowItemView_ instance = new KShowsShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_shows_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listeners added in initBaseView() go to this view's notifier; the previous notifier is restored
        // after initBaseView() returns, so outer construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a caller asking for the wrong view type gets a ClassCastException
        // where the result is assigned.
        return ((T) findViewById(id));
    }

}
