/*
 * Subclass of UserVideoItemView that inflates item_user_video into itself once and binds the
 * card's child views. Every constructor runs init_, which injects the application and calls
 * initActivity while this view's own notifier is current. onFinishInflate inflates the layout and
 * fires onViewChanged, which assigns each field by id. The build methods call onFinishInflate
 * themselves, so the superclass's bind can use the views right after build.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserVideoItemView_
    extends UserVideoItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and binding to a single pass even if onFinishInflate runs again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public UserVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserVideoItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * There is no XML inflation that would call onFinishInflate here, so build calls it to get the
     * card's children bound before returning.
     */
    public static UserVideoItemView build(Context context) {
        UserVideoItemView_ instance = new UserVideoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the card layout into this view; the lookups in onViewChanged only succeed
            // after this step.
            inflate(getContext(), R.layout.item_user_video, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the next line registers on it; the earlier notifier is
        // restored at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Runs before inflation, so cardView, userVideo and the other child fields are still
        // unbound here.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller, and an
        // unknown id returns null.
        return ((T) findViewById(id));
    }

    public static UserVideoItemView build(Context context, AttributeSet attrs) {
        UserVideoItemView_ instance = new UserVideoItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UserVideoItemView build(Context context, AttributeSet attrs, int defStyle) {
        UserVideoItemView_ instance = new UserVideoItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field that bind touches comes from here; an id missing from item_user_video leaves
        // its field null and makes bind fail when it uses that view.
        cardView = ((CardView) hasViews.internalFindViewById(R.id.cardView));
        layout = hasViews.internalFindViewById(R.id.layout);
        userVideo = ((ImageView) hasViews.internalFindViewById(R.id.userVideo));
        userVideoOverlay = hasViews.internalFindViewById(R.id.userVideoOverlay);
        userVideoInfo = hasViews.internalFindViewById(R.id.userVideoInfo);
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        newVideo = hasViews.internalFindViewById(R.id.newVideo);
        videoText = ((TextView) hasViews.internalFindViewById(R.id.videoText));
        loading = hasViews.internalFindViewById(R.id.loading);
    }

}
