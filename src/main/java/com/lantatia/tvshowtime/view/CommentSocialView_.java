/*
 * Extends CommentSocialView to obtain its services, inflate its layout, bind the like, reply and
 * share views, and move several methods onto the right thread. The constructor runs init_, which
 * fetches the input method manager, the TZIntent instance and app, and then calls initActivity
 * while this view's notifier is the current one. onFinishInflate inflates the layout and has that
 * notifier call onViewChanged, which binds seven child fields. likeComment runs on a background
 * thread. resetLikes, updateLike and resetReplies run at once on the main thread and are posted
 * from any other thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestComment;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates 2130903227 into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class CommentSocialView_
    extends CommentSocialView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate so that later calls neither inflate the layout nor bind the
     * fields again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds the listeners registered in init_ until the layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Passes the caller's attributes to the superclass, both when built through build() and when
     * inflated from XML.
     */
    public CommentSocialView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Runs onFinishInflate right away, because a view made in code gets no inflation callback.
     * Without it the child fields would stay null.
     */
    public static CommentSocialView build(Context context, AttributeSet attrs) {
        CommentSocialView_ instance = new CommentSocialView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view itself, with this view as their parent.
            inflate(getContext(), 2130903227, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current while init_ runs, so the registration below is
        // attached to this view. The previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The input method manager and TZIntent are set before initActivity, so it can use them.
        // Child views are not bound yet at that point.
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        tzIntent = TZIntent_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; the caller must ask for the type the layout has at that id, or
        // the assignment throws ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only binds fields and calls nothing afterwards. Code that needs these views must run
        // after onFinishInflate, and an id absent from the layout leaves its field null.
        likes = hasViews.internalFindViewById(R.id.likes);
        likesImage = ((ImageView) hasViews.internalFindViewById(R.id.likesImage));
        likesText = ((TextView) hasViews.internalFindViewById(R.id.likesText));
        replies = hasViews.internalFindViewById(R.id.replies);
        repliesImage = ((ImageView) hasViews.internalFindViewById(R.id.repliesImage));
        repliesText = ((TextView) hasViews.internalFindViewById(R.id.repliesText));
        share = hasViews.internalFindViewById(R.id.share);
    }

    @Override
    void resetLikes(final RestComment comment) {
        // On the main thread this runs directly and finishes before returning. Otherwise it is
        // posted to the UI thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            CommentSocialView_.super.resetLikes(comment);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentSocialView_.super.resetLikes(comment);
            }
        }, 0L);
    }

    @Override
    void likeComment(final RestComment comment) {
        // Runs the superclass body off the UI thread, so the call returns before the like is
        // handled.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CommentSocialView_.super.likeComment(comment);
                } catch (final Throwable e) {
                    // A failure goes to the default uncaught-exception handler and is not
                    // swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateLike(final RestComment comment, final boolean like) {
        // Both arguments are final so the posted Runnable can use them when it runs later off this
        // call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            CommentSocialView_.super.updateLike(comment, like);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentSocialView_.super.updateLike(comment, like);
            }
        }, 0L);
    }

    @Override
    void resetReplies(final RestComment comment) {
        // Same pattern as resetLikes: direct on the main thread, posted from any other.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            CommentSocialView_.super.resetReplies(comment);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentSocialView_.super.resetReplies(comment);
            }
        }, 0L);
    }

}
