/*
 * Show list item view. The constructor sets app and runs initBaseView, and onFinishInflate
 * inflates item_show_list into this view once and notifies listeners so they can find its
 * children. Create it with build() when it is made in code, so inflation happens before use.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KOldShowItemView_
    extends KOldShowItemView
    implements HasViews
{

    /**
     * Stops item_show_list from being inflated a second time when onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KOldShowItemView_(Context context) {
        super(context);
        init_();
    }

    public static KOldShowItemView build(Context context) {
        KOldShowItemView_ instance = new KOldShowItemView_(context);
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; if the id's view is of another type, the failure shows at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

}
