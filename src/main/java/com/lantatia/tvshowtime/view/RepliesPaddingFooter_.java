/*
 * Subclass of RepliesPaddingFooter that gives the inherited ReplyItemView fields their beans,
 * views and threading. init_ fills the event bus, fade animations and helper beans and then calls
 * initBaseView, while onViewChanged looks up the reply-row views. The like, report and delete
 * requests hand the parent's method to a background thread and return at once. The result methods
 * run the parent's method on the UI thread. Only a Context constructor exists, so all setup goes
 * through init_ and build().
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Inflates R.layout.padding_footer into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class RepliesPaddingFooter_
    extends RepliesPaddingFooter
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    /**
     * Own notifier per instance, so only this footer receives onViewChanged from it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RepliesPaddingFooter_(Context context) {
        super(context);
        init_();
    }

    public static RepliesPaddingFooter build(Context context) {
        RepliesPaddingFooter_ instance = new RepliesPaddingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.padding_footer, this);
            // Fires onViewChanged on this view, which assigns the view fields before
            // super.onFinishInflate.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, including repeated ones.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration below targets it; it is
        // restored at the end so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // EventBus.getDefault() is the process-wide bus, shared with every other caller of
        // getDefault().
        bus = EventBus.getDefault();
        // Both fade animations are loaded per instance from the platform's fade_in and fade_out
        // resources.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs after every bean above is set, so initBaseView can rely on them; the views are not
        // bound until onFinishInflate.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; findViewById returns null for an id the layout
        // lacks.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup uses the parent's view ids; any id missing from padding_footer leaves its
        // field null.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        btLike = ((TextView) hasViews.internalFindViewById(R.id.btLike));
        btReply = ((TextView) hasViews.internalFindViewById(R.id.btReply));
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
        nbLikes = ((TextView) hasViews.internalFindViewById(R.id.nbLikes));
        commentText = ((TextView) hasViews.internalFindViewById(R.id.commentText));
        commentAuthor = ((TextView) hasViews.internalFindViewById(R.id.commentAuthor));
        commentDetails = ((TextView) hasViews.internalFindViewById(R.id.commentDetails));
        spoilerText = ((TextView) hasViews.internalFindViewById(R.id.spoilerText));
        showComment = ((TextView) hasViews.internalFindViewById(R.id.showComment));
        replySection = hasViews.internalFindViewById(R.id.replySection);
        replySectionBg = hasViews.internalFindViewById(R.id.replySectionBg);
        replyInfos = hasViews.internalFindViewById(R.id.replyInfos);
        nbLikesSeparator = hasViews.internalFindViewById(R.id.nbLikesSeparator);
        spoilerProtect = hasViews.internalFindViewById(R.id.spoilerProtect);
        commentContent = hasViews.internalFindViewById(R.id.commentContent);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userBadge = ((ImageView) hasViews.internalFindViewById(R.id.userBadge));
    }

    @Override
    public void likeAdComment(final RestComment reply) {
        // Returns at once, and the parent's like request runs on a BackgroundExecutor thread.
        // Anything it changes on screen has to go through the UI-thread methods further down.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeAdComment(reply);
                } catch (final Throwable e) {
                    // Any Throwable, checked or not, is passed to the default uncaught-exception
                    // handler with the worker thread, rather than ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likeArticleComment(final RestComment reply) {
        // Same background hand-off as likeAdComment; reply is final so the task can capture it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeArticleComment(reply);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likeEpisodeComment(final RestComment reply) {
        // Background hand-off for episode comments; the method is void and returns before the
        // request runs, so the caller gets no result from it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeEpisodeComment(reply);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePollComment(final RestComment reply) {
        // Background hand-off for poll comments; each call submits its own task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likePollComment(reply);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likeShowComment(final RestComment reply) {
        // Background hand-off for show comments, wrapped in the same catch as the others.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeShowComment(reply);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void report(final RestComment reply, final ContentReportType type, final String userComment) {
        // type and userComment travel with reply into the task unchanged; the report itself runs
        // in the parent on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.report(reply, type, userComment);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteComment(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment comment) {
        // adapter and data are captured together with comment, so the background work gets the
        // adapter and entry that were passed in, not fields read later from this view.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.deleteComment(adapter, data, comment);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void delete(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment comment) {
        // Same capture and hand-off as deleteComment, applied to delete.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.delete(adapter, data, comment);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reported(final RestComment reply, final ContentReportType type) {
        // Always posted, even from the main thread, so the parent's reported runs after the
        // current call returns and never inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.reported(reply, type);
            }
        }, 0L);
    }

    @Override
    public void commentDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
        // Posted to the UI thread with no delay; adapter, data and reply are captured for the
        // later run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.commentDeleted(adapter, data, reply);
            }
        }, 0L);
    }

    @Override
    public void replyDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
        // Same posting as commentDeleted, applied to reply rows.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.replyDeleted(adapter, data, reply);
            }
        }, 0L);
    }

    @Override
    public void reportFailed() {
        // There are no arguments to capture, but the call is still posted rather than run inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.reportFailed();
            }
        }, 0L);
    }

    @Override
    public void deleteFailed() {
        // Posted to the UI thread like reportFailed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.deleteFailed();
            }
        }, 0L);
    }

    @Override
    public void updateLike(final RestComment reply, final boolean liked) {
        // Unlike the methods above, this one runs inline on the main thread, so a main-thread
        // caller sees the like state change before the call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            RepliesPaddingFooter_.super.updateLike(reply, liked);
            return;
        }
        // From any other thread, it is posted with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.updateLike(reply, liked);
            }
        }, 0L);
    }

    @Override
    public void resetLikes(final RestComment reply) {
        // Same thread check as updateLike: inline on the main thread, posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            RepliesPaddingFooter_.super.resetLikes(reply);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.resetLikes(reply);
            }
        }, 0L);
    }

}
