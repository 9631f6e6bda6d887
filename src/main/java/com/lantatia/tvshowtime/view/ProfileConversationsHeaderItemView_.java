/*
 * Concrete header view that inflates the header layout and fills both the inherited view fields
 * and the spinner, spinner wrapper and text fields used by bind. Construction registers this view
 * on its own notifier, and the first onFinishInflate inflates the layout and fires it, which runs
 * onViewChanged. Static build methods create an instance in code and inflate it at once.
 * deleteConversation is handed to a background thread.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileConversationsHeaderItemView_ extends ProfileConversationsHeaderItemView implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to one pass, since onFinishInflate may be called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileConversationsHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileConversationsHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileConversationsHeaderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Code-created views receive no framework onFinishInflate, so build calls it to inflate and
     * bind the children before the view is returned.
     */
    public static ProfileConversationsHeaderItemView build(Context context) {
        ProfileConversationsHeaderItemView_ instance = new ProfileConversationsHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_conversations_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier during registration ties onViewChanged to it; putting
        // back the previous one keeps other views' registrations apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileConversationsHeaderItemView build(Context context, AttributeSet attrs) {
        ProfileConversationsHeaderItemView_ instance = new ProfileConversationsHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileConversationsHeaderItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileConversationsHeaderItemView_ instance = new ProfileConversationsHeaderItemView_(context, attrs, defStyle);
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
        swipeLayout = hasViews.internalFindViewById(R.id.swipeLayout);
        conversationSectionBg = hasViews.internalFindViewById(R.id.conversation_bg_section);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.bt_delete));
        conversationSection = hasViews.internalFindViewById(R.id.conversation_section);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_user_img));
        userName = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        lastDate = ((TextView) hasViews.internalFindViewById(R.id.tv_last_date));
        lastMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_last_message));
        // bind dereferences text, spinner and spinnerWrapper without null checks, so the layout
        // has to contain these ids.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        spinnerWrapper = hasViews.internalFindViewById(R.id.spinner_wrapper);
        spinner = ((Spinner) hasViews.internalFindViewById(R.id.spinner));
    }

    @Override
    void deleteConversation(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileConversationsHeaderItemView_.super.deleteConversation(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
