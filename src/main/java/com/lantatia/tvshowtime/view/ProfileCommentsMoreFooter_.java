/*
 * More-comments footer view that completes ProfileCommentsMoreFooter by injecting its
 * dependencies, inflating R.layout.item_profile_comments_footer and binding its view fields,
 * moreText included. The constructor sets the injected fields: animations, the window manager, the
 * application and helper singletons and the default EventBus. build() then inflates the layout,
 * and this instance's notifier triggers onViewChanged. The inherited bind methods are not
 * overridden, so their counting logic runs unchanged once views are bound. Action methods run the
 * inherited code on BackgroundExecutor, and result callbacks run it on the main thread through
 * UiThreadExecutor. Instances should come from build(), since the plain constructor inflates
 * nothing.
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
 * Final subclass serving as its own HasViews and OnViewChangedListener, so ids are resolved
 * against this view.
 */
public final class ProfileCommentsMoreFooter_
    extends ProfileCommentsMoreFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and view binding happen once only, even when onFinishInflate is called both
     * by build() and by the framework.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier owned by this instance; init_ registers the view on it and onFinishInflate fires it
     * after inflating.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Sets the injected fields through init_ immediately after the base constructor; no layout
     * exists yet at this point.
     */
    public ProfileCommentsMoreFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Inflation has to be triggered by hand for a view built in code; skipping it would leave
     * moreText and footer null, and bind would then throw on them.
     */
    public static ProfileCommentsMoreFooter build(Context context) {
        ProfileCommentsMoreFooter_ instance = new ProfileCommentsMoreFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this instance's notifier the static current one so the registration below attaches
        // to it, keeping the old one to restore.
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
        // initBaseView is called last, once all injected fields above hold their values.
        initBaseView();
        // Puts the earlier notifier back so later registrations elsewhere do not reach this view.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Starts the inherited blocking logic on a background task with zero delay; the method returns
     * before that work is done.
     */
    @Override
    public void blockUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsMoreFooter_.super.blockUser(userId);
                } catch (Throwable e) {
                    // Failures are sent to the default uncaught exception handler, because the
                    // caller has already returned and cannot catch them.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background routing like blockUser, with position and adapter captured as final for the task.
     */
    @Override
    public void deleteComment(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsMoreFooter_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Main-thread routing of the inherited deleted handling, so any thread may call it.
     */
    @Override
    public void deleted(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsMoreFooter_.super.deleted(position, adapter);
            }

        }
        , 0l);
    }

    /**
     * Runs the inherited failure handling on the main thread through UiThreadExecutor, whichever
     * thread calls it.
     */
    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsMoreFooter_.super.failed();
            }

        }
        , 0l);
    }

    /**
     * Runs the inherited hiding logic on a background task; errors end at the default uncaught
     * handler.
     */
    @Override
    public void hideComment(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsMoreFooter_.super.hideComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The comments list is captured by reference, so the inherited insertion on the main thread
     * sees any change made to it before the task runs.
     */
    @Override
    public void insertOtherComments(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter, final List<com.lantatia.tvshowtime.model.RestEntityObject> comments) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsMoreFooter_.super.insertOtherComments(position, adapter, comments);
            }

        }
        , 0l);
    }

    /**
     * Generic lookup for onViewChanged; the unchecked cast defers any type mismatch to the
     * assignment that receives the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // First call only: inflates the footer layout into this view and notifies the listener so
        // fields get bound.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_comments_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called every time, after binding on the first call.
        super.onFinishInflate();
    }

    /**
     * Starts the inherited translation handling on a background task so the click returns
     * immediately.
     */
    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsMoreFooter_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Binds each field by id; an id absent from item_profile_comments_footer yields null from
     * findViewById, and a view of the wrong type throws ClassCastException here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = hasViews.internalFindViewById(R.id.swipeLayout);
        // Resolved from the Material library's R class rather than the app's.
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
        // footer and moreText are the two fields that the inherited bind(TZRecyclerAdapter, ...)
        // writes to.
        footer = hasViews.internalFindViewById(R.id.footer);
        moreText = ((TextView) hasViews.internalFindViewById(R.id.moreText));
    }

    /**
     * Runs the inherited report logic with type and message on a background task.
     */
    @Override
    public void report(final com.lantatia.tvshowtime.model.ContentReportType type, final String message) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsMoreFooter_.super.report(type, message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Main-thread routing of the inherited reported handling with zero delay.
     */
    @Override
    public void reported(final com.lantatia.tvshowtime.model.ContentReportType type) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsMoreFooter_.super.reported(type);
            }

        }
        , 0l);
    }

    /**
     * Background routing like report; the comment reference is passed on unchanged.
     */
    @Override
    public void unreport(final com.lantatia.tvshowtime.model.RestComment  comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            public void execute() {
                try {
                    ProfileCommentsMoreFooter_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Main-thread routing like reported, for the given comment.
     */
    @Override
    public void unreported(final com.lantatia.tvshowtime.model.RestComment  comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsMoreFooter_.super.unreported(comment);
            }

        }
        , 0l);
    }

    /**
     * Puts back the original text through the inherited method on the main thread.
     */
    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsMoreFooter_.super.updateCommentTextToOriginal(originalText);
            }

        }
        , 0l);
    }

    /**
     * Shows translated text through the inherited method on the main thread, so background code
     * can call it directly.
     */
    @Override
    public void updateCommentTranslation(final String translatedText) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfileCommentsMoreFooter_.super.updateCommentTranslation(translatedText);
            }

        }
        , 0l);
    }

}
