/*
 * Concrete header view: the first onFinishInflate inflates R.layout.header_section_text into this
 * view, and onViewChanged then looks up its children. init_, run by the constructor, registers
 * this view with its own notifier and sets app. build creates the view and inflates it at once, so
 * it can be bound right away.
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

public final class BadgesHeaderView_
    extends BadgesHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps build's explicit onFinishInflate and any later call from inflating the header layout
     * twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BadgesHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static BadgesHeaderView build(Context context) {
        BadgesHeaderView_ instance = new BadgesHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_section_text, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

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
        // badgeImage is looked up because BadgeItemView declares it. If the header layout has no
        // view with that id, findViewById returns null and the field stays null.
        badgeImage = ((ImageView) hasViews.internalFindViewById(R.id.badgeImage));
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
    }

}
