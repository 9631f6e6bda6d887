/*
 * Wires CommentsLoadingFooter to its layout and services. The constructor runs init_, which fills
 * the inherited helper fields and registers this object for view callbacks. build then calls
 * onFinishInflate, which inflates loading_footer once and lets onViewChanged look up the child
 * views by id. The remaining overrides only pick a thread: blockUser, deleteComment, hideComment,
 * report, unreport and onTranslationButtonClicked run their superclass body on BackgroundExecutor.
 * deleted, failed, insertOtherComments, reported, unreported and the two comment-text updates run
 * theirs on the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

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

public final class CommentsLoadingFooter_
    extends CommentsLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so inflation and view lookup happen only once, even if
     * onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that holds this view as its listener until onFinishInflate fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * A caller using this constructor directly must still call onFinishInflate, as build does.
     * Otherwise loadingText and footer stay unset and bind throws on them.
     */
    public CommentsLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructs the view, then forces inflation and view lookup before returning it typed as
     * CommentsLoadingFooter.
     */
    public static CommentsLoadingFooter build(Context context) {
        CommentsLoadingFooter_ instance = new CommentsLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Makes this instance's notifier the static current one, so registerOnViewChangedListener
     * attaches this view to it. Restoring the previous notifier at the end leaves any enclosing
     * view's notifier in place for that view's own registrations.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Inherited fields are assigned here, before initBaseView runs and before any layout is
        // inflated.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Runs while this instance's notifier is still current, so any listener registered inside
        // it attaches to this view.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Runs the superclass body on a background thread. Any Throwable is handed to the default
     * uncaught exception handler, so it is not swallowed by the executor thread.
     */
    @Override
    public void blockUser(final int uid) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CommentsLoadingFooter_.super.blockUser(uid);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background pattern as blockUser; position and adapter reach the superclass unchanged.
     */
    @Override
    public void deleteComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CommentsLoadingFooter_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs the superclass deletion handler on the UI thread with no delay, whichever thread calls
     * deleted.
     */
    @Override
    public void deleted(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CommentsLoadingFooter_.super.deleted(position, adapter);
            }

        }
        , 0);
    }

    /**
     * UI-thread wrapper for the failure callback.
     */
    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CommentsLoadingFooter_.super.failed();
            }

        }
        , 0);
    }

    /**
     * Background wrapper, like deleteComment.
     */
    @Override
    public void hideComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CommentsLoadingFooter_.super.hideComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs on the UI thread with the same position, adapter and list. The list is passed by
     * reference, so changes made to it before the task runs are seen by the superclass.
     */
    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> otherComments) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CommentsLoadingFooter_.super.insertOtherComments(position, adapter, otherComments);
            }

        }
        , 0);
    }

    /**
     * The unchecked cast lets onViewChanged assign results straight to typed fields. A field whose
     * type does not match the view found fails with ClassCastException at that assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The first call inflates loading_footer into this view and fires onViewChanged.
     * super.onFinishInflate runs on every call.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            // Fired only after inflation, so internalFindViewById can find the children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Background wrapper for the translation action.
     */
    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CommentsLoadingFooter_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Looks up every comment-row field by id in the inflated layout. findViewById returns null for
     * any id the layout lacks, leaving that field null. bind here uses only footer and
     * loadingText.
     */
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = hasViews.internalFindViewById(R.id.swipeLayout);
        layout = hasViews.internalFindViewById(R.id.layout);
        mainBody = hasViews.internalFindViewById(R.id.mainBody);
        commentWrapper = hasViews.internalFindViewById(R.id.commentWrapper);
        authorView = hasViews.internalFindViewById(R.id.authorView);
        commentContent = hasViews.internalFindViewById(R.id.comment_content);
        commentText = hasViews.internalFindViewById(R.id.comment_text);
        btTranslate = hasViews.internalFindViewById(R.id.btTranslate);
        commentAbout = hasViews.internalFindViewById(R.id.commentAbout);
        commentAboutShow = hasViews.internalFindViewById(R.id.commentAboutShow);
        commentAboutEpisode = hasViews.internalFindViewById(R.id.commentAboutEpisode);
        commentImage = hasViews.internalFindViewById(R.id.comment_image);
        memeImage = hasViews.internalFindViewById(R.id.memeImage);
        loading = hasViews.internalFindViewById(R.id.loading);
        spoilerProtect = hasViews.internalFindViewById(R.id.spoilerProtect);
        spoilerTitle = hasViews.internalFindViewById(R.id.spoilerTitle);
        spoilerText = hasViews.internalFindViewById(R.id.spoilerText);
        showComment = hasViews.internalFindViewById(R.id.showComment);
        actionBarView = hasViews.internalFindViewById(R.id.actionBarView);
        repliesWrapper = hasViews.internalFindViewById(R.id.repliesWrapper);
        repliesPreview = hasViews.internalFindViewById(R.id.repliesPreview);
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        moreCommentsText = hasViews.internalFindViewById(R.id.moreCommentsText);
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = hasViews.internalFindViewById(R.id.loadingText);
    }

    /**
     * Background wrapper for reporting content.
     */
    @Override
    public void report(final ContentReportType type, final String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CommentsLoadingFooter_.super.report(type, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * UI-thread wrapper for the report result.
     */
    @Override
    public void reported(final ContentReportType type) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CommentsLoadingFooter_.super.reported(type);
            }

        }
        , 0);
    }

    /**
     * Background wrapper for unreporting.
     */
    @Override
    public void unreport(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CommentsLoadingFooter_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * UI-thread wrapper for the unreport result.
     */
    @Override
    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CommentsLoadingFooter_.super.unreported(comment);
            }

        }
        , 0);
    }

    /**
     * Text updates touch views, so they run on the UI thread.
     */
    @Override
    public void updateCommentTextToOriginal(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CommentsLoadingFooter_.super.updateCommentTextToOriginal(text);
            }

        }
        , 0);
    }

    /**
     * UI-thread wrapper, like updateCommentTextToOriginal.
     */
    @Override
    public void updateCommentTranslation(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                CommentsLoadingFooter_.super.updateCommentTranslation(text);
            }

        }
        , 0);
    }

}
