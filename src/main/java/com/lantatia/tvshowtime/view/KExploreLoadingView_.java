/*
 * Sets up the explore loading view, inflating explore_loading_view. init_ sets app and calls
 * initBaseView with this view's notifier current; build then calls onFinishInflate, which inflates
 * the layout at most once, fires the notifier and then calls super.onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KExploreLoadingView_
    extends KExploreLoadingView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KExploreLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created through this factory get onFinishInflate here, since only XML inflation would
     * call it otherwise.
     */
    public static KExploreLoadingView build(Context context) {
        KExploreLoadingView_ instance = new KExploreLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.explore_loading_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored after initBaseView(), so nested views do not inherit this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // findViewById returns null for an id absent from the inflated layout; the cast to T is
        // unchecked.
        return ((T) findViewById(id));
    }

}
