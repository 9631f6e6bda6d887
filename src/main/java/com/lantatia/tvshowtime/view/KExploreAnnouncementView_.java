/*
 * Sets up the explore announcement view and wires its OK button. init_ registers this view as a
 * listener on its own notifier, sets app and calls initBaseView; the listener is only invoked
 * later, so registering before app is set does not matter. onFinishInflate inflates the
 * recommendations layout and fires the notifier, whose onViewChanged call attaches the click
 * handler.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KExploreAnnouncementView_
    extends KExploreAnnouncementView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KExploreAnnouncementView_(Context context) {
        super(context);
        init_();
    }

    public static KExploreAnnouncementView build(Context context) {
        KExploreAnnouncementView_ instance = new KExploreAnnouncementView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.recommendations_are_ready_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup goes through hasViews, which here is this view, so the button must be in the
        // inflated layout; if it is missing, the result is null and no handler is set.
        View view_btOk = hasViews.internalFindViewById(R.id.btOk);
        if (view_btOk!= null) {
            view_btOk.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view_btOk) {
                    // Delegates each click to btOk on the enclosing view.
                    KExploreAnnouncementView_.this.btOk();
                }

            }
            );
        }
    }

}
