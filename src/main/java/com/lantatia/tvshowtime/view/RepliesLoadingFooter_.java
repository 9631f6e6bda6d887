/*
 * Adds layout inflation, view lookup, dependency setup and thread dispatch to RepliesLoadingFooter
 * for the ReplyItemView methods it inherits. init_, run by every constructor, loads the fade
 * animations, sets the app, tracking, intent, preferences and event bus fields, and registers the
 * view with its own notifier. onFinishInflate inflates loading_footer once and triggers
 * onViewChanged, which assigns every reply and footer view field. The other overrides send the
 * delete, like and report actions to a background thread, while commentDeleted, deleteFailed,
 * replyDeleted, reportFailed, reported, resetLikes and updateLike are run on the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class RepliesLoadingFooter_
    extends RepliesLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate; later calls skip inflation and lookup and only reach the
     * parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RepliesLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static RepliesLoadingFooter build(Context context) {
        RepliesLoadingFooter_ instance = new RepliesLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below attaches to it, then restores
        // the previous one at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The platform fade-in and fade-out animations are loaded here, before the layout exists.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        // bus refers to the default EventBus instance shared across the process, not to a bus
        // owned by this view.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.loading_footer, this);
            // Fires onViewChanged with this view as the lookup source, so all fields are set
            // before the parent's onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Each field gets the result of findViewById on the inflated hierarchy, which is null for any
     * id not present there; the casts only check the type of views that are found.
     */
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        replySectionBg = hasViews.internalFindViewById(R.id.replySectionBg);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
        replySection = hasViews.internalFindViewById(R.id.replySection);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userBadge = ((ImageView) hasViews.internalFindViewById(R.id.userBadge));
        commentAuthor = ((TextView) hasViews.internalFindViewById(R.id.commentAuthor));
        commentContent = hasViews.internalFindViewById(R.id.commentContent);
        commentText = ((TextView) hasViews.internalFindViewById(R.id.commentText));
        replyInfos = hasViews.internalFindViewById(R.id.replyInfos);
        commentDetails = ((TextView) hasViews.internalFindViewById(R.id.commentDetails));
        btLike = ((TextView) hasViews.internalFindViewById(R.id.btLike));
        nbLikesSeparator = hasViews.internalFindViewById(R.id.nbLikesSeparator);
        nbLikes = ((TextView) hasViews.internalFindViewById(R.id.nbLikes));
        btReply = ((TextView) hasViews.internalFindViewById(R.id.btReply));
        spoilerProtect = hasViews.internalFindViewById(R.id.spoilerProtect);
        spoilerText = ((TextView) hasViews.internalFindViewById(R.id.spoilerText));
        showComment = ((TextView) hasViews.internalFindViewById(R.id.showComment));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    /**
     * Posted to the main thread even when already on it, so the parent's commentDeleted runs later
     * from the message queue rather than inside this call; the 0L is a zero delay.
     */
    public void commentDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RepliesLoadingFooter_.super.commentDeleted(adapter, data, comment);
            }
        }
        , 0L);
    }

    /**
     * Queues the parent's delete on a BackgroundExecutor worker and returns immediately, so
     * nothing about its outcome is known to the caller when this method returns.
     */
    public void delete(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RepliesLoadingFooter_.super.delete(adapter, data, reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Same background dispatch as delete, for the parent's deleteComment, with the same catch-all
     * forwarding of failures.
     */
    public void deleteComment(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RepliesLoadingFooter_.super.deleteComment(adapter, data, comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Posted to the main thread like commentDeleted, so the parent's failure handling runs on the
     * UI thread even when this is called from a background task.
     */
    public void deleteFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RepliesLoadingFooter_.super.deleteFailed();
            }
        }
        , 0L);
    }

    /**
     * Each like method below queues its parent counterpart on a background thread with the same
     * exception forwarding; every call returns before that work is done.
     */
    public void likeAdComment(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RepliesLoadingFooter_.super.likeAdComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void likeArticleComment(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RepliesLoadingFooter_.super.likeArticleComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void likeEpisodeComment(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RepliesLoadingFooter_.super.likeEpisodeComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void likePollComment(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RepliesLoadingFooter_.super.likePollComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void likeShowComment(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RepliesLoadingFooter_.super.likeShowComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * The parent's replyDeleted is posted to the main thread with zero delay; adapter, data and
     * reply are captured as final so the runnable sees the values passed in.
     */
    public void replyDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RepliesLoadingFooter_.super.replyDeleted(adapter, data, reply);
            }
        }
        , 0L);
    }

    /**
     * Queues the parent's report on a background worker, with the same failure forwarding as
     * delete.
     */
    public void report(final RestComment reply, final ContentReportType type, final String message) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RepliesLoadingFooter_.super.report(reply, type, message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Posted to the main thread, so the parent's reportFailed can touch views even when triggered
     * from a background task.
     */
    public void reportFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RepliesLoadingFooter_.super.reportFailed();
            }
        }
        , 0L);
    }

    /**
     * Same main-thread posting for the parent's reported; reply and type are passed through
     * unchanged.
     */
    public void reported(final RestComment reply, final ContentReportType type) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RepliesLoadingFooter_.super.reported(reply, type);
            }
        }
        , 0L);
    }

    /**
     * Unlike the posted callbacks above, this runs the parent's resetLikes synchronously when
     * already on the main thread and posts only when called from another thread.
     */
    public void resetLikes(final RestComment comment) {
        // Compares the current thread with the main looper's thread to decide whether posting is
        // needed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.resetLikes(comment);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RepliesLoadingFooter_.super.resetLikes(comment);
            }
        }
        , 0L);
    }

    /**
     * Follows resetLikes: a direct call on the main thread and a post otherwise. Called from the
     * UI thread, the like state is updated before this method returns; called from a worker, it
     * changes later.
     */
    public void updateLike(final RestComment comment, final boolean liked) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateLike(comment, liked);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RepliesLoadingFooter_.super.updateLike(comment, liked);
            }
        }
        , 0L);
    }
}
