/*
 * Builds one comment row for an episode's comment list; the type string and id it is constructed
 * with are passed to the parent. Construction collects the window manager, application,
 * comment-menu adapter, tracking helper and default EventBus. The first onFinishInflate() inflates
 * item_episode_comment_view, and its notification hooks btDisplaySpoiler, then calls initViews().
 * Actions (translating, deleting, reporting) run their parent logic on a background executor.
 * Their result callbacks (translation updates, deletion, report success or failure) run their
 * parent logic on the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KBaseAdapter;
import com.lantatia.tvshowtime.adapter.KCommentMoreAdapter_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KEpisodeCommentItemView_ extends KEpisodeCommentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Flips to true on the first onFinishInflate() so the comment layout is inflated and bound
     * only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeCommentItemView_(Context context, String type, int id) {
        super(context, type, id);
        init_();
    }

    /**
     * Rows built in code need this factory; the constructor alone leaves the row without children
     * or bindings.
     */
    public static KEpisodeCommentItemView build(Context context, String type, int id) {
        KEpisodeCommentItemView_ instance = new KEpisodeCommentItemView_(context, type, id);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_episode_comment_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The static notifier is swapped so this view registers on its own notifier, then the previous
     * one is restored. initBaseView() runs before inflation, so the bound views are still null there.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        commentMoreAdapter = KCommentMoreAdapter_.getInstance_(getContext());
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        // The spoiler button is optional in the layout: without it no listener is set, and
        // initViews() still runs.
        View view_btDisplaySpoiler = hasViews.internalFindViewById(R.id.btDisplaySpoiler);
        if (view_btDisplaySpoiler!= null) {
            view_btDisplaySpoiler.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KEpisodeCommentItemView_.this.btDisplaySpoiler();
                }

            }
            );
        }
        initViews();
    }

    /**
     * Posts the parent's updateCommentTranslation to the main thread with no delay. The caller
     * returns before the text is updated, and the arguments are captured as final values.
     */
    public void updateCommentTranslation(@NotNull final String translatedName, @NotNull final RestNewComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEpisodeCommentItemView_.super.updateCommentTranslation(translatedName, comment);
            }

        }, 0L);
    }

    /**
     * originalName may be null and is handed to the parent unchanged on the main thread.
     */
    public void updateCommentTextToOriginal(@Nullable final String originalName, @NotNull final RestNewComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEpisodeCommentItemView_.super.updateCommentTextToOriginal(originalName, comment);
            }

        }, 0L);
    }

    /**
     * position is captured when this is called, so the parent sees that index even if the adapter
     * changes before the posted task runs.
     */
    public void commentDeleted(@NotNull final KBaseAdapter<?, ?> adapter, final int position, @NotNull final RestNewComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEpisodeCommentItemView_.super.commentDeleted(adapter, position, comment);
            }

        }, 0L);
    }

    public void commentReported(@NotNull final RestNewComment comment, @NotNull final ContentReportType type) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEpisodeCommentItemView_.super.commentReported(comment, type);
            }

        }, 0L);
    }

    /**
     * Takes no arguments; it only moves the parent's reportFailed onto the main thread.
     */
    public void reportFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEpisodeCommentItemView_.super.reportFailed();
            }

        }, 0L);
    }

    /**
     * This and the background wrappers below run the parent method off the main thread. They pass
     * any Throwable to the default uncaught-exception handler rather than dropping it.
     */
    public void onTranslationButtonClicked(@NotNull final RestNewComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KEpisodeCommentItemView_.super.onTranslationButtonClicked(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Takes the same adapter, position and comment as commentDeleted and forwards them to the
     * parent's deleteComment on a background thread.
     */
    public void deleteComment(@NotNull final KBaseAdapter<?, ?> adapter, final int position, @NotNull final RestNewComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KEpisodeCommentItemView_.super.deleteComment(adapter, position, comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * reportText may be null. The report type and text go to the parent's reportComment on a
     * background thread, and the caller returns at once.
     */
    public void reportComment(@NotNull final RestNewComment comment, @NotNull final ContentReportType type, final @Nullable String reportText) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KEpisodeCommentItemView_.super.reportComment(comment, type, reportText);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
