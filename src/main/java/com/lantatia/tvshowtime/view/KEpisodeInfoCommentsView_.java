/*
 * Builds the comments panel on top of KEpisodeInfoCommentsView. The constructor injects the app,
 * tracking helper, watch utility and default EventBus before initBaseView, and build() inflates
 * episode_info_comments_view. loadEpisodeComments is overridden so that the base implementation
 * runs on the UI thread, posted rather than called directly.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.KBaseAdapter;
import com.lantatia.tvshowtime.model.RestNewEpisode;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KEpisodeInfoCommentsView_
    extends KEpisodeInfoCommentsView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoCommentsView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The layout is inflated before this returns, so the result is ready to add to a view
     * hierarchy.
     */
    public static KEpisodeInfoCommentsView build(Context context) {
        KEpisodeInfoCommentsView_ instance = new KEpisodeInfoCommentsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While this view's notifier is current, registrations made during setup attach to it; the
        // previous notifier is put back once setup ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        watchUtil = com.lantatia.tvshowtime.helper.WatchUtil_.getInstance_(getContext());
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ stops repeat calls from inflating a second copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_comments_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void loadEpisodeComments(@NotNull final KBaseAdapter<?, ?> adapter, final int position, @NotNull final RestNewEpisode episode) {
        // The call is posted with zero delay to the main thread, so the base method runs later
        // even when this is invoked on the main thread. The caller returns immediately, and a
        // RuntimeException from the base method is thrown on the UI thread, not back to the
        // caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                try {
                    KEpisodeInfoCommentsView_.super.loadEpisodeComments(adapter, position, episode);
                } catch (RuntimeException e) {
                    throw(e);
                }
            }

        }
        , 0L);
    }

}
