/*
 * AndroidAnnotations subclass that injects FriendStatsHeaderItemView. Constructors register the
 * instance with its own notifier through init_, and set the application before initActivity runs.
 * The build factories call onFinishInflate, which inflates header_friends_stats once and notifies
 * onViewChanged. That method assigns the fields inherited from FriendStatsItemView plus title.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendStatsHeaderItemView_ extends FriendStatsHeaderItemView implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; only this view registers with it, in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public FriendStatsHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public FriendStatsHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FriendStatsHeaderItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly, so the returned view is already inflated and injected.
     */
    public static FriendStatsHeaderItemView build(Context context) {
        FriendStatsHeaderItemView_ instance = new FriendStatsHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The layout is inflated into this view itself, so header_friends_stats becomes its
        // children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_friends_stats, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The previous notifier is restored before the constructor returns, so other views'
     * registrations are unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast to the caller's type; an id that isn't in the layout returns null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static FriendStatsHeaderItemView build(Context context, AttributeSet attrs) {
        FriendStatsHeaderItemView_ instance = new FriendStatsHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FriendStatsHeaderItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FriendStatsHeaderItemView_ instance = new FriendStatsHeaderItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Any id not present in header_friends_stats leaves the matching inherited field null; title
     * is the only field the header's bind uses.
     */
    public void onViewChanged(HasViews hasViews) {
        layout = hasViews.internalFindViewById(R.id.layout);
        rank = ((TextView) hasViews.internalFindViewById(R.id.rank));
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        timeSpent = ((TextView) hasViews.internalFindViewById(R.id.timeSpent));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
    }

}
