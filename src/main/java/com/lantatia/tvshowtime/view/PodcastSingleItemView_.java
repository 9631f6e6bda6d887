/*
 * Constructs and inflates the podcast card and binds its three view fields. The constructor's
 * init_ registers this instance with its own notifier, sets app and calls initActivity, then
 * restores the previous notifier. onFinishInflate inflates the layout at most once and fires the
 * notifier, which runs onViewChanged. build does both, so the card it returns can be bound right
 * away.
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

public final class PodcastSingleItemView_ extends PodcastSingleItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PodcastSingleItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views are looked up only during this onFinishInflate call; before it, image, podcastTitle
     * and podcastSubTitle are unset.
     */
    public static PodcastSingleItemView build(Context context) {
        PodcastSingleItemView_ instance = new PodcastSingleItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_podcast, this);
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

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each field is assigned from the layout id of the same name, so renaming either one means
     * changing the other as well.
     */
    public void onViewChanged(HasViews hasViews) {
        podcastTitle = ((TextView) hasViews.internalFindViewById(R.id.podcastTitle));
        podcastSubTitle = ((TextView) hasViews.internalFindViewById(R.id.podcastSubTitle));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
    }

}
