/*
 * Builds the show row by inflating the notifications_setting_show_item layout into itself, then
 * fills the four child fields by id lookup. Construction registers this instance with its own
 * notifier. Inflation fires that notifier, and onViewChanged then assigns showName, showPoster,
 * showAirDate and showNotificationOffset. For this reason bind on the parent works only after
 * onFinishInflate has run.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationsSettingsShowItemView_ extends NotificationsSettingsShowItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationsSettingsShowItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this factory when creating the row in code: it constructs the row and inflates it at
     * once, because no layout inflater will call onFinishInflate for it.
     */
    public static NotificationsSettingsShowItemView build(Context context) {
        NotificationsSettingsShowItemView_ instance = new NotificationsSettingsShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if onFinishInflate is called by build and
        // again by the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.notifications_setting_show_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register the listener. It then
        // restores the previous notifier, so any enclosing object still under construction keeps
        // its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showAirDate = ((TextView) hasViews.internalFindViewById(R.id.showAirDate));
        showNotificationOffset = ((TextView) hasViews.internalFindViewById(R.id.showNotificationOffset));
    }

}
