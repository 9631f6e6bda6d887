/*
 * Loading-footer view that completes ProfileCommentsLoadingFooter by injecting its dependencies,
 * inflating R.layout.loading_footer and binding every view field by id. The constructor fills the
 * injected fields: the fade animations, the window manager, the application and helper singletons
 * and the default EventBus. build() then inflates the layout, and the per-instance notifier calls
 * onViewChanged to look up the views. Action methods (blockUser, deleteComment, hideComment,
 * report, unreport, onTranslationButtonClicked) run the inherited logic on BackgroundExecutor.
 * Result callbacks (deleted, failed, insertOtherComments, reported, unreported and the two text
 * updates) run it on the main thread through UiThreadExecutor. Callers should create instances
 * through build(), because the plain constructor leaves the layout uninflated and the view fields
 * unset.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Final subclass that acts as its own HasViews source and OnViewChangedListener, so view binding
 * looks ids up on this view itself.
 */
public final class ProfileCommentsLoadingFooter_
    extends ProfileCommentsLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the views bound at most once, even when
     * both build() and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier: init_ registers this view on it, and onFinishInflate fires it once
     * the layout exists, which triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs init_ right after the base constructor so injected fields are set before anything else
     * uses them; the layout itself is not inflated here.
     */
    public ProfileCommentsLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view created in code gets no inflation callback;
     * without it the layout would stay empty and every bound view field null.
     */
    public static ProfileCommentsLoadingFooter build(Context context) {
        ProfileCommentsLoadingFooter_ instance = new ProfileCommentsLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // OnViewChangedNotifier holds a static current notifier; swapping in this instance's
        // notifier makes the following registration land on it, and the previous one is kept for
        // restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        prefsHelper = com.lantatia.tvshowtime.helper.PrefsHelper_.getInstance_(getContext());
        langHelper = com.lantatia.tvshowtime.helper.LangHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // initBaseView runs only after every injected field above is assigned, so it can rely on
        // them.
        initBaseView();
        // Restores the saved notifier so registrations made elsewhere afterwards do not attach to
        // this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Hands the inherited blocking logic to a BackgroundExecutor task with zero delay and returns
     * at once; the caller gets no result and cannot assume the work has finished.
     */
    @Override
    public void blockUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsLoadingFooter_.super.blockUser(userId);
                } catch (Throwable e) {
                    // A failure inside the task never reaches the caller, which has already
                    // returned; it goes to the thread's default uncaught exception handler
                    // instead.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background routing as blockUser; position and adapter are captured as final references
     * for the task to use when it runs.
     */
    @Override
    public void deleteComment(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsLoadingFooter_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posts the inherited deleted handling to the main thread with zero delay, so callers on any
     * thread, including background tasks, can invoke it.
     */
    @Override
    public void deleted(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsLoadingFooter_.super.deleted(position, adapter);
            }

        }
        , 0l);
    }

    /**
     * Hands the inherited failure handling to UiThreadExecutor so it runs on the main thread
     * whichever thread calls it.
     */
    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsLoadingFooter_.super.failed();
            }

        }
        , 0l);
    }

    /**
     * Background routing like deleteComment; exceptions end at the default uncaught handler, not
     * at the caller.
     */
    @Override
    public void hideComment(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsLoadingFooter_.super.hideComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the inherited insertion on the main thread; the comments list is captured by reference,
     * not copied, so changes to it before the task runs change what gets inserted.
     */
    @Override
    public void insertOtherComments(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter, final List<com.lantatia.tvshowtime.model.RestEntityObject> comments) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsLoadingFooter_.super.insertOtherComments(position, adapter, comments);
            }

        }
        , 0l);
    }

    /**
     * HasViews lookup used by onViewChanged; the unchecked cast means a view of the wrong type
     * fails with ClassCastException where the result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates the layout into this view and notifies the registered
        // listener; later calls go straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, after the views have been bound on the first
        // one.
        super.onFinishInflate();
    }

    /**
     * Runs the inherited translation handling on a background task with zero delay, so the click
     * handler returns immediately.
     */
    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsLoadingFooter_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Assigns each view field from the inflated layout by id; findViewById returns null for an id
     * the layout lacks, leaving that field null, and a view of another type throws
     * ClassCastException here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = hasViews.internalFindViewById(R.id.swipeLayout);
        // This id comes from the Material library's R class, not from the app's own.
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        mainBody = ((ViewGroup) hasViews.internalFindViewById(R.id.mainBody));
        commentWrapper = hasViews.internalFindViewById(R.id.commentWrapper);
        authorView = ((AuthorView) hasViews.internalFindViewById(R.id.avatar));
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
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
        footer = hasViews.internalFindViewById(R.id.footer);
        // loadingText is the binding this class has in place of the more-comments footer's
        // moreText.
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    /**
     * Runs the inherited report logic with its type and message on a background task, returning to
     * the caller at once.
     */
    @Override
    public void report(final com.lantatia.tvshowtime.model.ContentReportType type, final String message) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsLoadingFooter_.super.report(type, message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the inherited reported handling on the main thread via UiThreadExecutor with zero
     * delay.
     */
    @Override
    public void reported(final com.lantatia.tvshowtime.model.ContentReportType type) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsLoadingFooter_.super.reported(type);
            }

        }
        , 0l);
    }

    /**
     * Background routing like report, with the comment reference passed through unchanged.
     */
    @Override
    public void unreport(final com.lantatia.tvshowtime.model.RestComment  comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsLoadingFooter_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Main-thread routing like reported, with the same comment reference handed on.
     */
    @Override
    public void unreported(final com.lantatia.tvshowtime.model.RestComment  comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsLoadingFooter_.super.unreported(comment);
            }

        }
        , 0l);
    }

    /**
     * Shows the original text through the inherited method on the main thread, so background code
     * may call this directly.
     */
    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsLoadingFooter_.super.updateCommentTextToOriginal(originalText);
            }

        }
        , 0l);
    }

    /**
     * Shows a translation through the inherited method on the main thread, so background code may
     * call this directly.
     */
    @Override
    public void updateCommentTranslation(final String translatedText) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsLoadingFooter_.super.updateCommentTranslation(translatedText);
            }

        }
        , 0l);
    }

}
