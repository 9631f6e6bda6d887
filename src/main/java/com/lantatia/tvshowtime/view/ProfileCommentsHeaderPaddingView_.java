/*
 * Adds inflation, view lookup and thread routing to the profile comment padding item. Constructors
 * run init_, which registers on this instance's notifier and loads the fade animations, window
 * manager, application, event bus and intent helper that the inherited comment code uses.
 * onFinishInflate inflates the padding layout once and notifies, and onViewChanged looks up every
 * comment child. The overridden callbacks move the parent's work to another thread: view updates
 * are posted to the main thread, and delete, report, unreport and the translation click run on the
 * background executor. Apart from reported called on the main thread, each of these calls returns
 * before the parent's work has run.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileCommentsHeaderPaddingView_
        extends ProfileCommentsHeaderPaddingView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so a later framework call does not inflate the padding
     * layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public ProfileCommentsHeaderPaddingView_(Context context) {
        super(context);
        init_();
    }

    public static ProfileCommentsHeaderPaddingView build(Context context) {
        ProfileCommentsHeaderPaddingView_ instance = new ProfileCommentsHeaderPaddingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_profile_header_padding, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below attaches to it, and restores
        // the previous one at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both animations come from the platform's fade resources.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        tzIntent = TZIntent_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id not present in the inflated padding layout leaves its field null.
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
    }

    @Override
    public void deleted(final int position, final TZAdapter adapter) {
        // Always posted, even from the main thread, so the parent's deleted runs after this call
        // returns, using the position and adapter captured at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileCommentsHeaderPaddingView_.super.deleted(position, adapter);
            }

        }, 0L);
    }

    @Override
    public void reported(final ContentReportType type) {
        // Unlike the other view callbacks, reported runs at once when already on the main thread
        // and is posted only from another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.reported(type);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileCommentsHeaderPaddingView_.super.reported(type);
                }

            }, 0L);
        }
    }

    @Override
    public void updateCommentTranslation(final String newText) {
        // Posting with zero delay queues the translated text for the main thread, where views may
        // be changed.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileCommentsHeaderPaddingView_.super.updateCommentTranslation(newText);
            }

        }, 0L);
    }

    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        // Restoring the original text is also posted, so it is never applied from a background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileCommentsHeaderPaddingView_.super.updateCommentTextToOriginal(originalText);
            }

        }, 0L);
    }

    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> objects) {
        // The objects list is captured by reference, so changes made to it before the task runs
        // are seen by the parent's insert.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileCommentsHeaderPaddingView_.super.insertOtherComments(position, adapter, objects);
            }

        }, 0L);
    }

    @Override
    public void unreported(final RestComment comment) {
        // Posted to the main thread like the other view updates, so a background task may call it
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileCommentsHeaderPaddingView_.super.unreported(comment);
            }

        }, 0L);
    }

    @Override
    public void failed() {
        // failed is posted as well, so error handling that touches views can be triggered from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileCommentsHeaderPaddingView_.super.failed();
            }

        }, 0L);
    }

    @Override
    public void deleteComment(final int position, final TZAdapter adapter) {
        // The parent's delete runs off the main thread, and this method returns before the delete
        // has run.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderPaddingView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void report(final ContentReportType type, final String text) {
        // The report type and text are captured and passed unchanged to the parent on a background
        // thread.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderPaddingView_.super.report(type, text);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void onTranslationButtonClicked() {
        // The parent's click handling runs off the main thread, so any view change from there must
        // go through one of the posting methods above.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderPaddingView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }


    @Override
    public void unreport(final RestComment comment) {
        // Unreporting runs in the background with the comment captured at call time, and errors
        // follow the same handler path as the other background tasks.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderPaddingView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }

}
