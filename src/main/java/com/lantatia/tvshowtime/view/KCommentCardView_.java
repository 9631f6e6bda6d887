/*
 * Builds a comment card as a FrameLayout and makes both bind overloads run on the main thread. The
 * constructor injects the application and tracking helper before the base setup, and
 * onFinishInflate inflates the card layout once. Each bind checks the calling thread: on the main
 * thread it calls the inherited bind directly, and otherwise it posts the same call to the UI
 * thread through UiThreadExecutor.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.request.RequestListener;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestCommentEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KCommentCardView_ extends KCommentCardView implements HasViews {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCommentCardView_(Context context) {
        super(context);
        init_();
    }

    public static KCommentCardView build(Context context) {
        KCommentCardView_ instance = new KCommentCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Casts the found view to whatever type the caller's variable expects; a wrong type fails at
     * the caller's assignment, not here.
     */
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.comment_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void bind(@NotNull final RestComment commentOld, @Nullable final RequestListener<Drawable> listener) {
        // Comparing against the main Looper's thread decides the path: a main-thread caller sees
        // the card bound when bind returns, while a background caller gets control back before
        // binding has happened.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            KCommentCardView_.super.bind(commentOld, listener);
        } else {
            // The arguments are final so the posted Runnable can still read them; a null listener
            // is passed on as is.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KCommentCardView_.super.bind(commentOld, listener);
                }
            }, 0L);
        }
    }

    /**
     * Same thread rule as the first overload; every nullable text argument and the listener are
     * forwarded unchanged to the inherited bind.
     */
    @Override
    public void bind(@Nullable final String screenshotUrl, @Nullable final String header, @Nullable final String title, @Nullable final String subtitle, @NotNull final RestCommentEntity comment, @Nullable final RequestListener<Drawable> listener) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            KCommentCardView_.super.bind(screenshotUrl, header, title, subtitle, comment, listener);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KCommentCardView_.super.bind(screenshotUrl, header, title, subtitle, comment, listener);
                }
            }, 0L);
        }
    }

}
