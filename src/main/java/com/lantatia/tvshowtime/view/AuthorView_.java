/*
 * Builds an author row view by inflating R.layout.layout_author into itself, assigning its child
 * views to the inherited fields, and moving work onto the right thread. Each constructor runs
 * init_, which injects the application, helpers and event bus and then calls initBaseView.
 * onFinishInflate then inflates the layout once and fires the notifier, whose callback
 * onViewChanged looks up every child view. The static build methods call onFinishInflate
 * themselves so a view created in code is usable at once. addAsfriend runs off the main thread,
 * while friendAdded and hideActions run on it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.view.HasViews;

public final class AuthorView_ extends AuthorView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards against inflating the layout twice, since onFinishInflate runs both from build and
     * from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; onFinishInflate uses it to call onViewChanged on this view only.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public AuthorView_(Context context) {
        super(context);
        init_();
    }

    public AuthorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AuthorView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Construction alone leaves the child fields null; calling onFinishInflate here inflates and
     * binds them before the caller gets the view.
     */
    public static AuthorView build(Context context) {
        AuthorView_ instance = new AuthorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AuthorView build(Context context, AttributeSet attrs) {
        AuthorView_ instance = new AuthorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AuthorView build(Context context, AttributeSet attrs, int defStyle) {
        AuthorView_ instance = new AuthorView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below attaches to it, and keeps the
        // previous one so it can be put back at the end for whatever was being set up around this
        // view.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        prefsHelper = com.lantatia.tvshowtime.helper.PrefsHelper_.getInstance_(getContext());
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        // Runs after the fields above are set, so the base setup can use them.
        initBaseView();
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void addAsfriend(final com.lantatia.tvshowtime.model.RestUser user, final String text) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Runs on a background thread; any throwable is handed to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    AuthorView_.super.addAsfriend(user, text);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void friendAdded(final com.lantatia.tvshowtime.model.RestUser user, final String text) {
        // On the main thread the call runs at once; from another thread, such as the background
        // task of addAsfriend, it is posted to the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.friendAdded(user, text);
        } else {
            org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    AuthorView_.super.friendAdded(user, text);
                }
            }, 0);
        }
    }

    public void hideActions() {
        // Always posted, even from the main thread, so the base hideActions runs after the current
        // main-thread work finishes.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AuthorView_.super.hideActions();
            }
        }, 0);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_author, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after the binding, so the parent sees the child fields already set.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null; a cast fails only if a view of
        // another type carries that id.
        author = hasViews.internalFindViewById(R.id.author);
        authorImageWrapper = hasViews.internalFindViewById(R.id.authorImageWrapper);
        authorInitial = ((TextView) hasViews.internalFindViewById(R.id.authorInitial));
        authorImage = ((ImageView) hasViews.internalFindViewById(R.id.authorImage));
        specialImageWrapper = hasViews.internalFindViewById(R.id.specialImageWrapper);
        specialImage = ((TintableImageView) hasViews.internalFindViewById(R.id.specialImage));
        authorBadge = ((ImageView) hasViews.internalFindViewById(R.id.authorBadge));
        authorName = ((TextView) hasViews.internalFindViewById(R.id.authorName));
        authorDate = ((TextView) hasViews.internalFindViewById(R.id.authorDate));
        viewHolder = ((ViewGroup) hasViews.internalFindViewById(R.id.viewHolder));
        btFollow = ((Button) hasViews.internalFindViewById(R.id.btFollow));
        actionsWrapper = hasViews.internalFindViewById(R.id.actionsWrapper);
        actions = ((ImageView) hasViews.internalFindViewById(R.id.actions));
    }
}
