/*
 * Completes ProfileCommentsHeaderView at run time and moves inherited comment actions onto fixed
 * threads. Each constructor runs init_, which fills injected fields such as the two animations,
 * the window manager, helpers and the default EventBus; onFinishInflate inflates
 * header_profile_comments once, and onViewChanged binds every inherited view field plus
 * filterText. Six action methods (block, delete, hide, translate, report, unreport) run the parent
 * body on BackgroundExecutor, and seven result methods post the parent body to the UI thread.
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
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileCommentsHeaderView_ extends ProfileCommentsHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so later calls skip inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileCommentsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate right away so the view fields, filterText included, are set before
     * bind(sort) or setOnClickListener touches them.
     */
    public static ProfileCommentsHeaderView build(Context context) {
        ProfileCommentsHeaderView_ instance = new ProfileCommentsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The view's own notifier is installed for the registration and the previous one restored
     * afterwards. The two animations are loaded by numeric resource id into fadeIn and fadeOut,
     * and all injected fields are set before initBaseView runs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeIn = AnimationUtils.loadAnimation(getContext(), 17432576);
        fadeOut = AnimationUtils.loadAnimation(getContext(), 17432577);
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

    @Override
    public void blockUser(final int userId) {
        // Returns at once; the parent's blockUser runs later on a BackgroundExecutor thread, and
        // any Throwable it raises goes to the default uncaught-exception handler rather than back
        // to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderView_.super.blockUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background pattern; position and adapter are the values captured at call time.
     */
    @Override
    public void deleteComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Queued to the UI thread with zero delay through UiThreadExecutor, so a background task may
     * call it; exceptions here are not caught, unlike in the background wrappers.
     */
    @Override
    public void deleted(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsHeaderView_.super.deleted(position, adapter);
            }

        }, 0L);
    }

    /**
     * The parent's failed also runs on the UI thread, with no arguments to capture.
     */
    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsHeaderView_.super.failed();
            }

        }, 0L);
    }

    /**
     * The parent's hideComment runs on a background thread; failures reach the default
     * uncaught-exception handler.
     */
    @Override
    public void hideComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderView_.super.hideComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The parent's insertOtherComments runs on the UI thread with the list reference passed in;
     * the list is not copied here.
     */
    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> otherComments) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsHeaderView_.super.insertOtherComments(position, adapter, otherComments);
            }

        }, 0L);
    }

    /**
     * Lets the notifier find children through this view's findViewById; the cast to T is
     * unchecked, so a wrong type fails at the caller's cast.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Inflating with this view as root attaches the layout's children; the notifier runs after so
     * onViewChanged can find them, and super.onFinishInflate runs on every call.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.header_profile_comments, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The parent's translation handling runs off the UI thread, with failures sent to the default
     * uncaught-exception handler.
     */
    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs once after inflation; an id absent from header_profile_comments leaves its field null.
     * The layout field uses the Material library's R id and actionBarView uses the ratingView id,
     * so renaming those ids means changing these lines.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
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
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.ratingView));
        repliesWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.repliesWrapper));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
        filterText = ((TextView) hasViews.internalFindViewById(R.id.filterText));
    }

    /**
     * The parent's report runs in the background with the report type and reason captured at call
     * time.
     */
    @Override
    public void report(final ContentReportType reportType, final String reason) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderView_.super.report(reportType, reason);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The parent's reported is posted to the UI thread, so it may be called from a background
     * thread.
     */
    @Override
    public void reported(final ContentReportType reportType) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsHeaderView_.super.reported(reportType);
            }

        }, 0L);
    }

    /**
     * The parent's unreport runs in the background; a Throwable goes to the default handler.
     */
    @Override
    public void unreport(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProfileCommentsHeaderView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The parent's unreported is posted to the UI thread with the comment captured.
     */
    @Override
    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsHeaderView_.super.unreported(comment);
            }

        }, 0L);
    }

    /**
     * Posts the parent's update to the UI thread, so a background caller may use it.
     */
    @Override
    public void updateCommentTextToOriginal(final String commentContent) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsHeaderView_.super.updateCommentTextToOriginal(commentContent);
            }

        }, 0L);
    }

    /**
     * Same UI-thread posting, for the translated text.
     */
    @Override
    public void updateCommentTranslation(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsHeaderView_.super.updateCommentTranslation(text);
            }

        }, 0L);
    }

    /**
     * Same as build(Context) but passes attrs to the view.
     */
    public static ProfileCommentsHeaderView build(Context context, AttributeSet attrs) {
        ProfileCommentsHeaderView_ instance = new ProfileCommentsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs init_ after the super constructor so the injected fields exist before inflation.
     */
    public ProfileCommentsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Passes attrs and defStyleAttr through, then inflates at once.
     */
    public static ProfileCommentsHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileCommentsHeaderView_ instance = new ProfileCommentsHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Like the other constructors, ends with init_.
     */
    public ProfileCommentsHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
