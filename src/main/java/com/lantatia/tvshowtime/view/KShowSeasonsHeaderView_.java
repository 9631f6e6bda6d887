/*
 * Builds the seasons header view from the header_show_seasons layout and connects its mark-all
 * button to markAllEpisodesBtn. The constructor runs init_, which fills the inherited helper
 * fields and calls initBaseView. onFinishInflate then inflates the layout once and fires the
 * instance notifier, which calls onViewChanged to attach the click handler. updateShowWatched is
 * reposted to the UI thread before the inherited logic runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KShowSeasonsHeaderView_
        extends KShowSeasonsHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so the layout is added only once even if both build and
     * the framework call that method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KShowSeasonsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code is never inflated from XML, so the framework does not call
     * onFinishInflate. Calling it here inflates the layout and wires the button before the
     * instance is returned.
     */
    public static KShowSeasonsHeaderView build(Context context) {
        KShowSeasonsHeaderView_ instance = new KShowSeasonsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this instance's notifier current while init_ runs, so the registration below lands
        // on it. The previous notifier is kept so it can be put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Called after every field above is assigned, so those fields are already set when it
        // runs.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is chosen by the caller, so a wrong type shows up as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_show_seasons, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_markAllEpisodesBtn = hasViews.internalFindViewById(R.id.markAllEpisodesBtn);
        // If the layout lacks this id the lookup returns null, and calling setOnClickListener on
        // it would throw.
        if (view_markAllEpisodesBtn != null) {
            view_markAllEpisodesBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    markAllEpisodesBtn();
                }
            });
        }
    }

    @Override
    public void updateShowWatched(@NotNull final RestNewTvShow show, final boolean watched) {
        // Posts the call to the UI thread with zero delay, so it can be called from any thread.
        // The parameters are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowSeasonsHeaderView_.super.updateShowWatched(show, watched);
            }
        }, 0L);
    }
}
