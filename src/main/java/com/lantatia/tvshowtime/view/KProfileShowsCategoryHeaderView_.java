/*
 * Category header view for a profile's shows list. The constructor sets app from the application
 * singleton and runs initBaseView, and onFinishInflate inflates header_shows_category into this
 * view once and notifies listeners before the superclass hook runs. Use build() so the header's
 * children exist as soon as it is returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KProfileShowsCategoryHeaderView_
    extends KProfileShowsCategoryHeaderView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so the header layout is attached and listeners are fired
     * only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KProfileShowsCategoryHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself, since the framework calls it only for views inflated from XML.
     */
    public static KProfileShowsCategoryHeaderView build(Context context) {
        KProfileShowsCategoryHeaderView_ instance = new KProfileShowsCategoryHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_shows_category, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current while app is set and initBaseView runs, then puts the
        // previous notifier back.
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
