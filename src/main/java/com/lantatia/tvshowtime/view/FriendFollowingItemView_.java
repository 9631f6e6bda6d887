/*
 * Subclass of FriendFollowingItemView that inflates R.layout.item_friend_following and fills its
 * six view fields. Every constructor runs init_, which sets app and registers the view with its
 * own notifier. onFinishInflate then inflates once and notifies, and onViewChanged looks each
 * child up by id. The build methods call onFinishInflate themselves, so an instance made in code
 * is complete before bind is called on it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendFollowingItemView_ extends FriendFollowingItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendFollowingItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Each build overload mirrors a constructor and adds the onFinishInflate call that a layout
     * inflater would otherwise make.
     */
    public static FriendFollowingItemView build(Context context, AttributeSet attrs) {
        FriendFollowingItemView_ instance = new FriendFollowingItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public FriendFollowingItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FriendFollowingItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FriendFollowingItemView_ instance = new FriendFollowingItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public FriendFollowingItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FriendFollowingItemView build(Context context) {
        FriendFollowingItemView_ instance = new FriendFollowingItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_friend_following, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved and restored so that registering this view only affects
        // its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong type throws ClassCastException where the
        // result is assigned, not here.
        return((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups follow the inflate in onFinishInflate; before that, every field here is
        // null and bind would fail on the first view it touches.
        userImage =((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userBadge =((ImageView) hasViews.internalFindViewById(R.id.userBadge));
        textView =((TextView) hasViews.internalFindViewById(R.id.textView));
        descriptionView =((TextView) hasViews.internalFindViewById(R.id.descriptionView));
        ratingBar =((RatingBar) hasViews.internalFindViewById(R.id.ratingBar));
        chat =((ImageView) hasViews.internalFindViewById(R.id.chat));
    }

}
