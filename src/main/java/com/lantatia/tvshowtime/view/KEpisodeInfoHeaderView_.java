/*
 * Builds the episode header on top of KEpisodeInfoHeaderView. The constructor injects the app,
 * several helpers and the default EventBus. build() inflates episode_info_header_view, and the
 * inflation notice then calls initViews. While the view is attached to a window it stays
 * registered on the bus, and its two watched-state update methods post the base implementations to
 * the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KEpisodeInfoHeaderView_
    extends KEpisodeInfoHeaderView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoHeaderView build(Context context) {
        KEpisodeInfoHeaderView_ instance = new KEpisodeInfoHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The listener registration below lands on this view's notifier because that notifier is
        // current here; restoring the previous one leaves any enclosing setup untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        onViewChangedNotifier_.registerOnViewChangedListener(this);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onAttachedToWindow() {
        // Registration follows the superclass attach work and unregistration comes before the
        // superclass detach work, so events arrive only while the view is attached.
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates; later calls go straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs just after the layout is inflated, so child views can be looked up here.
        initViews();
    }

    @Override
    public void updateEpisodeWatched(@NotNull final RestNewEpisode episode) {
        // This is posted to the main thread with zero delay, so the update happens after this
        // method returns, even when it is called on the main thread. A RuntimeException surfaces
        // there rather than to the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                try {
                    KEpisodeInfoHeaderView_.super.updateEpisodeWatched(episode);
                } catch (RuntimeException e) {
                    throw(e);
                }
            }

        }
        , 0L);
    }

    @Override
    public void updatePreviousEpisodesWatched(@NotNull final RestNewEpisode episode) {
        // This posts the same way as updateEpisodeWatched, so updates posted one after the other
        // run on the UI thread in that order.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                try {
                    KEpisodeInfoHeaderView_.super.updatePreviousEpisodesWatched(episode);
                } catch (RuntimeException e) {
                    throw(e);
                }
            }

        }
        , 0L);
    }

}
