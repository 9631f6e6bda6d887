/*
 * Binds the comment-with-videos item layout into the fields of CommentsVideosItemView and moves
 * some of its methods onto other threads. Each constructor creates a per-instance
 * OnViewChangedNotifier and calls init_, which fills the injected fields and registers this view
 * as listener. onFinishInflate then inflates item_comments_videos once and notifies, so
 * onViewChanged can look up every child and call initViews. Result callbacks are queued on the UI
 * thread, and request methods run the superclass code on BackgroundExecutor. The view is
 * registered with the default EventBus only while attached to a window.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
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
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CommentsVideosItemView_ extends CommentsVideosItemView implements HasViews, OnViewChangedListener {

    /**
     * Stays true after the first onFinishInflate, so the layout is inflated and the views bound at
     * most once. This holds whether build or the framework's XML inflation makes the call.
     */
    private boolean alreadyInflated_;
    /**
     * Notifier that init_ registers this view on; notifyViewChanged on it is what reaches
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_;

    /**
     * Each constructor sets the flag and the notifier after super and before init_, because init_
     * needs the notifier to exist when it registers the listener.
     */
    public CommentsVideosItemView_(Context context) {
        super(context);
        alreadyInflated_ = false;
        onViewChangedNotifier_ = new OnViewChangedNotifier();
        init_();
    }

    public CommentsVideosItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        alreadyInflated_ = false;
        onViewChangedNotifier_ = new OnViewChangedNotifier();
        init_();
    }

    public CommentsVideosItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alreadyInflated_ = false;
        onViewChangedNotifier_ = new OnViewChangedNotifier();
        init_();
    }

    /**
     * Use this rather than new. It calls onFinishInflate itself, so the returned view already has
     * its children inflated and its fields bound; a view made only with new stays empty until that
     * call.
     */
    public static CommentsVideosItemView build(Context context) {
        CommentsVideosItemView_ instance = new CommentsVideosItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The layout is inflated into this view before the notifier fires, so internalFindViewById
        // can find the children in onViewChanged. super.onFinishInflate still runs on every call,
        // repeated ones included.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_comments_videos, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the current one so registerOnViewChangedListener binds to it,
     * then sets the animations, services, app, TZIntent_ and EventBus fields before initActivity.
     * Last, it puts back whichever notifier was current before, so views set up later do not
     * register with this one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static CommentsVideosItemView build(Context context, AttributeSet attrs) {
        CommentsVideosItemView_ instance = new CommentsVideosItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CommentsVideosItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CommentsVideosItemView_ instance = new CommentsVideosItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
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
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionbar));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
        videosList = ((RecyclerView) hasViews.internalFindViewById(R.id.videosList));
        initViews();
    }

    @Override
    public void deleted(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsVideosItemView_.super.deleted(position, adapter);
            }
        }, 0);
    }

    @Override
    public void reported(final ContentReportType type) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsVideosItemView_.super.reported(type);
            }
        }, 0);
    }

    @Override
    public void updateCommentTranslation(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsVideosItemView_.super.updateCommentTranslation(result);
            }
        }, 0);
    }

    @Override
    public void updateCommentTextToOriginal(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsVideosItemView_.super.updateCommentTextToOriginal(text);
            }
        }, 0);
    }

    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsVideosItemView_.super.insertOtherComments(position, adapter, list);
            }
        }, 0);
    }

    @Override
    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsVideosItemView_.super.unreported(comment);
            }
        }, 0);
    }

    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsVideosItemView_.super.failed();
            }
        }, 0);
    }

    @Override
    public void deleteComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsVideosItemView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void report(final ContentReportType type, final String extra) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsVideosItemView_.super.report(type, extra);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsVideosItemView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void unreport(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsVideosItemView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering before super.onDetachedFromWindow stops event delivery before the view
        // tears down, and keeps the bus from holding a reference to a detached view.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }
}
