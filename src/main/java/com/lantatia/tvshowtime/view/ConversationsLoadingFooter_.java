/*
 * Subclass that inflates loading_footer and looks up both the inherited conversation fields and
 * footer and loadingText; it sets app during construction. Only a single-context constructor and
 * build exist, so this footer is created in code, with build calling onFinishInflate to inflate it
 * and bind its views.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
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

public final class ConversationsLoadingFooter_ extends ConversationsLoadingFooter implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to one pass even if onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConversationsLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static ConversationsLoadingFooter build(Context context) {
        ConversationsLoadingFooter_ instance_ = new ConversationsLoadingFooter_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this instance as the view-change listener on its own notifier, then restores the
     * previous global notifier so that other components are unaffected.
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
     * The inherited conversation ids are looked up too, and any that loading_footer lacks stay
     * null; bind uses only footer.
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
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    /**
     * Same background dispatch as the conversation item: the parent's deleteConversation runs in a
     * BackgroundExecutor task, and failures go to the default uncaught exception handler.
     */
    @Override
    void deleteConversation(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConversationsLoadingFooter_.super.deleteConversation(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
