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
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseButton;
import com.lantatia.tvshowtime.widget.BaseTextView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Inflates loading_footer, fills the view fields inherited from QuizItemView, and moves the
 * overridden methods onto a background thread or the UI thread.
 */
public final class QuizLoadingFooter_ extends QuizLoadingFooter implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static QuizLoadingFooter build(Context context) {
        QuizLoadingFooter_ instance = new QuizLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While this view's notifier is current, the listener is registered and initBaseView runs.
        // The previous notifier is restored after that.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each instance loads its own fade animations. Android context and service references are
        // set before initBaseView, which may use them.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // This guard makes loading_footer inflate once, whether onFinishInflate comes from build
        // or from XML inflation.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Looks up every view field in the hierarchy. Any id that loading_footer lacks leaves its
     * field null, because findViewById returns null when nothing matches.
     */
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        mainBody = ((ViewGroup) hasViews.internalFindViewById(R.id.mainBody));
        commentWrapper = hasViews.internalFindViewById(R.id.commentWrapper);
        authorView = ((AuthorView) hasViews.internalFindViewById(R.id.commentAuthor));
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
        coverImage = ((ImageView) hasViews.internalFindViewById(R.id.coverImage));
        quizLayout = hasViews.internalFindViewById(R.id.quizLayout);
        friendsImages = ((UsersMedalsView) hasViews.internalFindViewById(R.id.friendsImages));
        title = ((BaseTextView) hasViews.internalFindViewById(com.appboy.R.id.title));
        userScore = ((BaseTextView) hasViews.internalFindViewById(R.id.userScore));
        userText = ((BaseTextView) hasViews.internalFindViewById(R.id.userText));
        triviaIcons = ((ImageView) hasViews.internalFindViewById(R.id.triviaIcons));
        btLaunchQuiz = ((BaseButton) hasViews.internalFindViewById(R.id.btLaunchQuiz));
        quizBadge = ((TextView) hasViews.internalFindViewById(R.id.quizBadge));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
        // The listener is attached only if the inflated layout has btLaunchQuiz. Without this
        // check a missing button would throw here.
        if (btLaunchQuiz != null) {
            btLaunchQuiz.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    btLaunchQuiz();
                }
            });
        }
    }

    public static QuizLoadingFooter build(Context context, AttributeSet attrs) {
        QuizLoadingFooter_ instance = new QuizLoadingFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public QuizLoadingFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static QuizLoadingFooter build(Context context, AttributeSet attrs, int defStyle) {
        QuizLoadingFooter_ instance = new QuizLoadingFooter_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public QuizLoadingFooter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void blockUser(final int userId) {
        // Runs on a BackgroundExecutor thread, with no id, no delay and no serial key. Any
        // Throwable goes to the default uncaught-exception handler, so a failure surfaces as a
        // crash and is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    QuizLoadingFooter_.super.blockUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void computeScore(final RestQuizLeaderboard quizLeaderboard) {
        // Background thread with the same error handling as blockUser. The leaderboard is captured
        // as final for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    QuizLoadingFooter_.super.computeScore(quizLeaderboard);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void deleteComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Background thread. If the adapter or the position changes before the task runs, the task
        // still uses the values it captured.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    QuizLoadingFooter_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void deleted(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Runs on the main thread through UiThreadExecutor with no delay, because it updates the
        // adapter and the views. Exceptions are not caught here.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizLoadingFooter_.super.deleted(position, adapter);
            }
        }
        , 0);
    }

    @Override
    public void failed() {
        // Main thread, because it updates views.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizLoadingFooter_.super.failed();
            }
        }
        , 0);
    }

    @Override
    public void hideComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Background thread, with the same capture and error handling as deleteComment.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    QuizLoadingFooter_.super.hideComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> comments) {
        // Main thread, because it inserts into the adapter. The list is used as passed, without a
        // copy.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizLoadingFooter_.super.insertOtherComments(position, adapter, comments);
            }
        }
        , 0);
    }

    @Override
    public void onTranslationButtonClicked() {
        // Background thread. UI updates from its result must go through the UI-thread methods
        // below.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    QuizLoadingFooter_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void report(final ContentReportType type, final String title) {
        // Background thread. The type and title are captured as final for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    QuizLoadingFooter_.super.report(type, title);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void reported(final ContentReportType type) {
        // Main thread, because it updates views.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizLoadingFooter_.super.reported(type);
            }
        }
        , 0);
    }

    @Override
    public void setScore(final String score) {
        // Main thread, so a score worked out in the background can be shown safely.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizLoadingFooter_.super.setScore(score);
            }
        }
        , 0);
    }

    @Override
    public void unreport(final RestComment comment) {
        // Background thread, with the same error handling as blockUser.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    QuizLoadingFooter_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void unreported(final RestComment comment) {

        // Main thread, because it updates views.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizLoadingFooter_.super.unreported(comment);
            }
        }
        , 0);
    }

    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        // Main thread, because it sets text on a view.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizLoadingFooter_.super.updateCommentTextToOriginal(originalText);
            }
        }
        , 0);
    }

    @Override
    public void updateCommentTranslation(final String translatedText) {
        // Main thread, because it sets text on a view.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizLoadingFooter_.super.updateCommentTranslation(translatedText);
            }
        }
        , 0);
    }

}
