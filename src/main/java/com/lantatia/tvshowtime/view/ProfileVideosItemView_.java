/*
 * Builds ready-to-use ProfileVideosItemView instances. Each constructor fills the inherited
 * injected fields (animations, window manager, application, TZIntent, event bus) while this view's
 * notifier is installed. The view lookups registered then run once the layout is inflated in
 * onFinishInflate, ending in initViews. The overridden comment actions are re-dispatched: result
 * handlers run on the main thread and request methods run on a background thread. The view is on
 * the event bus only while attached to a window.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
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
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileVideosItemView_ extends ProfileVideosItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_ and calls them once the layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * build calls onFinishInflate itself and the framework calls it again for XML inflation, so
     * this flag keeps the layout from being inflated twice.
     */
    private boolean alreadyInflated_ = false;

    public ProfileVideosItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileVideosItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileVideosItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate from the framework, so build calls it to
     * inflate the layout and bind the views.
     */
    public static ProfileVideosItemView build(Context context) {
        ProfileVideosItemView_ instance = new ProfileVideosItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view; notifyViewChanged then runs onViewChanged, which looks up
            // the child views.
            inflate(getContext(), R.layout.item_profile_videos, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the children exist, whether or not this call
        // inflated them.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped so registerOnViewChangedListener lands on this
        // instance's notifier. The old one is put back at the end so later registrations by other
        // views are not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // fadeIn and fadeOut come from the platform's standard fade animations.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked: a view of the wrong type fails with ClassCastException at the
     * caller's assignment, and an unknown id yields null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProfileVideosItemView build(Context context, AttributeSet attrs) {
        ProfileVideosItemView_ instance = new ProfileVideosItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileVideosItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileVideosItemView_ instance = new ProfileVideosItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Assigns the inherited comment views plus videosList. initViews runs last because it
     * configures videosList, which must already be assigned.
     */
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = hasViews.internalFindViewById(R.id.repliesWrapper);
        mainBody = ((ViewGroup) hasViews.internalFindViewById(R.id.mainBody));
        commentWrapper = hasViews.internalFindViewById(R.id.commentWrapper);
        authorView = ((AuthorView) hasViews.internalFindViewById(R.id.tvst_author));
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
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBar));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
        videosList = ((RecyclerView) hasViews.internalFindViewById(R.id.videosList));
        initViews();
    }

    @Override
    public void deleted(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Posts the parent's handling to the main thread with no delay, so callers on any thread
        // end up changing views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileVideosItemView_.super.deleted(position, adapter);
            }
        }, 0L);
    }

    @Override
    public void reported(final ContentReportType type) {
        // Same main-thread hand-off for showing that a report went through; the report type is
        // captured as a final for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileVideosItemView_.super.reported(type);
            }
        }, 0L);
    }

    @Override
    public void updateCommentTranslation(final String text) {
        // Translated text is applied on the main thread, since translation itself is started from
        // a background task below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileVideosItemView_.super.updateCommentTranslation(text);
            }
        }, 0L);
    }

    @Override
    public void updateCommentTextToOriginal(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileVideosItemView_.super.updateCommentTextToOriginal(text);
            }
        }, 0L);
    }

    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> comments) {
        // The position, adapter and comment list are captured as finals and passed unchanged to
        // the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileVideosItemView_.super.insertOtherComments(position, adapter, comments);
            }
        }, 0L);
    }

    @Override
    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileVideosItemView_.super.unreported(comment);
            }
        }, 0L);
    }

    @Override
    public void failed() {
        // Failure handling also moves to the main thread, so it can be called straight from a
        // background request.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileVideosItemView_.super.failed();
            }
        }, 0L);
    }

    @Override
    public void deleteComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Runs the parent's deletion on a background thread and returns at once. A Throwable from
        // it goes to the default uncaught handler rather than being dropped by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ProfileVideosItemView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void report(final ContentReportType type, final String spoilerReason) {
        // Same background dispatch for reporting; the spoiler reason is captured as a final for
        // the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ProfileVideosItemView_.super.report(type, spoilerReason);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onTranslationButtonClicked() {
        // Translation also runs off the main thread, so the parent's code here must leave view
        // changes to main-thread methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ProfileVideosItemView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void unreport(final RestComment comment) {
        // Same background dispatch for withdrawing a report.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ProfileVideosItemView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered after super so handlers such as onUserVideoCreatedEvent reach only views that
        // are in a window.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistered before super so no event arrives while the view is being detached, and the
        // bus does not keep references to removed views.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
