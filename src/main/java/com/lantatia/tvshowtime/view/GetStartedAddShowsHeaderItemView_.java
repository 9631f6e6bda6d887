/*
 * Subclass that inflates R.layout.header_get_started_add_shows into the header view and binds its
 * showsCategory TextView. The constructor runs init_ to register this view with its own notifier.
 * onFinishInflate inflates the layout once and fires the notifier, which calls onViewChanged to
 * find the TextView by id. Only a Context constructor exists, so build is the normal way to get a
 * ready view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetStartedAddShowsHeaderItemView_ extends GetStartedAddShowsHeaderItemView implements HasViews,
        OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating and notifying a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GetStartedAddShowsHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Runs onFinishInflate right away so showsCategory is bound before the caller reaches bind.
     */
    public static GetStartedAddShowsHeaderItemView build(Context context) {
        GetStartedAddShowsHeaderItemView_ instance = new GetStartedAddShowsHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_get_started_add_shows, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier for the registration below and restores the previous one
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Without this lookup showsCategory would stay null and bind would throw.
        showsCategory = ((TextView) hasViews.internalFindViewById(R.id.showsCategory));
    }

}
