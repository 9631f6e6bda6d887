/*
 * Completes the profile comments header. It inflates header_profile_comments and looks up both the
 * comment fields inherited from CommentItemView and the header's text and spinner fields. It sets
 * windowManager, app, bus and tzIntent before initBaseView runs. Its overrides choose the thread
 * for inherited work. deleted, reported, updateCommentTranslation, updateCommentTextToOriginal,
 * insertOtherComments, unreported and failed run on the main thread. deleteComment, report,
 * onTranslationButtonClicked and unreport run on a background executor. Callers can call any of
 * them from either thread; each is moved to its own thread before the superclass method runs.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.rest.PostReportComment;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileCommentsHeaderItemView_
    extends ProfileCommentsHeaderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen only once; later onFinishInflate calls go straight to the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileCommentsHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileCommentsHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileCommentsHeaderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Each factory builds the header and then calls onFinishInflate, so the header it returns
     * already has its views looked up.
     */
    public static ProfileCommentsHeaderItemView build(Context context) {
        ProfileCommentsHeaderItemView_ instance = new ProfileCommentsHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflates header_profile_comments into this view on the first call only. It then notifies
     * listeners, so onViewChanged fills the fields before the superclass's onFinishInflate runs.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_profile_comments, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Dependencies are set while this instance's notifier is installed. initBaseView runs last,
     * after windowManager, app, bus and tzIntent are set, and the previous static notifier is put
     * back afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        // The bus is the process-wide default EventBus, so it is shared with every other caller of
        // getDefault.
        bus = EventBus.getDefault();
        tzIntent = TZIntent_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileCommentsHeaderItemView build(Context context, AttributeSet attrs) {
        ProfileCommentsHeaderItemView_ instance = new ProfileCommentsHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileCommentsHeaderItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileCommentsHeaderItemView_ instance = new ProfileCommentsHeaderItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The comment fields are looked up in the same header layout; any id the layout lacks
        // leaves its field null.
        layout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout));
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
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
        // text, spinnerWrapper and spinner are the header's own fields, and bind switches between
        // them.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        spinnerWrapper = hasViews.internalFindViewById(R.id.spinnerWrapper);
        spinner = ((Spinner) hasViews.internalFindViewById(R.id.spinner));
    }

    @Override
    public void deleted(final int position, final TZAdapter adapter) {
        // Handed to UiThreadExecutor with no delay and no thread check, unlike reported, so the
        // parent's deleted runs on the main thread whatever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileCommentsHeaderItemView_.super.deleted(position, adapter);
            }
        }, 0L);
    }

    @Override
    public void reported(final ContentReportType type) {
        // Runs the parent directly when already on the main thread, and posts to the main thread
        // only when called from another thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.reported(type);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileCommentsHeaderItemView_.super.reported(type);
                }
            }, 0L);
        }
    }

    @Override
    public void updateCommentTranslation(final String translatedText) {
        // The translated text is captured by the task, and the parent applies it on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileCommentsHeaderItemView_.super.updateCommentTranslation(translatedText);
            }
        }, 0L);
    }

    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileCommentsHeaderItemView_.super.updateCommentTextToOriginal(originalText);
            }
        }, 0L);
    }

    /**
     * Position, adapter and list are captured just as they are passed. The list is not copied, so
     * changes made to it before the task runs are seen by the parent.
     */
    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> comments) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileCommentsHeaderItemView_.super.insertOtherComments(position, adapter, comments);
            }
        }, 0L);
    }

    @Override
    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileCommentsHeaderItemView_.super.unreported(comment);
            }
        }, 0L);
    }

    /**
     * Takes no arguments; the parent's failure handling just moves to the main thread.
     */
    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileCommentsHeaderItemView_.super.failed();
            }
        }, 0L);
    }

    @Override
    public void deleteComment(final int position, final TZAdapter adapter) {
        // Runs the parent's delete as a BackgroundExecutor task with no delay, so this method
        // returns before the delete finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderItemView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    // Any Throwable from the parent goes to the default uncaught exception handler
                    // instead of ending inside the executor, so a failure shows up as it would on
                    // an ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void report(final ContentReportType type, final String text) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Inside the task, text is the String parameter, which hides the header's
                    // TextView field of the same name.
                    ProfileCommentsHeaderItemView_.super.report(type, text);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the parent's onTranslationButtonClicked as a background task, and any
                    // failure is passed on the same way as in deleteComment.
                    ProfileCommentsHeaderItemView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void unreport(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The comment reference is captured as passed and given to the parent's
                    // unreport off the main thread.
                    ProfileCommentsHeaderItemView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
