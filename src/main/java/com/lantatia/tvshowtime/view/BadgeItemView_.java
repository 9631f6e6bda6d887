/*
 * Concrete badge cell that builds its own children. On the first onFinishInflate it inflates
 * R.layout.item_badge into itself, and the notifier then calls onViewChanged, which looks up
 * badgeImage. Each constructor runs init_, which registers this view on its own notifier and sets
 * app. The build factories construct the view and call onFinishInflate at once, so a view made in
 * code is ready to bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BadgeItemView_
    extends BadgeItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the one-time inflate and child lookup. build calls onFinishInflate itself, and a
     * later call must not inflate the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BadgeItemView_(Context context) {
        super(context);
        init_();
    }

    public BadgeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BadgeItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static BadgeItemView build(Context context) {
        BadgeItemView_ instance = new BadgeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_badge, this);
            // Runs onViewChanged only after the children exist; until then badgeImage is null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier hands back the notifier it displaced, and it is put back at the end.
        // Registration here therefore ties this view to its own notifier only, while any setup
        // already in progress keeps its own.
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

    public static BadgeItemView build(Context context, AttributeSet attrs) {
        BadgeItemView_ instance = new BadgeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BadgeItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BadgeItemView_ instance = new BadgeItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no view with this id, findViewById returns null and badgeImage stays
        // null.
        badgeImage = ((ImageView) hasViews.internalFindViewById(R.id.badgeImage));
    }

}
