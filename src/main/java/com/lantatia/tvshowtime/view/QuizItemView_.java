/*
 * Subclass that makes QuizItemView usable. Its constructors assign the injected collaborators, its
 * first onFinishInflate inflates item_quiz and fills every view field, and it overrides each
 * threaded method so callers never pick a thread. Construction runs init_, which registers this
 * view with its own notifier. Inflation then fires that notifier, onViewChanged looks the views up
 * and wires the button click, and only after that does the superclass finish step run. Work that
 * belongs off the main thread goes to BackgroundExecutor, with any throwable forwarded to the
 * default uncaught handler, and methods that touch views are posted through UiThreadExecutor.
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
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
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
 * Inflates R.layout.item_quiz into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class QuizItemView_
    extends QuizItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    /**
     * Holds this view as a listener from init_ onward; notifyViewChanged in onFinishInflate calls
     * back onViewChanged with this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The constructors only inject collaborators, so the view fields stay null until
     * onFinishInflate runs.
     */
    public QuizItemView_(Context context) {
        super(context);
        init_();
    }

    public QuizItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuizItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns the base type with the layout already inflated and every view field looked up.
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

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches item_quiz's children directly under this view, which serves as both parent
            // and root.
            inflate(getContext(), R.layout.item_quiz, this);
            // Fires onViewChanged so the fields are filled before the superclass finish step below
            // runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including a second one that skips inflation, so the superclass step
        // is never lost.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one so the registration below goes to it, and
        // keeps the previous notifier so the last line can restore it, leaving the shared current
        // notifier as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigns the collaborators declared in the superclasses: the window manager, the default
        // EventBus, the platform fade animations, the helper singletons and the application
        // instance.
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        bus = EventBus.getDefault();
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        langHelper = LangHelper_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Called only after every injected field above has been assigned.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: a view of a different type surfaces as a ClassCastException where the result
     * is assigned.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Fills both the comment-row fields inherited from the superclasses and this class's quiz
     * fields by id; an id missing from the inflated layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        repliesWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.repliesWrapper));
        mainBody = ((ViewGroup) hasViews.internalFindViewById(R.id.mainBody));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        commentContent = ((LinearLayout) hasViews.internalFindViewById(R.id.commentContent));
        layout = hasViews.internalFindViewById(R.id.layout);
        commentWrapper = hasViews.internalFindViewById(R.id.commentWrapper);
        commentAbout = hasViews.internalFindViewById(R.id.commentAbout);
        commentImage = hasViews.internalFindViewById(R.id.commentImage);
        spoilerProtect = hasViews.internalFindViewById(R.id.spoilerProtect);
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        loading = hasViews.internalFindViewById(R.id.loading);
        commentText = ((TextView) hasViews.internalFindViewById(R.id.commentText));
        commentAboutEpisode = ((TextView) hasViews.internalFindViewById(R.id.commentAboutEpisode));
        commentAboutShow = ((TextView) hasViews.internalFindViewById(R.id.commentAboutShow));
        spoilerText = ((TextView) hasViews.internalFindViewById(R.id.spoilerText));
        spoilerTitle = ((TextView) hasViews.internalFindViewById(R.id.spoilerTitle));
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
        btTranslate = ((TextView) hasViews.internalFindViewById(R.id.btTranslate));
        showComment = ((Button) hasViews.internalFindViewById(R.id.showComment));
        memeImage = ((ImageView) hasViews.internalFindViewById(R.id.memeImage));
        authorView = ((AuthorView) hasViews.internalFindViewById(R.id.authorView));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        coverImage = ((ImageView) hasViews.internalFindViewById(R.id.coverImage));
        triviaIcons = ((ImageView) hasViews.internalFindViewById(R.id.triviaIcons));
        btLaunchQuiz = ((BaseButton) hasViews.internalFindViewById(R.id.btLaunchQuiz));
        userText = ((BaseTextView) hasViews.internalFindViewById(R.id.userText));
        title = ((BaseTextView) hasViews.internalFindViewById(R.id.title));
        userScore = ((BaseTextView) hasViews.internalFindViewById(R.id.userScore));
        quizLayout = hasViews.internalFindViewById(R.id.quizLayout);
        friendsImages = ((UsersMedalsView) hasViews.internalFindViewById(R.id.friendsImages));
        quizBadge = ((TextView) hasViews.internalFindViewById(R.id.quizBadge));
        {
            View view_btLaunchQuiz = hasViews.internalFindViewById(R.id.btLaunchQuiz);
            // The click listener is attached only when the button exists in the layout, and it
            // delegates to btLaunchQuiz().
            if (view_btLaunchQuiz != null) {
                view_btLaunchQuiz.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuizItemView_.this.btLaunchQuiz();
                    }
                });
            }
        }
    }

    /**
     * Returns at once; the superclass computeScore runs on a pool thread, and its setScore call is
     * then posted back to the UI thread by the override below.
     */
    @Override
    public void computeScore(final RestQuizLeaderboard quizLeaderboard) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizItemView_.super.computeScore(quizLeaderboard);
                } catch (final Throwable e) {
                    // A throwable from the task goes to the default uncaught exception handler
                    // rather than ending silently on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posts the superclass setScore to the main thread with no delay, so the update is queued
     * rather than run inside the caller's frame.
     */
    @Override
    public void setScore(final String score) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizItemView_.super.setScore(score);
            }
        }, 0L);
    }

    /**
     * Runs the superclass report on a pool thread, forwarding failures the same way as
     * computeScore.
     */
    @Override
    public void report(final ContentReportType type, final String text) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizItemView_.super.report(type, text);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the superclass unreport off the UI thread, with the same throwable forwarding.
     */
    @Override
    public void unreport(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizItemView_.super.unreport(comment);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Queues the superclass reported on the main thread, since it runs as the UI-side step of
     * reporting.
     */
    @Override
    public void reported(final ContentReportType type) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizItemView_.super.reported(type);
            }
        }, 0L);
    }

    /**
     * Queues the superclass unreported on the main thread.
     */
    @Override
    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizItemView_.super.unreported(comment);
            }
        }, 0L);
    }

    /**
     * Queues the superclass failed on the main thread, whichever thread the failure was seen on.
     */
    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizItemView_.super.failed();
            }
        }, 0L);
    }

    /**
     * Runs the superclass deleteComment on a pool thread; the position and adapter are captured as
     * they were at call time.
     */
    @Override
    public void deleteComment(final int position, final TZAdapter<Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizItemView_.super.deleteComment(position, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Queues the superclass deleted on the main thread with the same position and adapter it was
     * given.
     */
    @Override
    public void deleted(final int position, final TZAdapter<Entry<RestEntityObject>> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizItemView_.super.deleted(position, adapter);
            }
        }, 0L);
    }

    /**
     * Runs the superclass hideComment on a pool thread, with failures sent to the default handler.
     */
    @Override
    public void hideComment(final int position, final TZAdapter<Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizItemView_.super.hideComment(position, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the superclass translation handling off the UI thread; the result text comes back
     * through the UI-thread methods below.
     */
    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizItemView_.super.onTranslationButtonClicked();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Queues the superclass updateCommentTranslation on the main thread.
     */
    @Override
    public void updateCommentTranslation(final String translation) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizItemView_.super.updateCommentTranslation(translation);
            }
        }, 0L);
    }

    /**
     * Queues the superclass updateCommentTextToOriginal on the main thread.
     */
    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizItemView_.super.updateCommentTextToOriginal(originalText);
            }
        }, 0L);
    }

    /**
     * Runs the superclass blockUser on a pool thread for the given user id.
     */
    @Override
    public void blockUser(final int user_id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizItemView_.super.blockUser(user_id);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Queues the superclass insertOtherComments on the main thread with the captured position,
     * adapter and list.
     */
    @Override
    public void insertOtherComments(final int position, final TZAdapter<Entry<RestEntityObject>> adapter, final List<RestEntityObject> otherComments) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizItemView_.super.insertOtherComments(position, adapter, otherComments);
            }
        }, 0L);
    }

}
