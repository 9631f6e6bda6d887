/*
 * Builds a quiz panel on top of KEpisodeInfoQuizView. The constructor injects the app and tracking
 * helper, and build() inflates episode_info_content_view, the same layout the article panel
 * inflates.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoQuizView_
    extends KEpisodeInfoQuizView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoQuizView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The returned view already has its layout inflated; its concrete type stays hidden behind the
     * base class.
     */
    public static KEpisodeInfoQuizView build(Context context) {
        KEpisodeInfoQuizView_ instance = new KEpisodeInfoQuizView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Setup runs with this view's notifier as the current one, and the notifier that was
        // current before is reinstated at the end.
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
        // Only the first call inflates the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_content_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
