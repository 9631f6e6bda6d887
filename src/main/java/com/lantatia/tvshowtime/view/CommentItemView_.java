/*
 * Concrete form of the comment row. init_ loads the fade-in and fade-out animations, fetches the
 * window manager, injects the application, the helper singletons and the default EventBus, and
 * registers this view on its own notifier. onFinishInflate then inflates item_comment once, and
 * onViewChanged binds the row's views by id. The overridden actions split by thread. blockUser,
 * deleteComment, hideComment, onTranslationButtonClicked, report and unreport run the parent
 * implementation on a background executor, with any Throwable sent to the default uncaught
 * exception handler. deleted, failed, insertOtherComments, reported, unreported and the two
 * comment-text updates run the parent implementation posted to the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CommentItemView_ extends CommentItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation so a repeated onFinishInflate call does not add the item_comment
     * layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommentItemView_(Context context) {
        super(context);
        init_();
    }

    public static CommentItemView build(Context context) {
        CommentItemView_ instance = new CommentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded once per view from the platform's own fade resources rather than from app
        // resources.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        // Obtained from the view's context; the cast holds because WINDOW_SERVICE returns a
        // WindowManager.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        // The process-wide default EventBus, so events posted through it reach every subscriber
        // registered on that same default instance.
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_comment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields assigned without a cast get their type from the generic T of
        // internalFindViewById; a layout view of the wrong type fails with a ClassCastException at
        // this assignment, not at lookup.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = hasViews.internalFindViewById(R.id.layout);
        mainBody = ((ViewGroup) hasViews.internalFindViewById(R.id.mainBody));
        commentWrapper = hasViews.internalFindViewById(R.id.commentWrapper);
        authorView = ((AuthorView) hasViews.internalFindViewById(R.id.authorView));
        commentContent = ((LinearLayout) hasViews.internalFindViewById(R.id.commentContent));
        commentText = ((TextView) hasViews.internalFindViewById(R.id.commentText));
        btTranslate = ((TextView) hasViews.internalFindViewById(R.id.btTranslate));
        commentAbout = hasViews.internalFindViewById(R.id.commentAbout);
        commentAboutShow = ((TextView) hasViews.internalFindViewById(R.id.commentAboutShow));
        commentAboutEpisode = ((TextView) hasViews.internalFindViewById(R.id.commentAboutEpisode));
        commentImage = hasViews.internalFindViewById(R.id.commentImage);
        memeImage = ((ImageView) hasViews.internalFindViewById(R.id.memeImage));
        loading = hasViews.internalFindViewById(R.id.loading);
        spoilerProtect = hasViews.internalFindViewById(R.id.spoilerProtect);
        spoilerTitle = ((TextView) hasViews.internalFindViewById(R.id.spoilerTitle));
        spoilerText = ((TextView) hasViews.internalFindViewById(R.id.spoilerText));
        showComment = ((Button) hasViews.internalFindViewById(R.id.showComment));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        repliesWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.repliesWrapper));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        // This View field shares its name with the List parameter of insertOtherComments, which
        // shadows it inside that method.
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
    }

    /**
     * Builds from code with XML attributes; like the other build overloads, it calls
     * onFinishInflate so the views are bound on return.
     */
    public static CommentItemView build(Context context, AttributeSet attrs) {
        CommentItemView_ instance = new CommentItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public CommentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CommentItemView build(Context context, AttributeSet attrs, int defStyle) {
        CommentItemView_ instance = new CommentItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public CommentItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Runs the parent's block request off the main thread; the call returns at once, before any
     * result is known.
     */
    @Override
    public void blockUser(final int userId) {
        // An empty id and serial with zero delay submit the task at once with no serial queue, so
        // several calls are not ordered against each other.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CommentItemView_.super.blockUser(userId);
                } catch (Throwable e) {
                    // Catching Throwable and handing it to the default handler stops an error from
                    // being swallowed inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The position and adapter are captured as final values, so the background task uses them as
     * they were at call time even if the row is rebound meanwhile.
     */
    @Override
    public void deleteComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CommentItemView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleted(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Posted to the main thread's queue with zero delay, so the parent's handling runs later
        // even when deleted is called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentItemView_.super.deleted(position, adapter);
            }
        }, 0L);
    }

    @Override
    public void failed() {
        // Posting makes the parent's failure handling run on the main thread, whichever thread
        // reported the failure.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentItemView_.super.failed();
            }
        }, 0L);
    }

    @Override
    public void hideComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Same dispatch as deleteComment: the parent's hide request runs in the background and
        // errors go to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CommentItemView_.super.hideComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> moreComments) {
        // Inside the runnable, moreComments is the List parameter, not the View field of the same
        // name.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentItemView_.super.insertOtherComments(position, adapter, moreComments);
            }
        }, 0L);
    }

    @Override
    public void onTranslationButtonClicked() {
        // Because the parent's version runs off the main thread, any view change it makes must go
        // through a main-thread method such as the two update methods below.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CommentItemView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void report(final ContentReportType type, final String freetext) {
        // The type and freetext pass through unchanged; no null check is made on either here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CommentItemView_.super.report(type, freetext);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reported(final ContentReportType type) {
        // Posted to the main thread so the parent's handling of the report type runs where views
        // may be changed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentItemView_.super.reported(type);
            }
        }, 0L);
    }

    @Override
    public void unreport(final RestComment comment) {
        // The comment object is captured and handed to the parent on a background thread, so it is
        // shared between threads while the task runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CommentItemView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unreported(final RestComment unreportedComment) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentItemView_.super.unreported(unreportedComment);
            }
        }, 0L);
    }

    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        // Both text updates are posted to the main thread, so they may be called from the
        // background translation work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentItemView_.super.updateCommentTextToOriginal(originalText);
            }
        }, 0L);
    }

    @Override
    public void updateCommentTranslation(final String translatedText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentItemView_.super.updateCommentTranslation(translatedText);
            }
        }, 0L);
    }
}
