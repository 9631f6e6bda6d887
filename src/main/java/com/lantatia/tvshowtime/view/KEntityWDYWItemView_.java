/*
 * Builds one item in the where-did-you-watch list. Setup assigns the app, tracking, Braze helper,
 * microservices utility, dark-mode helper and default EventBus fields, then runs initBaseView. The
 * first onFinishInflate call inflates item_watched_on_view into this view. voteWhereDidYouWatch is
 * overridden so that the superclass implementation runs on a background thread instead of the
 * caller's. The caller therefore returns before the vote is carried out.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.BrazeHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.model.DataWatchSource;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KEntityWDYWItemView_
    extends KEntityWDYWItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityWDYWItemView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityWDYWItemView build(Context context) {
        KEntityWDYWItemView_ instance = new KEntityWDYWItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // All helper fields are filled before initBaseView so that method can use them.
        brazeHelper = BrazeHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        darkModeHelper = DarkModeHelper_.getInstance_(getContext());
        // The process-wide default bus, so events posted here reach subscribers registered on that
        // same instance.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Inflate once; the super call still runs on each call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_watched_on_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void voteWhereDidYouWatch(@NotNull final DataWatchSource source, final boolean doIt) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Calls the superclass method explicitly; calling the override again would
                    // just queue another task.
                    KEntityWDYWItemView_.super.voteWhereDidYouWatch(source, doIt);
                } catch (Throwable exception) {
                    // Throwables from the background work are passed to the thread's default
                    // uncaught handler rather than propagating to the caller, which has already
                    // returned.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

}
