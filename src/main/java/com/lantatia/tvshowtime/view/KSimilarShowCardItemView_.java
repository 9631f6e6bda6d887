/*
 * A show card view that inflates its layout and moves follow-state updates onto the main thread.
 * init_ injects the application and tracking helper and runs initBaseView(). onFinishInflate adds
 * the children once and fires this view's notifier. updateShowFollowed overrides the parent method
 * only to move its work onto the UI thread, so it can be called from any thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KSimilarShowCardItemView_
    extends KSimilarShowCardItemView
    implements HasViews {

    /**
     * Set on the first onFinishInflate; later calls skip inflation and notification so the card's
     * children are added only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KSimilarShowCardItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Runs onFinishInflate right after construction, because no inflater does so for a card made
     * in code.
     */
    public static KSimilarShowCardItemView build(Context context) {
        KSimilarShowCardItemView_ instance = new KSimilarShowCardItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_similar_show_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Sets app and trackingHelper before initBaseView(), inside this view's notifier scope.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void updateShowFollowed(@NotNull final RestNewTvShow show) {
        // The parent's update is queued on the UI thread with zero delay rather than run inline,
        // so this method returns before the card changes; show is final so the Runnable can
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Qualified super call: a plain super here would refer to the anonymous Runnable's
                // parent, not the view's.
                KSimilarShowCardItemView_.super.updateShowFollowed(show);
            }

        }
        , 0L);
    }

}
