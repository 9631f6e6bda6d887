/*
 * Wraps KAffiliationOldItemView so that construction injects the application and tracking helper
 * and runs initBaseView. The first onFinishInflate inflates item_affiliation_view_old into the
 * view. build creates an instance and inflates it immediately. No listener is registered in this
 * class, so the notifier fired after inflation binds nothing here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KAffiliationOldItemView_
    extends KAffiliationOldItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KAffiliationOldItemView_(Context context) {
        super(context);
        init_();
    }

    public static KAffiliationOldItemView build(Context context) {
        KAffiliationOldItemView_ instance = new KAffiliationOldItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier only while initBaseView runs, then restores whichever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guard so repeated calls add item_affiliation_view_old only once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_affiliation_view_old, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
