/*
 * Concrete form of the watched-list footer: it inflates footer_profile_watch into itself and fills
 * the footer and loadingText fields. The constructor's init_ registers this view with its own
 * notifier while that notifier is current, sets app and calls initActivity. build() then calls
 * onFinishInflate, whose first run inflates the layout and notifies, and onViewChanged then looks
 * up both children. Only the single-Context constructor exists, so this view can be created in
 * code but not from XML attributes.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileWatchedLoadingFooter_ extends ProfileWatchedLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Stays false until the first onFinishInflate. While it is false, footer is null and bind
     * would throw.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileWatchedLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static ProfileWatchedLoadingFooter build(Context context) {
        ProfileWatchedLoadingFooter_ instance = new ProfileWatchedLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_profile_watch, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The outer notifier is saved here and put back on the last line of init_, so nesting
        // inside another view's construction keeps that view's registrations separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // footer needs no cast because internalFindViewById infers its type from the field.
        // loadingText is cast and throws if the id maps to a view that is not a TextView.
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

}
