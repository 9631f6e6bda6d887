/*
 * Sets up a filtering option value item view that has no layout of its own. init_ sets app and the
 * default EventBus and calls initBaseView with this view's notifier current. onFinishInflate only
 * marks the view inflated and fires the notifier before calling the superclass, since no layout
 * resource is inflated here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KExploreFilteringOptionValueItemView_
    extends KExploreFilteringOptionValueItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KExploreFilteringOptionValueItemView_(Context context) {
        super(context);
        init_();
    }

    public static KExploreFilteringOptionValueItemView build(Context context) {
        KExploreFilteringOptionValueItemView_ instance = new KExploreFilteringOptionValueItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        // EventBus.getDefault() returns the one process-wide bus, and it is set before
        // initBaseView() runs.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Searches only this view's own subtree; the cast to T is unchecked.
        return ((T) findViewById(id));
    }

}
