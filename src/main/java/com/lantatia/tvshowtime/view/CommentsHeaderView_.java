/*
 * Subclass that turns CommentsHeaderView into a working view. Its constructors call init_, which
 * fills injected fields and registers this object with a private OnViewChangedNotifier. Its build
 * factories call onFinishInflate, which inflates header_comments once and fires the notifier so
 * onViewChanged binds every child-view field, including profileImage and reactTo. The inherited
 * action methods are overridden to run the parent code on BackgroundExecutor or on the main thread
 * via UiThreadExecutor, and they return without waiting.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentsHeaderView_
    extends CommentsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier that delivers the single onViewChanged call after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * A view built in code never gets onFinishInflate from an inflater, so the factory calls it.
     * Otherwise the bind methods in CommentsHeaderView would hit null fields.
     */
    public static CommentsHeaderView build(Context context) {
        CommentsHeaderView_ instance = new CommentsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public CommentsHeaderView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // With this view as root, the header_comments children become direct children here and
            // can be found by findViewById.
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.header_comments, this);
            // Must come after the inflate call; notifying earlier would bind nulls.
            onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
        }
        // The parent's onFinishInflate runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one so the static registration
        // below targets it. The earlier notifier is restored at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        
        OnViewChangedNotifier.registerOnViewChangedListener(this);
            // Animations, the window service, shared singletons and the default EventBus are
            // assigned before initBaseView, which runs last in this block.
            this.fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            this.fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            this.windowManager = ((WindowManager) getContext().getSystemService("window"));
            this.app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
            this.trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
            this.tzIntent = com.lantatia.tvshowtime.helper.TZIntent_.getInstance_(getContext());
            this.prefsHelper = com.lantatia.tvshowtime.helper.PrefsHelper_.getInstance_(getContext());
            this.langHelper = com.lantatia.tvshowtime.helper.LangHelper_.getInstance_(getContext());
            this.bus = org.greenrobot.eventbus.EventBus.getDefault();
            // Child views are not inflated yet at this point, so only the injected fields are set.
            initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Attribute-set variant. It returns a view that is already inflated and bound.
     */
    public static CommentsHeaderView build(Context context, AttributeSet attrs) {
        CommentsHeaderView_ instance = new CommentsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public CommentsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CommentsHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CommentsHeaderView_ instance = new CommentsHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public CommentsHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Binds every child by id after inflation. Missing ids leave fields null, and a mismatched
     * view class throws ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.swipeLayout);
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        mainBody = ((ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.mainBody));
        commentWrapper = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentWrapper);
        authorView = ((AuthorView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.authorView));
        commentContent = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentContent));
        // Here the simple name commentText resolves to the field declared in CommentsHeaderView,
        // the nearest declaration, so that is the field this lookup fills.
        commentText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentText));
        btTranslate = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btTranslate));
        commentAbout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentAbout);
        commentAboutShow = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentAboutShow));
        commentAboutEpisode = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentAboutEpisode));
        commentImage = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentImage);
        memeImage = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.memeImage));
        loading = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading);
        spoilerProtect = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.spoilerProtect);
        spoilerTitle = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.spoilerTitle));
        spoilerText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.spoilerText));
        showComment = ((Button) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.showComment));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.actionBarView));
        repliesWrapper = ((ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.repliesWrapper));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.repliesPreview));
        moreComments = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.moreCommentsText));
        // These two lookups fill the fields CommentsHeaderView declares, and
        // CommentsHeaderView.bind then uses them.
        profileImage = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.profileImage));
        reactTo = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.reactTo));
    }

    /**
     * Unchecked generic cast. Type errors surface at the assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void blockUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsHeaderView_.super.blockUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleted(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsHeaderView_.super.deleted(position, adapter);
            }

        }, 0);
    }

    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsHeaderView_.super.updateCommentTextToOriginal(originalText);
            }

        }, 0);
    }

    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsHeaderView_.super.failed();
            }

        }, 0);
    }

    @Override
    public void report(final ContentReportType type, final String message) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsHeaderView_.super.report(type, message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void hideComment(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsHeaderView_.super.hideComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateCommentTranslation(final String body) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsHeaderView_.super.updateCommentTranslation(body);
            }

        }, 0);
    }

    @Override
    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsHeaderView_.super.unreported(comment);
            }

        }, 0);
    }

    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsHeaderView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteComment(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsHeaderView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void insertOtherComments(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter, final List<com.lantatia.tvshowtime.model.RestEntityObject> comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsHeaderView_.super.insertOtherComments(position, adapter, comment);
            }

        }, 0);
    }

    @Override
    public void reported(final ContentReportType reportType) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsHeaderView_.super.reported(reportType);
            }

        }, 0);
    }

    @Override
    public void unreport(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsHeaderView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
