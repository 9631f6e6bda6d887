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

public final class QuizItemView_ extends QuizItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single run. onFinishInflate() can be reached both from build() and from
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code is not inflated from XML, so the framework never calls
     * onFinishInflate(). Calling it here is what inflates the layout and binds the fields.
     */
    public static QuizItemView build(Context context) {
        QuizItemView_ instance = new QuizItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizItemView build(Context context, AttributeSet attrs) {
        QuizItemView_ instance = new QuizItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizItemView build(Context context, AttributeSet attrs, int defStyle) {
        QuizItemView_ instance = new QuizItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void blockUser(final int author) {
        // Runs the parent's method on a background thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    QuizItemView_.super.blockUser(author);
                } catch (Throwable e) {
                    // Hands failures to the default uncaught-exception handler so they behave as
                    // an uncaught error on that thread instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void computeScore(final RestQuizLeaderboard quizLeaderboard) {
        // Every later call to computeScore(), including the one from bind(), ends up here and
        // returns before the score is computed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    QuizItemView_.super.computeScore(quizLeaderboard);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void deleteComment(final int comment, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    QuizItemView_.super.deleteComment(comment, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void deleted(final int comment, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Posts the parent's method to the main thread with no delay. The caller may be on any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizItemView_.super.deleted(comment, adapter);
            }
        }
        , 0L);
    }

    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizItemView_.super.failed();
            }
        }
        , 0L);
    }

    public void hideComment(final int comment, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    QuizItemView_.super.hideComment(comment, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void insertOtherComments(final int resource, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> found) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizItemView_.super.insertOtherComments(resource, adapter, found);
            }
        }
        , 0L);
    }

    private void init_() {
        // Makes this view's notifier current so the registration below attaches to it. The
        // previous one is restored at the end so views created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Collaborators are assigned before initBaseView() so that it can use them.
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

    /**
     * Unchecked cast: the caller's target type decides T. A view of another type throws
     * ClassCastException at the assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation and field binding must finish before super.onFinishInflate() runs, so the
            // parents see their views already set.
            inflate(getContext(), R.layout.item_quiz, this);
            onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
        }
        super.onFinishInflate();
    }

    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    QuizItemView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Covers the fields of the comment view this class extends as well as the quiz fields. An id
     * missing from item_quiz leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = ((View) hasViews.internalFindViewById(R.id.layout));
        mainBody = ((ViewGroup) hasViews.internalFindViewById(R.id.mainBody));
        commentWrapper = ((View) hasViews.internalFindViewById(R.id.commentWrapper));
        authorView = ((AuthorView) hasViews.internalFindViewById(R.id.authorView));
        commentContent = ((LinearLayout) hasViews.internalFindViewById(R.id.commentContent));
        commentText = ((TextView) hasViews.internalFindViewById(R.id.commentText));
        btTranslate = ((TextView) hasViews.internalFindViewById(R.id.btTranslate));
        commentAbout = ((View) hasViews.internalFindViewById(R.id.commentAbout));
        commentAboutShow = ((TextView) hasViews.internalFindViewById(R.id.commentAboutShow));
        commentAboutEpisode = ((TextView) hasViews.internalFindViewById(R.id.commentAboutEpisode));
        commentImage = ((View) hasViews.internalFindViewById(R.id.commentImage));
        memeImage = ((ImageView) hasViews.internalFindViewById(R.id.memeImage));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        spoilerProtect = ((View) hasViews.internalFindViewById(R.id.spoilerProtect));
        spoilerTitle = ((TextView) hasViews.internalFindViewById(R.id.spoilerTitle));
        spoilerText = ((TextView) hasViews.internalFindViewById(R.id.spoilerText));
        showComment = ((Button) hasViews.internalFindViewById(R.id.showComment));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        repliesWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.repliesWrapper));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        moreComments = ((View) hasViews.internalFindViewById(R.id.moreComments));
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
        coverImage = ((ImageView) hasViews.internalFindViewById(R.id.coverImage));
        quizLayout = ((View) hasViews.internalFindViewById(R.id.quizLayout));
        friendsImages = ((UsersMedalsView) hasViews.internalFindViewById(R.id.friendsImages));
        title = ((BaseTextView) hasViews.internalFindViewById(R.id.title));
        userScore = ((BaseTextView) hasViews.internalFindViewById(R.id.userScore));
        userText = ((BaseTextView) hasViews.internalFindViewById(R.id.userText));
        triviaIcons = ((ImageView) hasViews.internalFindViewById(R.id.triviaIcons));
        btLaunchQuiz = ((BaseButton) hasViews.internalFindViewById(R.id.btLaunchQuiz));
        quizBadge = ((TextView) hasViews.internalFindViewById(R.id.quizBadge));
        if (btLaunchQuiz != null) {
            // Sends button taps to btLaunchQuiz(). It is attached only when the button exists in
            // the layout.
            btLaunchQuiz.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    QuizItemView_.this.btLaunchQuiz();
                }
            });
        }
    }

    public void report(final ContentReportType reportType, final String msg) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    QuizItemView_.super.report(reportType, msg);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void reported(final ContentReportType reportType) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizItemView_.super.reported(reportType);
            }
        }
        , 0L);
    }

    public void setScore(final String score) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizItemView_.super.setScore(score);
            }
        }
        , 0L);
    }

    public void unreport(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    QuizItemView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizItemView_.super.unreported(comment);
            }
        }
        , 0L);
    }

    public void updateCommentTextToOriginal(final String comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizItemView_.super.updateCommentTextToOriginal(comment);
            }
        }
        , 0L);
    }

    public void updateCommentTranslation(final String comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                QuizItemView_.super.updateCommentTranslation(comment);
            }
        }
        , 0L);
    }

}
