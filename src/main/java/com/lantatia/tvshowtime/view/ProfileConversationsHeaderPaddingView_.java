/*
 * Concrete padding view that inflates the padding layout and looks up the inherited
 * conversation-row fields. Construction registers this view on its own notifier, and the first
 * onFinishInflate inflates the layout and fires it, running onViewChanged. Only a context
 * constructor and a matching build method exist.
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

public final class ProfileConversationsHeaderPaddingView_ extends ProfileConversationsHeaderPaddingView implements HasViews, OnViewChangedListener {

    /**
     * Makes a second onFinishInflate call, from build or the framework, skip inflation and only
     * reach the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileConversationsHeaderPaddingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Triggers onFinishInflate because a view made in code would otherwise never inflate its
     * layout.
     */
    public static ProfileConversationsHeaderPaddingView build(Context context) {
        ProfileConversationsHeaderPaddingView_ instance = new ProfileConversationsHeaderPaddingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_conversations_header_padding, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while registering, so onViewChanged attaches to it;
        // the previous notifier is restored afterwards.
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
        // Ids absent from the padding layout leave the matching fields null.
        swipeLayout = hasViews.internalFindViewById(R.id.swipeLayout);
        conversationSectionBg = hasViews.internalFindViewById(R.id.conversation_bg_section);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.bt_delete));
        conversationSection = hasViews.internalFindViewById(R.id.conversation_section);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_user_img));
        userName = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        lastDate = ((TextView) hasViews.internalFindViewById(R.id.tv_last_date));
        lastMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_last_message));
    }

    @Override
    void deleteConversation(final int userId) {
        // Returns at once while the inherited deletion runs on a BackgroundExecutor thread; any
        // Throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileConversationsHeaderPaddingView_.super.deleteConversation(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
