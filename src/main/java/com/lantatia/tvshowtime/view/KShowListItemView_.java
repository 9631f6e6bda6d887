/*
 * Assembles a show list item: the constructor sets app and runs initBaseView(), and the first
 * onFinishInflate() inflates item_show_list into the view; build() makes that call for items
 * created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowListItemView_ extends KShowListItemView
    implements HasViews {

    /**
     * Guards against inflating item_show_list twice; the superclass onFinishInflate() still runs
     * on each call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowListItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowListItemView build(Context context) {
        KShowListItemView_ instance = new KShowListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_show_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only until initBaseView() returns; the previous one is
        // then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Assigned before initBaseView() so that method can read app.
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
