package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Inflates item_feed_activity_add_friends into itself and fills app and bus before the parent's
 * initBaseView() runs.
 */
public final class KUserActivitiesPlaceholderView_
    extends KUserActivitiesPlaceholderView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserActivitiesPlaceholderView_(Context context) {
        super(context);
        init_();
    }

    public static KUserActivitiesPlaceholderView build(Context context) {
        KUserActivitiesPlaceholderView_ instance = new KUserActivitiesPlaceholderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // This guard keeps the layout from being inflated twice, because build() and the framework
        // may both call this method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_activity_add_friends, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is active while initBaseView() runs, so any listener registered there is
        // tied to this view. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
