/*
 * Wraps the reply-row view so that one group of methods runs off the calling thread and another
 * always runs on the main thread. blockUser, delete, hideReply, likeReply and report each queue
 * their superclass method as a BackgroundExecutor task with zero delay and return at once.
 * Anything those tasks throw goes to the thread's default uncaught-exception handler.
 * commentLiked, deleteFailed, replyDeleted, reportFailed, reported and updateLike, with their
 * DataComment overloads, each post their superclass method through UiThreadExecutor, so it runs
 * later on the main thread even when called from it. Inflation and the swipeLayout binding use the
 * same once-only onFinishInflate path as the simpler views.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KCommentReplyItemView_ extends KCommentReplyItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The entity goes only to the superclass constructor; init_ runs after that call returns, then
     * fills the injected fields and calls initBaseView.
     */
    public KCommentReplyItemView_(Context context, RestEntity restentity)
    {
        super(context, restentity);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * Inflates through onFinishInflate before returning, because a code-built view never gets that
     * call from the framework.
     */
    public static KCommentReplyItemView build(Context context, RestEntity restentity)
    {
        KCommentReplyItemView_ kcommentreplyitemview_ = new KCommentReplyItemView_(context, restentity);
        kcommentreplyitemview_.onFinishInflate();
        return kcommentreplyitemview_;
    }

    private void init_()
    {
        // This view's notifier is current only while the setup below runs; the notifier that was
        // current before is restored at the end so that nesting works.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both animations are loaded before initBaseView, so fadeIn and fadeOut are already set
        // when it runs.
        fadeIn = AnimationUtils.loadAnimation(getContext(), 0x10a0000);
        fadeOut = AnimationUtils.loadAnimation(getContext(), 0x10a0001);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        // bus is the process-wide default EventBus; this class never registers the view on it.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    /**
     * Returns before the superclass blockUser has run, so the caller cannot see its effect yet;
     * the reply is captured as a final parameter for the worker thread.
     */
    public void blockUser(@NotNull final RestEntity reply)
    {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    KCommentReplyItemView_.super.blockUser(reply);
                }
                catch (Throwable throwable)
                {
                    // Passing the throwable to the default handler means a failure in the worker
                    // shows up as an uncaught exception instead of ending the task without notice.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Always posted, never run inline, so even a main-thread caller sees commentLiked happen only
     * after the current message finishes.
     */
    public void commentLiked(@NotNull final RestNewComment comment)
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.commentLiked(comment);
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Same background dispatch as blockUser: delete runs later on a worker thread, and this call
     * returns at once.
     */
    public void delete(@NotNull final RestEntity reply)
    {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    KCommentReplyItemView_.super.delete(reply);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Posted to the main thread with zero delay, so it runs after whatever code is running there
     * now.
     */
    public void deleteFailed()
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.deleteFailed();
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Queued like blockUser; the superclass hideReply runs on a worker thread after this returns.
     */
    public void hideReply(@NotNull final RestEntity reply)
    {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    KCommentReplyItemView_.super.hideReply(reply);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Backs the HasViews lookup used by onViewChanged. It yields null for an id that is absent,
     * and the result is cast to whatever type the caller assigns.
     */
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    /**
     * Queued like blockUser; the superclass likeReply runs on a worker thread after this returns.
     */
    public void likeReply(@NotNull final RestEntity reply)
    {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    KCommentReplyItemView_.super.likeReply(reply);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            // Set before inflating, so a second call that comes in during inflation does not
            // inflate the layout again.
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_comment_reply, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        // If the layout has no swipeLayout id, the field stays null, because casting null does not
        // throw.
        swipeLayout = (SwipeLayout)hasviews.internalFindViewById(com.lantatia.tvshowtime.R.id.swipeLayout);
    }

    /**
     * The reply and withToast are captured when this is called, so the posted call uses those
     * values even if the caller's own state changes before it runs.
     */
    public void replyDeleted(@NotNull final RestNewComment reply, final boolean withToast)
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.replyDeleted(reply, withToast);
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * All three arguments, including a null text, are captured as they are and passed unchanged to
     * the superclass report on a worker thread.
     */
    public void report(@NotNull final RestEntity reply, @NotNull final ContentReportType type, @Nullable final String text)
    {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    KCommentReplyItemView_.super.report(reply, type, text);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    public void reportFailed()
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.reportFailed();
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Posted to the main thread like the other update methods; the report type travels with the
     * reply unchanged.
     */
    public void reported(@NotNull final RestEntity reply, @NotNull final ContentReportType type)
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.reported(reply, type);
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    public void updateLike(@NotNull final RestNewComment comment, final boolean like)
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.updateLike(comment, like);
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * The DataComment overloads post to the main thread just as the RestNewComment versions do.
     * Java chooses between them by the static type of the argument.
     */
    public void commentLiked(@NotNull final DataComment comment)
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.commentLiked(comment);
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    public void replyDeleted(@NotNull final DataComment reply, final boolean withToast)
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.replyDeleted(reply, withToast);
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    public void updateLike(@NotNull final DataComment comment, final boolean like)
    {
        Runnable runnable = new Runnable() {

            public void run()
            {
                KCommentReplyItemView_.super.updateLike(comment, like);
            }

        };
        UiThreadExecutor.runTask("", runnable, 0L);
    }
}
