/*
 * Sets up a poll choice view: init_ fills the application, tracking helper and EventBus fields and
 * calls initBaseView, and onFinishInflate inflates item_poll_choice_view once and notifies. Work
 * is split across threads: voteChanged posts the parent's update to the UI thread, while votePoll
 * runs the parent's vote on a background executor. build returns an already inflated view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewPollChoice;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KPollChoiceItemView_
        extends KPollChoiceItemView
        implements HasViews {

    /**
     * Keeps inflation and notification to a single run per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KPollChoiceItemView_(Context context) {
        super(context);
        init_();
    }

    public static KPollChoiceItemView build(Context context) {
        KPollChoiceItemView_ instance = new KPollChoiceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Any listener registered during initBaseView goes to this view's notifier; the previous
        // one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_poll_choice_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void voteChanged(@NotNull final RestNewPollChoice choice) {
        // Posted to the main thread so the parent's update runs there whichever thread reports the
        // changed vote.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KPollChoiceItemView_.super.voteChanged(choice);
            }
        } , 0);
    }

    @Override
    public void votePoll(@NotNull final RestNewPollChoice choice) {
        // Runs the parent's votePoll off the UI thread with no delay; this call returns before the
        // vote is done.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L , "") {


            public void execute() {
                try {
                    KPollChoiceItemView_.super.votePoll(choice);
                } catch (Throwable e) {
                    // A failure is passed to the default uncaught exception handler with the
                    // worker thread, instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
