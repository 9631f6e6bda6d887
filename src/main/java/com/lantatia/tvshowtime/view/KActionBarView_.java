/*
 * Builds the concrete KActionBarView and moves four of its methods onto specific threads.
 * Construction injects the application, tracking helper, microservice utilities, intent helper and
 * event bus, and build() inflates action_bar_view once. likeComment runs its base work on a
 * background executor, while commentLiked, updateLike and share are queued to the UI thread.
 * Callers can therefore start a like from the main thread and report results from any thread. This
 * class registers no view-change listener of its own.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestCommentEntity;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KActionBarView_
        extends KActionBarView
        implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KActionBarView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Each build overload matches one View constructor and inflates at once. The constructors
     * alone leave the layout uninflated until onFinishInflate runs.
     */
    public static KActionBarView build(Context context) {
        KActionBarView_ instance = new KActionBarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static KActionBarView build(Context context, AttributeSet attrs) {
        KActionBarView_ instance = new KActionBarView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Constructors that take attrs let the framework create the view from XML, and it then calls
     * onFinishInflate itself.
     */
    public KActionBarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KActionBarView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KActionBarView_ instance = new KActionBarView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KActionBarView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    private void init_() {
        // While this instance's notifier is current, the injected fields are set and initBaseView
        // runs. The previous notifier is put back afterwards.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Makes the layout inflate only once, even though build() and the framework may both call
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.action_bar_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void commentLiked(@NotNull final RestEntity comment) {
        // Queued to the main thread with no delay, so the base method touches views only on the UI
        // thread, even when the caller is a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KActionBarView_.super.commentLiked(comment);
            }
        }, 0L);
    }

    @Override
    public void likeComment(@NotNull final RestEntity action, @NotNull final RestEntity liker) {
        // Runs the base likeComment on a background thread, so any network or disk work stays off
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KActionBarView_.super.likeComment(action, liker);
                } catch (Throwable e) {
                    // A failure is passed to the default uncaught exception handler instead of
                    // being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
                                   );
    }

    @Override
    public void updateLike(@NotNull final RestEntity comment, @NotNull final RestEntity liker, final boolean like) {
        // The like state is updated on the main thread. The comment, liker and flag are captured
        // as they were when the call was made.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KActionBarView_.super.updateLike(comment, liker, like);
            }
        }, 0L);
    }

    @Override
    public void share(@NotNull final KCommentCardView commentView, @NotNull final RestEntity action,
            @NotNull final RestCommentEntity comment) {
        // Queued to the main thread because sharing works with the comment view passed in.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KActionBarView_.super.share(commentView, action, comment);
            }
        }, 0L);
    }
}
