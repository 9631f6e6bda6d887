/*
 * Loading footer view for feeds. The constructor sets app and runs initBaseView under this view's
 * notifier, and onFinishInflate inflates loading_footer into this view once and notifies listeners
 * before the superclass hook. Use build() when creating it in code so inflation happens at once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFeedLoadingView_
    extends KFeedLoadingView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so the footer layout is not attached twice if the method
     * runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFeedLoadingView_(Context context) {
        super(context);
        init_();
    }

    public static KFeedLoadingView build(Context context) {
        KFeedLoadingView_ instance = new KFeedLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listeners registered while this notifier is current are fired with this view once the
        // layout exists; the old notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
