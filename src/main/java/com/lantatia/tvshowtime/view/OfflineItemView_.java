/*
 * Inflates adp_offline_episode into OfflineItemView and assigns its seven child views, with
 * offlineItem as a plain View. It has only a context constructor. build constructs the view and
 * then calls onFinishInflate, so the fields are set before bind reads them. init_ installs this
 * view's notifier only while it registers itself, then restores the previous one.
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

public final class OfflineItemView_ extends OfflineItemView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stops a second inflation if onFinishInflate is reached again after build has already called
     * it.
     */
    private boolean alreadyInflated_ = false;

    public OfflineItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The only factory; rows are meant to be created here and not from XML, since no AttributeSet
     * constructor exists.
     */
    public static OfflineItemView build(Context context) {
        OfflineItemView_ instance = new OfflineItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adp_offline_episode, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens on this instance's own notifier, which is swapped back out before
        // the constructor returns.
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
        // offlineItem needs no cast because the generic return type adapts to View.
        offlineItem = hasViews.internalFindViewById(R.id.offlineItem);
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showTitle = ((TextView) hasViews.internalFindViewById(R.id.showTitle));
        episodeNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeNumber));
        episodeTitle = ((TextView) hasViews.internalFindViewById(R.id.episodeTitle));
        episodeDate = ((TextView) hasViews.internalFindViewById(R.id.episodeDate));
        episodeSize = ((TextView) hasViews.internalFindViewById(R.id.episodeSize));
    }
}
