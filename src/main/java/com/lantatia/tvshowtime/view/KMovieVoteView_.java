/*
 * Builds a movie vote view by filling the parent's fields with shared helper instances, inflating
 * movie_vote_view into itself, and then wiring the footer expand click and calling initViews once
 * the children exist. Construction runs init_, which makes this view's own OnViewChangedNotifier
 * current so the listener registration lands on it, and restores the previous notifier afterwards.
 * build then calls onFinishInflate, whose notify step calls back onViewChanged. The view is
 * registered on the default EventBus only while attached to a window, and updateExpandOverlay
 * posts the parent's work to the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KMovieVoteAdapter_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KMovieVoteView_
    extends KMovieVoteView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and listeners notified only once, even when
     * both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * A direct constructor call runs init_ but leaves the view uninflated until onFinishInflate
     * runs.
     */
    public KMovieVoteView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a view that is already inflated and wired, unlike the bare constructor.
     */
    public static KMovieVoteView build(Context context) {
        KMovieVoteView_ instance = new KMovieVoteView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While this notifier is current, registerOnViewChangedListener adds this view to it;
        // restoring the previous one at the end keeps other views being set up from registering
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The fields are set before initBaseView and init so those parent methods can read them.
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.adapter = KMovieVoteAdapter_.getInstance_(getContext(), null);
        this.bus = EventBus.getDefault();
        initBaseView();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast returns whatever type the caller expects, so a mismatched type fails
        // only where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the bus holds this view only
        // while it is attached.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, then notifies so onViewChanged can look up the
            // inflated children.
            inflate(getContext(), R.layout.movie_vote_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        View expandView = hasViews.internalFindViewById(R.id.footerExpand);
        // If the layout has no footerExpand child, no click is wired but initViews still runs.
        if (expandView != null) {
            expandView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    KMovieVoteView_.this.btExpand();
                }

            });
        }
        initViews();
    }

    @Override
    public void updateExpandOverlay(@NotNull final RestMovie movie, final boolean withAnim) {
        // The call returns at once; the parent's update runs later on the main thread, so it may
        // be called from background work.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KMovieVoteView_.super.updateExpandOverlay(movie, withAnim);
            }

        }
        , 0);
    }

}
