/*
 * Wraps ArticleSingleItemView so that creating it inflates R.layout.item_feed_article into the
 * view and binds the image, title and source fields. It injects the application and the tracking
 * helper before initActivity runs. As with the other item views, construction registers this view
 * on its own notifier. onFinishInflate inflates once and fires it, which runs onViewChanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleSingleItemView_
    extends ArticleSingleItemView
    implements HasViews,
        OnViewChangedListener
{

    /**
     * Guards against a second inflation; later onFinishInflate calls only reach super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ArticleSingleItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views made from code get their layout and fields only through this call to onFinishInflate.
     */
    public static ArticleSingleItemView build(Context context) {
        ArticleSingleItemView_ instance = new ArticleSingleItemView_(context);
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
        // Attaches item_feed_article's children directly to this view so the lookups in
        // onViewChanged succeed.
        inflate(getContext(), R.layout.item_feed_article, this);
        onViewChangedNotifier_.notifyViewChanged(this);
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier current for the registration and injection, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Both injected fields are set before initActivity; the view fields are still null until
        // onViewChanged.
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; returns null for an id the layout lacks.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the three fields that bind writes to; no initViews call follows.
        articleText = ((TextView) hasViews.internalFindViewById(R.id.articleText));
        source = ((TextView) hasViews.internalFindViewById(R.id.source));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
    }

}
