/*
 * Concrete footer view that inflates the footer layout, looks up its child views and hooks the
 * start-conversation button to btStartConversation. Construction registers this view as listener
 * on its own notifier. The first onFinishInflate inflates the layout and fires that notifier,
 * which calls onViewChanged to fill the inherited view fields. The static build methods create an
 * instance in code and run that inflation step at once, and deleteConversation is moved off the
 * caller's thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileConversationsFooterItemView_ extends ProfileConversationsFooterItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since onFinishInflate runs both from build and from the
     * framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileConversationsFooterItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileConversationsFooterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileConversationsFooterItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views made in code get no framework onFinishInflate call, so build triggers it to inflate
     * the layout and bind children before returning.
     */
    public static ProfileConversationsFooterItemView build(Context context) {
        ProfileConversationsFooterItemView_ instance = new ProfileConversationsFooterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_conversations_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current while registering, so onViewChanged is tied to it;
        // restoring the previous notifier afterwards keeps other views' registrations separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileConversationsFooterItemView build(Context context, AttributeSet attrs) {
        ProfileConversationsFooterItemView_ instance = new ProfileConversationsFooterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileConversationsFooterItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileConversationsFooterItemView_ instance = new ProfileConversationsFooterItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave the matching fields null.
        swipeLayout = hasViews.internalFindViewById(R.id.swipeLayout);
        conversationSectionBg = hasViews.internalFindViewById(R.id.conversation_bg_section);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.bt_delete));
        conversationSection = hasViews.internalFindViewById(R.id.conversation_section);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_user_img));
        userName = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        lastDate = ((TextView) hasViews.internalFindViewById(R.id.tv_last_date));
        lastMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_last_message));
        View view_btStartConversation = hasViews.internalFindViewById(R.id.bt_start_conversation);
        // The click listener is only attached when the layout contains the button.
        if (view_btStartConversation!= null) {
            view_btStartConversation.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileConversationsFooterItemView_.this.btStartConversation();
                }
            });
        }
    }

    @Override
    void deleteConversation(final int userId) {
        // Returns at once; the inherited deletion runs on a BackgroundExecutor thread, and any
        // Throwable it raises goes to the default uncaught-exception handler rather than being
        // dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileConversationsFooterItemView_.super.deleteConversation(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
