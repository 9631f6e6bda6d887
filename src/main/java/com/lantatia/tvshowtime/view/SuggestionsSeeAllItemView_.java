/*
 * Subclass of SuggestionsSeeAllItemView that supplies its child views and helpers and moves a set
 * of its callbacks onto the right thread. Every constructor runs init_, which injects fade
 * animations, the window manager, the application, the intent helper and the default EventBus,
 * then calls initActivity. The layout is inflated in onFinishInflate, which then hands this view
 * to onViewChanged to look up each child by id. UI updates such as deleted, reported or failed are
 * queued on the main thread through UiThreadExecutor. Work such as deleteComment, report, unreport
 * and the translation click runs through BackgroundExecutor, and each wrapper ends by calling the
 * superclass method.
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

public final class SuggestionsSeeAllItemView_
    extends SuggestionsSeeAllItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated and the views are bound once
     * even if onFinishInflate is called again; later calls go straight to super.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this instance; it collects the listener registered in init_ and is fired once the
     * layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each constructor calls init_ right after super, so the injected fields exist before any
     * inflation happens.
     */
    public SuggestionsSeeAllItemView_(Context context) {
        super(context);
        init_();
    }

    public SuggestionsSeeAllItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SuggestionsSeeAllItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views built in code are not inflated from XML, so nothing else calls onFinishInflate;
     * calling it here returns an instance whose layout and child fields are already bound.
     */
    public static SuggestionsSeeAllItemView build(Context context) {
        SuggestionsSeeAllItemView_ instance = new SuggestionsSeeAllItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates see_all_layout and attaches its children to this view, so the findViewById
            // lookups in onViewChanged can find them.
            inflate(getContext(), R.layout.see_all_layout, this);
            // Calls onViewChanged with this view as the HasViews source; that is where every child
            // field gets assigned.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier as the static current one, so that
        // registerOnViewChangedListener on the next line attaches this view to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Runs after the injected fields are set but before inflation, so the child view fields
        // assigned in onViewChanged are still unbound at this point.
        initActivity();
        // Puts back the notifier that was current before, leaving the static state as it was
        // found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked; a wrong T surfaces as a ClassCastException where the caller assigns
     * the result, and an id not in the layout gives null.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static SuggestionsSeeAllItemView build(Context context, AttributeSet attrs) {
        SuggestionsSeeAllItemView_ instance = new SuggestionsSeeAllItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SuggestionsSeeAllItemView build(Context context, AttributeSet attrs, int defStyle) {
        SuggestionsSeeAllItemView_ instance = new SuggestionsSeeAllItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each superclass field is filled from the inflated layout; an id absent from
        // see_all_layout leaves its field null, and a view of another type throws
        // ClassCastException here.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        layout = hasViews.internalFindViewById(R.id.layout);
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
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
        moreComments = hasViews.internalFindViewById(R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(R.id.moreCommentsText));
        separator = hasViews.internalFindViewById(R.id.separator);
    }

    @Override
    public void deleted(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // Queued on the main thread with zero delay, so the background tasks below can call this
        // and the superclass can still touch views safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestionsSeeAllItemView_.super.deleted(position, adapter);
            }

        }, 0L);
    }

    @Override
    public void reported(final ContentReportType reportType) {
        // Same main-thread hand-off as deleted; reportType is captured as a final so the runnable
        // can read it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestionsSeeAllItemView_.super.reported(reportType);
            }

        }, 0L);
    }

    @Override
    public void updateCommentTranslation(final String translation) {
        // The translated text is passed to the superclass on the main thread, where the comment
        // views can be updated.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestionsSeeAllItemView_.super.updateCommentTranslation(translation);
            }

        }, 0L);
    }

    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        // Same main-thread hand-off, restoring the original text on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestionsSeeAllItemView_.super.updateCommentTextToOriginal(originalText);
            }

        }, 0L);
    }

    @Override
    public void insertOtherComments(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter, final List<RestEntityObject> comments) {
        // position, adapter and comments are captured when this is called, so the superclass sees
        // those values even if the caller changes its own variables afterwards.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestionsSeeAllItemView_.super.insertOtherComments(position, adapter, comments);
            }

        }, 0L);
    }

    @Override
    public void unreported(final RestComment comment) {
        // Same main-thread hand-off for the result of an unreport.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestionsSeeAllItemView_.super.unreported(comment);
            }

        }, 0L);
    }

    @Override
    public void failed() {
        // Lets a background task report a failure without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SuggestionsSeeAllItemView_.super.failed();
            }

        }, 0L);
    }

    @Override
    public void deleteComment(final int position, final TZAdapter<TZRecyclerAdapter.Entry<RestEntityObject>> adapter) {
        // The superclass deletion runs on a BackgroundExecutor thread with no delay and no serial
        // key, so this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsSeeAllItemView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    // A throwable is not rethrown inside the task but passed to the default
                    // uncaught-exception handler, the same path an uncaught error on that thread
                    // would take.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void report(final ContentReportType reportType, final String reportComments) {
        // The report is sent off the main thread; the superclass is expected to answer through
        // reported or failed, which the wrappers above move back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsSeeAllItemView_.super.report(reportType, reportComments);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onTranslationButtonClicked() {
        // The click handler itself does its work in the background, so the translation work does
        // not block the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsSeeAllItemView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


    @Override
    public void unreport(final RestComment comment) {
        // Same background pattern as report, with the comment captured for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SuggestionsSeeAllItemView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
