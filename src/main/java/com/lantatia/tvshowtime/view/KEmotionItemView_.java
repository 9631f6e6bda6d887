/*
 * Subclass of KEmotionItemView that supplies app, trackingHelper, msUtils and the default
 * EventBus, runs initBaseView, and inflates item_vote_view into itself on the first
 * onFinishInflate. Three superclass methods are overridden to change only the thread they run on.
 * setEmotion and deleteEmotion run on a background executor, and emotionChanged is posted to the
 * main thread. Every public override returns at once, so callers cannot assume the emotion has
 * been saved, deleted or displayed when the call ends.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.DataEmotion;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KEmotionItemView_ extends KEmotionItemView implements HasViews {
    /**
     * Ensures that repeated onFinishInflate calls inflate the vote layout only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEmotionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KEmotionItemView build(Context context) {
        KEmotionItemView_ view = new KEmotionItemView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Runs only after app, trackingHelper, msUtils and bus are assigned, so anything it reads
        // from them is already set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_vote_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void __deleteEmotion(final DataEmotion emotion) {
        // Deletion runs off the main thread, and any throwable goes to the default uncaught
        // exception handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KEmotionItemView_.super.deleteEmotion(emotion);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }
        });
    }

    private void __emotionChanged(final RestEntity entity, final DataEmotion emotion) {
        // Posted to the main thread with no delay, so the superclass reacts to the change after
        // the messages already queued there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEmotionItemView_.super.emotionChanged(entity, emotion);
            }
        }, 0L);
    }

    private void __setEmotion(final DataEmotion emotion) {
        // Setting an emotion also runs in the background, with failures reported through the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KEmotionItemView_.super.setEmotion(emotion);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteEmotion(@NotNull DataEmotion emotion) {
        __deleteEmotion(emotion);
    }

    @Override
    public void emotionChanged(@NotNull RestEntity entity, @NotNull DataEmotion emotion) {
        __emotionChanged(entity, emotion);
    }

    @Override
    public void setEmotion(@NotNull DataEmotion emotion) {
        // The qualified super call inside __setEmotion reaches the parent implementation, so this
        // override does not loop back on itself.
        __setEmotion(emotion);
    }
}
