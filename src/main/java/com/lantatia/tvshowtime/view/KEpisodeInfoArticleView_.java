/*
 * Builds an article panel on top of KEpisodeInfoArticleView. The constructor fills the app and
 * tracking helper fields and calls initBaseView before any layout exists, and build() then
 * inflates episode_info_content_view into the view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoArticleView_
    extends KEpisodeInfoArticleView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoArticleView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoArticleView build(Context context) {
        KEpisodeInfoArticleView_ instance = new KEpisodeInfoArticleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Making this view's notifier current routes any listener registrations made during setup
        // to it, and the previous notifier comes back afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice when onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_content_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
