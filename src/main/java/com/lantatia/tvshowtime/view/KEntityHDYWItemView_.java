/*
 * Builds a how-did-you-watch item on top of KEntityHDYWItemView. init_ injects the application,
 * tracking helper, microservice helper and default EventBus, then calls initBaseView. build
 * inflates item_entity_hdyw_view once. voteHowDidYouWatch is redirected so the base vote runs on a
 * background thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KEntityHDYWItemView_
    extends KEntityHDYWItemView
    implements HasViews
{

    /**
     * Stops a second onFinishInflate from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityHDYWItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate, which Android only triggers for XML-inflated views.
     */
    public static KEntityHDYWItemView build(Context context) {
        KEntityHDYWItemView_ instance = new KEntityHDYWItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    // The layout is inflated only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_entity_hdyw_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is switched for the duration of initBaseView only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void voteHowDidYouWatch(@NotNull final String uuid, @NotNull final RestNewWatchedOnSource source, final boolean voteYes) {
        // The vote leaves the calling thread at once with no delay; callers must not expect it to
        // be done when this returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // The qualified super call reaches the base vote; an unqualified call would
                    // re-enter this override.
                    KEntityHDYWItemView_.super.voteHowDidYouWatch(uuid, source, voteYes);
                } catch (Throwable e) {
                    // Forwards any failure to the default uncaught-exception handler instead of
                    // losing it in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
