/*
 * Constructs and inflates the episode list row and binds its view fields. init_ makes this
 * instance's notifier current while registering as its listener and setting app, then restores the
 * previous notifier. onFinishInflate inflates the layout once and fires that notifier, which calls
 * onViewChanged to look up the six views by id. build runs both steps, so the row it returns is
 * ready for bind.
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

public final class MultiEpisodesListItemView_ extends MultiEpisodesListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation, so later onFinishInflate calls skip inflating and notifying
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MultiEpisodesListItemView_(Context context) {
        super(context);
        init_();
    }

    public static MultiEpisodesListItemView build(Context context) {
        MultiEpisodesListItemView_ instance = new MultiEpisodesListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_multi_episodes_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, repeats included.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup hook that the notifier uses through HasViews; it searches this row's own view tree.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        episodeNetwork = ((TextView) hasViews.internalFindViewById(R.id.episodeNetwork));
        episodeNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeNumber));
        episodeTitle = ((TextView) hasViews.internalFindViewById(R.id.episodeTitle));
        episodeTime = ((TextView) hasViews.internalFindViewById(R.id.episodeTime));
        episodeDay = ((TextView) hasViews.internalFindViewById(R.id.episodeDay));
    }

}
