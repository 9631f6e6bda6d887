/*
 * Extends WatchedItemView to inflate the row layout into itself and fill each @ViewById field by
 * id lookup. The constructor runs init_, which registers this view with its own
 * OnViewChangedNotifier and sets the app and activity. onFinishInflate then inflates once and
 * notifies, and that call runs onViewChanged. build creates the view and calls onFinishInflate, so
 * the views exist before bind is used.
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

public final class WatchedItemView_
        extends WatchedItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate call, which would inflate another copy of the layout
     * into this view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WatchedItemView_(Context context) {
        super(context);
        init_();
    }

    public static WatchedItemView build(Context context) {
        WatchedItemView_ instance = new WatchedItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), 2130903316, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so the registration lands on it, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast returns whatever type the caller expects; a mismatch fails with
        // ClassCastException at the caller's cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the view with the matching id from the inflated layout; findViewById
        // gives null when the id is absent.
        watchedEmotion = (TextView) hasViews.internalFindViewById(R.id.watchedEmotion);
        watchedKnob = (ImageView) hasViews.internalFindViewById(R.id.watchedKnob);
        watchedDay = (TextView) hasViews.internalFindViewById(R.id.watchedDay);
        watchedSection = hasViews.internalFindViewById(R.id.watchedSection);
        watchedMonth = (TextView) hasViews.internalFindViewById(R.id.watchedMonth);
        watchedNumber = (TextView) hasViews.internalFindViewById(R.id.watchedNumber);
        separator = hasViews.internalFindViewById(R.id.separator);
        watchedSeparator = hasViews.internalFindViewById(R.id.watchedSeparator);
        watchedCell = hasViews.internalFindViewById(R.id.watchedCell);
        watchedPoster = (ImageView) hasViews.internalFindViewById(R.id.watchedPoster);
        watchedTitle = (TextView) hasViews.internalFindViewById(R.id.watchedTitle);
        watchedInfo = hasViews.internalFindViewById(R.id.watchedInfo);
    }

}
