/*
 * Concrete ShowEpisodeItemView with a single context constructor and build factory. It inflates
 * layout_show_episode once into itself and assigns the description and number views through the
 * view-changed callback fired after inflation.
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

public final class ShowEpisodeItemView_ extends ShowEpisodeItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowEpisodeItemView_(Context context) {
        super(context);
        init_();
    }

    public static ShowEpisodeItemView build(Context context) {
        ShowEpisodeItemView_ instance = new ShowEpisodeItemView_(context);
        // Inflation and view lookup happen here, so the child views exist before bind is called on
        // the built instance.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_show_episode, this);
            // Fires onViewChanged, which assigns episodeDescription and episodeNumber.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // initActivity runs here instead of initBaseView, still while this view's notifier is
        // current.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        episodeDescription = (TextView) hasViews.internalFindViewById(R.id.episodeDescription);
        episodeNumber = (TextView) hasViews.internalFindViewById(R.id.episodeNumber);
    }

}
