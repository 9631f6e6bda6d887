/*
 * Inflates the ep_ep_list_header_item layout into the header and assigns btRefresh and textView
 * once inflation completes. The constructor registers the instance with a private notifier, and
 * build forces inflation for headers created in code. onViewChanged then fills the fields, so bind
 * must come after build or onFinishInflate.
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

public final class ProfileHistoryHeaderItemView_ extends ProfileHistoryHeaderItemView implements HasViews, OnViewChangedListener {

    /**
     * Records whether the layout has been inflated, so onFinishInflate adds the children only
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileHistoryHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProfileHistoryHeaderItemView build(Context context) {
        ProfileHistoryHeaderItemView_ instance = new ProfileHistoryHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ep_ep_list_header_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is set during construction, before inflation, so it is already available when the
        // child views are bound.
        app = TVShowTimeApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up children of this view without a cast at each call site.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btRefresh = ((ImageView) hasViews.internalFindViewById(R.id.btRefresh));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
    }

}
