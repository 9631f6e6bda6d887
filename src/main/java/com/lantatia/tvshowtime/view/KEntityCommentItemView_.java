/*
 * Builds a comment row for a given type and entity id on top of KEntityCommentItemView. The
 * constructor's init_ fills the base class's window manager, application, tracking, adapter,
 * microservice, preference, language and EventBus fields, and only then calls initBaseView and
 * init. build then forces onFinishInflate, which inflates item_entity_comment_view, binds the
 * spoiler button and runs initViews. The action overrides redirect the base methods: blocking,
 * deleting, hiding, translating and reporting run on the background executor, while the follow-up
 * callbacks (commentDeleted, commentReported, reportFailed and the two text updates) are queued
 * onto the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KBaseAdapter;
import com.lantatia.tvshowtime.adapter.KCommentMoreAdapter_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KEntityCommentItemView_
    extends KEntityCommentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and listeners are notified once,
     * even when build and the framework both call it.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds the listeners registered during init_ and fires them once the inflated children exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityCommentItemView_(Context context, String type, int entityId) {
        super(context, type, entityId);
        init_();
    }

    /**
     * A view created in code does not get onFinishInflate from Android, so build calls it itself.
     * Callers should use build rather than the constructor to get a view with its layout and click
     * bindings in place.
     */
    public static KEntityCommentItemView build(Context context, String type, int entityId) {
        KEntityCommentItemView_ instance = new KEntityCommentItemView_(context, type, entityId);
        instance.onFinishInflate();
        return instance;
    }

    // The layout is inflated only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // With this view as the root, the layout's children become children of this view, so
            // later findViewById calls resolve against them.
            inflate(getContext(), R.layout.item_entity_comment_view, this);
            // Fires onViewChanged only now, after inflation, because the id lookups there would
            // return null on an empty view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one so the registration below lands on
        // it; the previous notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Every injected field is assigned before initBaseView and init, so both can use them.
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        commentMoreAdapter = KCommentMoreAdapter_.getInstance_(getContext(), null);
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        init();
        // Restores the outer notifier so views built later register with their own notifier, not
        // this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // Null when the inflated layout lacks this id; the click binding is then skipped without
        // error.
        View view_btDisplaySpoiler = hasViews.internalFindViewById(R.id.btDisplaySpoiler);
        if (view_btDisplaySpoiler!= null) {
            view_btDisplaySpoiler.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    btDisplaySpoiler();
                }

            }
            );
        }
        // Runs after the click binding and only through the notifier, so it always sees the
        // inflated views.
        initViews();
    }

    @Override
    public void blockUser(final int id) {
        // Runs the base blockUser off the caller's thread with no delay; the override returns at
        // once, before the work finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // The qualified super call reaches the base implementation. Calling blockUser
                    // here would hit this override and enqueue again without end.
                    KEntityCommentItemView_.super.blockUser(id);
                } catch (Throwable e) {
                    // Hands any failure to the default uncaught-exception handler so it surfaces
                    // instead of vanishing inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void commentDeleted(@NotNull final KBaseAdapter<?, ?> adapter, final int position, @NotNull final RestEntity comment) {
        // Posts the base commentDeleted to the main thread with zero delay so its work can touch
        // views even when it is triggered from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEntityCommentItemView_.super.commentDeleted(adapter, position, comment);
            }

        }
        , 0L);
    }

    @Override
    public void commentReported(@NotNull final RestEntity comment, @NotNull final ContentReportType type) {
        // Same hand-off to the UI thread as commentDeleted, for the base commentReported.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEntityCommentItemView_.super.commentReported(comment, type);
            }

        }
        , 0L);
    }

    @Override
    public void deleteComment(@NotNull final KBaseAdapter<?, ?> adapter, final int position, @NotNull final RestEntity comment) {
        // Runs the base deleteComment in the background. Its UI follow-up is expected to come
        // through the commentDeleted override, which moves back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KEntityCommentItemView_.super.deleteComment(adapter, position, comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void hideComment(@NotNull final KBaseAdapter<?, ?> adapter, final int position, @NotNull final RestEntity comment) {
        // Runs the base hideComment in the background, with the same error forwarding as
        // blockUser.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KEntityCommentItemView_.super.hideComment(adapter, position, comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onTranslationButtonClicked(@NotNull final RestEntity entity, @NotNull final RestEntity comment) {
        // Runs the base translation handling in the background. The resulting text changes reach
        // the screen through the UI-thread text-update overrides below.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KEntityCommentItemView_.super.onTranslationButtonClicked(entity, comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportComment(@NotNull final RestEntity comment, @NotNull final ContentReportType type, @Nullable final String message) {
        // Runs the base reportComment in the background; a null message is passed through
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KEntityCommentItemView_.super.reportComment(comment, type, message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reportFailed() {
        // Queues the base reportFailed on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEntityCommentItemView_.super.reportFailed();
            }

        }
        , 0L);
    }

    @Override
    public void updateCommentTextToOriginal(@Nullable final String originalText, @NotNull final RestNewComment comment) {
        // Queues the revert to the original text on the UI thread; a null originalText is passed
        // through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEntityCommentItemView_.super.updateCommentTextToOriginal(originalText, comment);
            }

        }
        , 0L);
    }

    @Override
    public void updateCommentTextToTranslation(@NotNull final String translatedText, @NotNull final RestNewComment comment) {
        // Queues the swap to the translated text on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEntityCommentItemView_.super.updateCommentTextToTranslation(translatedText, comment);
            }

        }
        , 0L);
    }

}
