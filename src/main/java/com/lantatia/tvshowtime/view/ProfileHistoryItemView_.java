/*
 * Creates and wires a history item view. init_ fills the application field, calls initActivity and
 * registers the view on its own notifier. onFinishInflate then inflates the layout and fires the
 * notifier. onViewChanged assigns the four story views and only then calls initViews, so that
 * method sees them set. loadUserPic runs the base loading code on a background executor, and
 * updateUserPic runs its base code on the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.ep_story_item_v into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class ProfileHistoryItemView_
    extends ProfileHistoryItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate is called again after build().
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileHistoryItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProfileHistoryItemView build(Context context) {
        // build() calls onFinishInflate itself; without it the story fields stay unassigned.
        ProfileHistoryItemView_ instance = new ProfileHistoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ep_story_item_v, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // initActivity runs after app is assigned and while this view's notifier is current.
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
        storyTextView = ((StoryTextView) hasViews.internalFindViewById(R.id.storyTextView));
        storyShareView = ((StoryShareView) hasViews.internalFindViewById(R.id.storyShareView));
        storyCommentView = ((TextView) hasViews.internalFindViewById(R.id.storyCommentView));
        storyImage = ((ImageView) hasViews.internalFindViewById(R.id.storyImage));
        // Called last, after the four story views are assigned.
        initViews();
    }

    @Override
    void loadUserPic(final int userId) {
        // Runs the base picture loading off the main thread and returns at once. Any throwable
        // goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileHistoryItemView_.super.loadUserPic(userId);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateUserPic(final RestUser user) {
        // Inline on the main thread, otherwise posted there, so the base picture update always
        // runs on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileHistoryItemView_.super.updateUserPic(user);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileHistoryItemView_.super.updateUserPic(user);
            }
        }, 0L);
    }

}
