/*
 * Builds a rating row. It sets the app, tracking, micro-services and event-bus fields, inflates
 * item_rating_view into itself and moves three inherited methods onto other threads. setRating and
 * deleteRating run the superclass body on a background executor and return at once, while
 * ratingChanged runs it on the main thread. build calls onFinishInflate by hand, because a view
 * made with new never gets that callback.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.DataRating;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KRatingItemView_ extends KRatingItemView implements HasViews {

    /**
     * Set on the first onFinishInflate so that repeated calls neither inflate the layout again nor
     * notify listeners again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KRatingItemView_(Context context) {
        super(context);
        init_();
    }

    public static KRatingItemView build(Context context) {
        KRatingItemView_ instance = new KRatingItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static notifier points at this view's own notifier while the fields are set, so any
        // listener registered during initBaseView attaches here. The old notifier is restored
        // afterwards so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Runs after all four fields are assigned, so initBaseView sees them set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void deleteRating(final @NotNull DataRating rating) {
        // Returns before the rating is deleted. A Throwable from the superclass body goes to the
        // default uncaught exception handler instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KRatingItemView_.super.deleteRating(rating);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller expects. A mismatch throws ClassCastException
        // where the result is used, and an id not found in this view gives null.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_rating_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void ratingChanged(final @NotNull RestEntity entity, final @NotNull DataRating savedRating) {
        // Posted to the main thread, so the superclass body can touch views whichever thread calls
        // ratingChanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KRatingItemView_.super.ratingChanged(entity, savedRating);
            }
        }, 0L);
    }

    @Override
    public void setRating(final @NotNull DataRating rating) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KRatingItemView_.super.setRating(rating);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
