/*
 * Subclass of EmotionItemView that inflates R.layout.item_emotion into itself, binds its two text
 * views and moves three of the parent's methods onto other threads. Each constructor calls init_,
 * which sets app and bus and registers this view with its own notifier. The first onFinishInflate
 * then inflates the layout and fires that notifier, which makes onViewChanged look up emotionText
 * and emotionCount. The static build methods run both steps so a view made in code is ready to
 * use. emotionChanged is posted to the main thread, while setEmotion and deleteEmotion run the
 * parent's logic on a background executor.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class EmotionItemView_
    extends EmotionItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the children looked up once, even when
     * both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; init_ makes it the current one just long enough for this view's
     * registration to land on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmotionItemView_(Context context) {
        super(context);
        init_();
    }

    public EmotionItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EmotionItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself because no layout inflater will do so for a view created in
     * code; the returned view already has its text fields set.
     */
    public static EmotionItemView build(Context context) {
        EmotionItemView_ instance = new EmotionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children must be added before notifyViewChanged, or the lookups in onViewChanged
            // would find nothing.
            inflate(getContext(), R.layout.item_emotion, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the fields are bound, so the parent's onFinishInflate already sees them.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current and keeps the old one, so the registration below
        // goes to this view; the old notifier is restored at the end so the swap does not outlast
        // init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        // Called only after app and bus have been assigned.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static EmotionItemView build(Context context, AttributeSet attrs) {
        EmotionItemView_ instance = new EmotionItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EmotionItemView build(Context context, AttributeSet attrs, int defStyle) {
        EmotionItemView_ instance = new EmotionItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Reached through the notifier after inflation; an id absent from the layout leaves the field
     * null.
     */
    public void onViewChanged(HasViews hasViews) {
        emotionText = ((TextView) hasViews.internalFindViewById(R.id.emotionText));
        emotionCount = ((TextView) hasViews.internalFindViewById(R.id.emotionCount));
    }

    @Override
    void emotionChanged(final RestEpisode episode, final RestEmotion emotion) {
        // Posts the parent's emotionChanged to the main thread with no delay, so callers on any
        // thread get its UI work done there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmotionItemView_.super.emotionChanged(episode, emotion);
            }

        }
        , 0L);
    }

    @Override
    void setEmotion(final RestEmotion emotion, final RestEpisode episode) {
        // Runs the parent's setEmotion on a background thread and returns at once; the caller
        // cannot assume the change has happened on return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EmotionItemView_.super.setEmotion(emotion, episode);
                } catch (Throwable e) {
                    // Failures, errors included, are forwarded to the default uncaught exception
                    // handler of the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void deleteEmotion(final RestEmotion emotion, final RestEpisode episode) {
        // Same pattern as setEmotion: the parent's deleteEmotion runs on a background thread and
        // this call returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EmotionItemView_.super.deleteEmotion(emotion, episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
