/*
 * Subclass of JoinConversationCardView that adds view binding and setup. Each constructor mirrors
 * a parent one, then runs init_, which injects app, calls initActivity and registers this view for
 * view-changed callbacks. The build factories construct the view and then call onFinishInflate,
 * which inflates join_conversation_card_view once and triggers onViewChanged. That binds the
 * fields, wires the joinConversation click and only then calls initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.JoinConversationCtaEvent;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JoinConversationCardView_ extends JoinConversationCardView implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so repeat onFinishInflate calls do not add the card layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public JoinConversationCardView_(Context context) {
        super(context);
        init_();
    }

    public JoinConversationCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public JoinConversationCardView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public JoinConversationCardView_(Context context, JoinConversationCtaEvent event) {
        super(context, event);
        init_();
    }

    public static JoinConversationCardView build(Context context) {
        JoinConversationCardView_ instance = new JoinConversationCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static JoinConversationCardView build(Context context, AttributeSet attrs) {
        JoinConversationCardView_ instance = new JoinConversationCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static JoinConversationCardView build(Context context, AttributeSet attrs, int defStyle) {
        JoinConversationCardView_ instance = new JoinConversationCardView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Only this factory passes an event, and so only it yields a card whose episode fields are set
     * for initViews.
     */
    public static JoinConversationCardView build(Context context, JoinConversationCtaEvent event) {
        JoinConversationCardView_ instance = new JoinConversationCardView_(context, event);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.join_conversation_card_view, this);
            // Runs onViewChanged on this view, registered in init_, so fields are bound and
            // initViews runs during inflation.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These untyped lookups are cast to each field's declared type on assignment. A layout
        // view of another type fails here with a ClassCastException.
        episodeTitle = hasViews.internalFindViewById(R.id.episodeTitle);
        numberOfComments = hasViews.internalFindViewById(R.id.numberOfComments);
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        followingCommentators = hasViews.internalFindViewById(R.id.followingCommentators);
        View view_joinConversation = hasViews.internalFindViewById(R.id.joinConversation);
        // When the layout lacks a joinConversation view no click is wired here, though the avatars
        // still reach joinConversation.
        if (view_joinConversation != null) {
            view_joinConversation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinConversation();
                }
            });
        }
        // initViews runs last, so every field set above is in place before it reads them.
        initViews();
    }
}
