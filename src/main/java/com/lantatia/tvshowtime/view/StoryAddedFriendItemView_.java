/*
 * Concrete form of the added-friend story item. Because no layout is named, onFinishInflate
 * inflates nothing and only fires this view's notifier once. init_ sets app and runs initActivity
 * while that notifier is current, then restores the previous one. No listener is registered, so
 * the notification reaches no lookup code in this class. The build overloads construct the view
 * and then call onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryAddedFriendItemView_ extends StoryAddedFriendItemView
    implements HasViews
{

    /**
     * Still limits the notification to one time, even though there is no layout to add.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryAddedFriendItemView_(Context context) {
        super(context);
        init_();
    }

    public StoryAddedFriendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StoryAddedFriendItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static StoryAddedFriendItemView build(Context context) {
        StoryAddedFriendItemView_ instance = new StoryAddedFriendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // No listener registration follows, matching the absence of @ViewById fields in the parent
        // class.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static StoryAddedFriendItemView build(Context context, AttributeSet attrs) {
        StoryAddedFriendItemView_ instance = new StoryAddedFriendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StoryAddedFriendItemView build(Context context, AttributeSet attrs, int defStyle) {
        StoryAddedFriendItemView_ instance = new StoryAddedFriendItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
