/*
 * Subclass of ConversationItemView that inflates item_conversation into itself. It binds the swipe
 * layout, delete button, user image and text views to the parent's fields, and sets app before
 * use. Each constructor calls init_ to register for view-change callbacks; the first
 * onFinishInflate inflates the layout and triggers onViewChanged. The static build methods call
 * onFinishInflate for views made in code. deleteConversation is overridden to move the parent's
 * work off the calling thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConversationItemView_ extends ConversationItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so repeated calls skip inflation but still reach the
     * parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConversationItemView_(Context context) {
        super(context);
        init_();
    }

    public ConversationItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ConversationItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ConversationItemView build(Context context) {
        ConversationItemView_ instance_ = new ConversationItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ConversationItemView build(Context context, AttributeSet attrs) {
        ConversationItemView_ instance_ = new ConversationItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ConversationItemView build(Context context, AttributeSet attrs, int defStyle) {
        ConversationItemView_ instance_ = new ConversationItemView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_conversation, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Order matters: this instance's notifier must be current when the listener registers, and
     * restoring the previous notifier afterwards keeps enclosing views from reporting into the
     * wrong one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({ "unchecked" })
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each lookup searches this view's own subtree; an id absent from the layout leaves its field
     * null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        conversationSectionBg = hasViews.internalFindViewById(R.id.conversationSectionBg);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
        conversationSection = hasViews.internalFindViewById(R.id.conversationSection);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        lastDate = ((TextView) hasViews.internalFindViewById(R.id.lastDate));
        lastMessage = ((TextView) hasViews.internalFindViewById(R.id.lastMessage));
    }

    /**
     * The caller returns at once, and the parent's deleteConversation runs on a BackgroundExecutor
     * thread rather than the UI thread.
     */
    @Override
    void deleteConversation(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConversationItemView_.super.deleteConversation(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
