/*
 * Subclass of SimpleReplyItemView that builds the reply row from R.layout.item_reply, fills its
 * view and helper fields, and moves inherited methods onto the right thread. Construction runs
 * init_, which injects the fade animations, the app singletons and the event bus and then calls
 * initBaseView. onFinishInflate inflates the layout once and fires the notifier, so onViewChanged
 * looks up every child by id. Action methods such as delete, like and report run their superclass
 * versions on BackgroundExecutor. Result methods such as the deleted, failed and reported
 * callbacks and the like updates are posted to the UI thread, so the superclass can call them from
 * a worker thread and still touch views.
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

public final class SimpleReplyItemView_ extends SimpleReplyItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated and bound twice, since both build and the framework's
     * inflater call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    /**
     * This instance's own notifier. init_ registers the view on it, and onFinishInflate fires it
     * once the children exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Constructor for creating the view in code. init_ runs after the superclass constructor, so
     * injected fields are set before any inflation happens.
     */
    public SimpleReplyItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructor used by XML inflation, where the framework calls onFinishInflate itself
     * afterwards.
     */
    public SimpleReplyItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SimpleReplyItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * No inflater calls onFinishInflate for a view built in code, so it is called here. Without
     * this call, every field that onViewChanged sets would stay null.
     */
    public static SimpleReplyItemView build(Context context) {
        SimpleReplyItemView_ instance = new SimpleReplyItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same as the one-argument build, with attrs passed on to the constructor.
     */
    public static SimpleReplyItemView build(Context context, AttributeSet attrs) {
        SimpleReplyItemView_ instance = new SimpleReplyItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SimpleReplyItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SimpleReplyItemView_ instance = new SimpleReplyItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Adds the layout's children to this view. notifyViewChanged then calls onViewChanged to
        // resolve the fields, and only after that does super.onFinishInflate run, so the
        // superclass sees bound views.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_reply, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one, so the next line registers on the right notifier. Restoring the previous one at the
        // end leaves an enclosing view's notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These fields are assigned before initBaseView so that method can already use them.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        // Uses the process-wide default EventBus rather than a bus private to this view.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged reach the children through the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. An id missing from the layout leaves its field
        // null, and a child of another type throws ClassCastException here.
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
    }

    @Override
    public void commentDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
        // Always posts to the main thread with zero delay, even when already on it, so the
        // superclass call runs after the current task instead of inside it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SimpleReplyItemView_.super.commentDeleted(adapter, data, reply);
            }

        }
                , 0);
    }

    @Override
    public void delete(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
        // Returns at once while the superclass delete runs on a background thread. Any Throwable
        // it raises is handed to the default uncaught exception handler of that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SimpleReplyItemView_.super.delete(adapter, data, reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteComment(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
        // Same background dispatch and exception forwarding as delete.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SimpleReplyItemView_.super.deleteComment(adapter, data, reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteFailed() {
        // Posted to the main thread with zero delay, like commentDeleted.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SimpleReplyItemView_.super.deleteFailed();
            }

        }
                , 0);
    }

    @Override
    public void likeAdComment(final RestComment reply) {
        // Each like method in this class runs its superclass version on a background thread, with
        // the same exception forwarding as delete.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SimpleReplyItemView_.super.likeAdComment(reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likeArticleComment(final RestComment reply) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SimpleReplyItemView_.super.likeArticleComment(reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likeEpisodeComment(final RestComment reply) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SimpleReplyItemView_.super.likeEpisodeComment(reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likePollComment(final RestComment reply) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SimpleReplyItemView_.super.likePollComment(reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void likeShowComment(final RestComment reply) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SimpleReplyItemView_.super.likeShowComment(reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void replyDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
        // Posted to the main thread with zero delay, like commentDeleted.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SimpleReplyItemView_.super.replyDeleted(adapter, data, reply);
            }

        }
                , 0);
    }

    @Override
    public void report(final RestComment reply, final ContentReportType type, final String reason) {
        // The report action runs in the background. Its outcome methods, reported and
        // reportFailed, are the ones posted back to the UI thread below.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SimpleReplyItemView_.super.report(reply, type, reason);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reportFailed() {
        // Posted to the main thread with zero delay, like the other result callbacks.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SimpleReplyItemView_.super.reportFailed();
            }

        }
                , 0);
    }

    @Override
    public void reported(final RestComment reply, final ContentReportType type) {
        // reply and type are captured as final so the posted Runnable can pass them on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SimpleReplyItemView_.super.reported(reply, type);
            }

        }
                , 0);
    }

    @Override
    public void resetLikes(final RestComment reply) {
        // On the main looper's thread the reset runs inline, so a UI-thread caller sees it done
        // before this returns. From any other thread it is posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.resetLikes(reply);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    SimpleReplyItemView_.super.resetLikes(reply);
                }

            }
                    , 0);
        }
    }

    @Override
    public void updateLike(final RestComment reply, final boolean liked) {
        // Same thread check as resetLikes. liked is passed through unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateLike(reply, liked);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    SimpleReplyItemView_.super.updateLike(reply, liked);
                }

            }
                    , 0);
        }
    }

}
