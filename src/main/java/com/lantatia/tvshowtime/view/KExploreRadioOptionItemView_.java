/*
 * Puts item_explore_filtering_option inside itself and runs initViews after that. The constructor
 * runs init_: app, trackingHelper and optionAdapter are set, this view is registered with its own
 * notifier, and initBaseView runs. build follows with onFinishInflate, which on its first call
 * inflates the layout and notifies, calling onViewChanged and so initViews. A view made with the
 * constructor alone has no children and never reaches initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KExploreFilteringOptionAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates item_explore_filtering_option once, then calls initViews() after the child views exist.
 */
public final class KExploreRadioOptionItemView_
    extends KExploreRadioOptionItemView
    implements HasViews, OnViewChangedListener {

    /**
     * True after the first onFinishInflate; later calls skip straight to the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KExploreRadioOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KExploreRadioOptionItemView build(Context context) {
        KExploreRadioOptionItemView_ instance = new KExploreRadioOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_explore_filtering_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        optionAdapter = KExploreFilteringOptionAdapter_.getInstance_(getContext());
        // Joins this view's own notifier, made current above. initBaseView runs afterwards and
        // already sees the three fields set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails at the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
