/*
 * Wraps AllTimeFavoriteShowItemView so that creating it inflates
 * R.layout.item_all_time_favorite_show into the view and binds the poster, name and heart fields.
 * It injects only the application before initActivity. The usual order applies: construction
 * registers the view on its own notifier, and onFinishInflate inflates once and fires it, which
 * runs onViewChanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllTimeFavoriteShowItemView_
    extends AllTimeFavoriteShowItemView
    implements HasViews,
        OnViewChangedListener
{

    /**
     * Makes repeated onFinishInflate calls skip inflation and go straight to super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AllTimeFavoriteShowItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate so a view made from code has its layout and fields ready before bind.
     */
    public static AllTimeFavoriteShowItemView build(Context context) {
        AllTimeFavoriteShowItemView_ instance = new AllTimeFavoriteShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (alreadyInflated_) {
            super.onFinishInflate();
            return ;
        }
        alreadyInflated_ = true;
        // Adds the layout's children directly under this view for internalFindViewById to find.
        inflate(getContext(), R.layout.item_all_time_favorite_show, this);
        onViewChangedNotifier_.notifyViewChanged(this);
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only while it registers and initActivity runs, then
        // the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; null for an id the layout lacks.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No initViews call follows here, unlike the agenda rows; binding ends with the three
        // fields.
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        heart = ((ImageView) hasViews.internalFindViewById(R.id.heart));
    }

}
