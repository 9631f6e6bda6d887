/*
 * Assembles the show reasons-to-follow view: the constructor sets app and runs initBaseView()
 * while a private notifier is current, and the first onFinishInflate() inflates
 * show_reasons_to_follow_view into the view. Only a context constructor exists, and build(context)
 * pairs it with the onFinishInflate() call that adds the layout.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowReasonsToFollowView_ extends KShowReasonsToFollowView
    implements HasViews {

    /**
     * Stops a second onFinishInflate() from adding the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowReasonsToFollowView_(Context context) {
        super(context);
        init_();
    }

    public static KShowReasonsToFollowView build(Context context) {
        KShowReasonsToFollowView_ instance = new KShowReasonsToFollowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_reasons_to_follow_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier until initBaseView() has run; the old one is put back
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // app is assigned before initBaseView(), which can therefore read it.
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
