/*
 * Inflates adp_profile_conversations_empty into the empty-conversation placeholder and looks up
 * every view the conversation row uses. It also moves deleteConversation onto a background thread.
 * Its init_ calls initBaseView where the other views here call initActivity, and it uses the same
 * notifier swap to register for view lookup. build calls onFinishInflate once so the fields are
 * assigned before bind.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileConversationsEmptyView_
    extends ProfileConversationsEmptyView
    implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated again when onFinishInflate is called a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileConversationsEmptyView_(Context context) {
        super(context);
        init_();
    }

    public static ProfileConversationsEmptyView build(Context context) {
        ProfileConversationsEmptyView_ instance = new ProfileConversationsEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adp_profile_conversations_empty, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved and restored so this registration stays limited to this
        // instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not in the inflated layout, so any of these
        // fields can be null here and inherited code must allow for that.
        swipeLayout = hasViews.internalFindViewById(R.id.swipeLayout);
        conversationSectionBg = hasViews.internalFindViewById(R.id.conversationSectionBg);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
        conversationSection = hasViews.internalFindViewById(R.id.conversationSection);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        lastDate = ((TextView) hasViews.internalFindViewById(R.id.lastDate));
        lastMessage = ((TextView) hasViews.internalFindViewById(R.id.lastMessage));
    }

    /**
     * Each call only queues the inherited deletion and returns at once, so callers can't assume
     * the conversation is gone when this returns.
     */
    @Override
    void deleteConversation(final int position) {
        // An empty id and an empty serial, with zero delay, queue the task to run as soon as
        // possible, without a serial queue or an id to cancel it by.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileConversationsEmptyView_.super.deleteConversation(position);
                } catch (Throwable e) {
                    // A failure on the worker thread goes to the process's default
                    // uncaught-exception handler, as if thrown on this thread, instead of being
                    // dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
