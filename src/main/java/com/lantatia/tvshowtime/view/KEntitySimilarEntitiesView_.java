/*
 * Builds the similar-entities view. The constructor assigns the app, tracking and similar-entity
 * cards adapter fields, registers this object as a view-changed listener, and runs initBaseView
 * and init. When onFinishInflate first inflates entity_similar_entities_view, notifyViewChanged
 * calls back into onViewChanged, which runs initViews against the new children. Because only build
 * calls onFinishInflate in code, instances made with the bare constructor would never reach
 * initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KSimilarEntityCardsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntitySimilarEntitiesView_
    extends KEntitySimilarEntitiesView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntitySimilarEntitiesView_(Context context) {
        super(context);
        init_();
    }

    public static KEntitySimilarEntitiesView build(Context context) {
        KEntitySimilarEntitiesView_ instance = new KEntitySimilarEntitiesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The listener registration below depends on this view's notifier being current. The outer
        // notifier is restored after init.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Assigned before init runs, so init can use the adapter.
        entitiesAdapter = KSimilarEntityCardsAdapter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // A repeated call would inflate the layout again and trigger initViews a second time; the
        // flag prevents both.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_similar_entities_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
