/*
 * Concrete SocialView: it inflates the social bar layout, stores its child views, and supplies
 * imm, tzIntent and app. resetLikes, updateLike, resetReplies and resetComments always reach the
 * parent code on the main thread, running inline when already there and queued through
 * UiThreadExecutor otherwise. likeComment and likeStory always run the parent code on a
 * BackgroundExecutor worker and return at once. The child-view fields are filled only after
 * onFinishInflate, which build() calls.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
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
import com.lantatia.tvshowtime.model.RestStory;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.view_social into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class SocialView_
    extends SocialView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the single inflation and is true after the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Instance notifier; it delivers onViewChanged to this view once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SocialView_(Context context) {
        super(context);
        init_();
    }

    public SocialView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SocialView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The view comes back already inflated, so its child fields can be used straight away.
     */
    public static SocialView build(Context context) {
        SocialView_ instance = new SocialView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SocialView build(Context context, AttributeSet attrs) {
        SocialView_ instance = new SocialView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SocialView build(Context context, AttributeSet attrs, int defStyle) {
        SocialView_ instance = new SocialView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_social, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in so the registration lands on it, and restores the previous
        // one at the end so an enclosing view's own registrations are kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched once per instance from the context's system services; InputMethodManager
        // controls the soft keyboard.
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // TZIntent helper obtained for this view's context.
        tzIntent = TZIntent_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields assigned without a cast (info, counts, share, likes, replies, actionBar) take
        // their type from the generic return, so a layout view of the wrong type fails at that
        // assignment.
        info = hasViews.internalFindViewById(R.id.info);
        likesText = ((TextView) hasViews.internalFindViewById(R.id.likesText));
        aboutText = ((TextView) hasViews.internalFindViewById(R.id.aboutText));
        counts = hasViews.internalFindViewById(R.id.counts);
        share = hasViews.internalFindViewById(R.id.share);
        likesImage = ((ImageView) hasViews.internalFindViewById(R.id.likesImage));
        likesTitle = ((TextView) hasViews.internalFindViewById(R.id.likesTitle));
        likes = hasViews.internalFindViewById(R.id.likes);
        repliesText = ((TextView) hasViews.internalFindViewById(R.id.repliesText));
        repliesImage = ((ImageView) hasViews.internalFindViewById(R.id.repliesImage));
        repliesTitle = ((TextView) hasViews.internalFindViewById(R.id.repliesTitle));
        replies = hasViews.internalFindViewById(R.id.replies);
        actionBar = hasViews.internalFindViewById(R.id.actionBar);
    }

    @Override
    void resetLikes(final RestComment comment) {
        // On the main thread the parent method runs inline, and its effect is visible before this
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SocialView_.super.resetLikes(comment);
            return;
        }
        // From any other thread, such as a BackgroundExecutor worker, the call is queued on the
        // main thread with no delay, and this returns before it runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SocialView_.super.resetLikes(comment);
            }
        }, 0L);
    }

    @Override
    void likeComment(final RestComment comment) {
        // The parent like call runs off the main thread. This returns before it finishes, so the
        // caller cannot rely on its result yet.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SocialView_.super.likeComment(comment);
                } catch (final Throwable e) {
                    // Any Throwable from the parent code goes to the default uncaught exception
                    // handler together with the worker thread, rather than escaping the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateLike(final RestComment comment, final boolean liked) {
        // Same routing as resetLikes. liked is captured with comment so the queued call gets the
        // same values.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SocialView_.super.updateLike(comment, liked);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SocialView_.super.updateLike(comment, liked);
            }
        }, 0L);
    }

    @Override
    void resetLikes(final RestStory story) {
        // Story overload, routed exactly like the comment version.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SocialView_.super.resetLikes(story);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SocialView_.super.resetLikes(story);
            }
        }, 0L);
    }

    @Override
    void likeStory(final RestStory story) {
        // Story counterpart of likeComment, with the same background run and the same error
        // hand-off.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SocialView_.super.likeStory(story);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateLike(final RestStory story, final boolean liked) {
        // Story overload of updateLike; story and liked are captured for the queued call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SocialView_.super.updateLike(story, liked);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SocialView_.super.updateLike(story, liked);
            }
        }, 0L);
    }

    @Override
    void resetReplies(final RestComment comment) {
        // Reply reset also needs the main thread; off it, the call is queued there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SocialView_.super.resetReplies(comment);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SocialView_.super.resetReplies(comment);
            }
        }, 0L);
    }

    @Override
    void resetComments(final RestStory story) {
        // Comment reset for a story, with the same inline-or-queued main-thread routing.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SocialView_.super.resetComments(story);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SocialView_.super.resetComments(story);
            }
        }, 0L);
    }

}
