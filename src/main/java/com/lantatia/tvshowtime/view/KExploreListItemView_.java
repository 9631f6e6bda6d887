/*
 * Sets up a list item view that inflates item_explore_list_filter. init_ sets app and bus while
 * this view's notifier is current, runs initBaseView, then puts back the notifier that was current
 * before. onFinishInflate, called by build, inflates the layout once and fires the notifier; no
 * listener is registered in init_.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KExploreListItemView_
    extends KExploreListItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KExploreListItemView_(Context context) {
        super(context);
        init_();
    }

    public static KExploreListItemView build(Context context) {
        KExploreListItemView_ instance = new KExploreListItemView_(context);
        instance.onFinishInflate();
        // The returned view already holds its inflated children.
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ is set before inflating, so a call that reaches here again during
        // inflation would not inflate a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_explore_list_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        // EventBus.getDefault() returns the process-wide bus, which is shared with every other
        // user. It is set before initBaseView() runs.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
