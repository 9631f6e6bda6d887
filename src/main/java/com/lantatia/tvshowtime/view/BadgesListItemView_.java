/*
 * Concrete list-row badge view. The first onFinishInflate inflates R.layout.item_badges_list into
 * this view, and the notifier then calls onViewChanged to look up the icon and the three text
 * views. The constructor's init_ registers this view on its own notifier and sets app. build
 * constructs and inflates in one step, so the result can be bound at once.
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

public final class BadgesListItemView_
    extends BadgesListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and child lookup happen once, even though build calls onFinishInflate
     * explicitly.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BadgesListItemView_(Context context) {
        super(context);
        init_();
    }

    public static BadgesListItemView build(Context context) {
        BadgesListItemView_ instance = new BadgesListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_badges_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The view's own notifier is swapped in only while registering, then the previous one is
     * restored.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field stays null if item_badges_list has no view with its id. badgeImage is needed
        // because the parent bind loads the icon into it.
        badgeImage = ((ImageView) hasViews.internalFindViewById(R.id.badgeImage));
        badgeName = ((TextView) hasViews.internalFindViewById(R.id.badgeName));
        badgeText = ((TextView) hasViews.internalFindViewById(R.id.badgeText));
        badgeDate = ((TextView) hasViews.internalFindViewById(R.id.badgeDate));
    }

}
