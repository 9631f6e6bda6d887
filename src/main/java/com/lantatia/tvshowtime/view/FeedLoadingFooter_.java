/*
 * Builds a FeedLoadingFooter whose children come from R.layout.loading_footer and fills its view
 * fields. The constructor runs init_, which registers this object with its own
 * OnViewChangedNotifier and sets app. Later, onFinishInflate inflates the layout once and fires
 * that notifier, which calls onViewChanged to look up swipeLayout, footer and loadingText. Those
 * fields stay null until onFinishInflate has run, so an instance made with new needs that call, as
 * build makes it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedLoadingFooter_ extends FeedLoadingFooter
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FeedLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static FeedLoadingFooter build(Context context) {
        FeedLoadingFooter_ instance = new FeedLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated call from inflating a second copy of the layout's children
        // into this view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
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

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText =((TextView)hasViews.internalFindViewById(R.id.loadingText));
    }

}
