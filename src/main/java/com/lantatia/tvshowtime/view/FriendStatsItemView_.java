/*
 * Subclass of FriendStatsItemView that inflates item_friend_stats into itself once, assigns app
 * and trackingHelper, and finds the five row views by id. Each constructor calls init_, which
 * registers this view for view-change callbacks under its own notifier. build, or the framework
 * after XML inflation, calls onFinishInflate; its first run inflates the layout and triggers
 * onViewChanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendStatsItemView_ extends FriendStatsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures item_friend_stats is inflated only once, even though onFinishInflate can be called
     * both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendStatsItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * build calls onFinishInflate so rank, userImage and the other fields are ready before bind is
     * used.
     */
    public static FriendStatsItemView build(Context context) {
        FriendStatsItemView_ instance = new FriendStatsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is current only while it registers; the earlier notifier is
        // restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Only the first call inflates and notifies; super.onFinishInflate runs each time.
            inflate(getContext(), R.layout.item_friend_stats, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // layout is found through the Material components R id; the other four fields use the
        // app's own ids.
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        rank = ((TextView) hasViews.internalFindViewById(R.id.rank));
        userImage = hasViews.internalFindViewById(R.id.userImage);
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        timeSpent = ((TextView) hasViews.internalFindViewById(R.id.timeSpent));
    }

    /**
     * Factory with XML attributes that inflates immediately through onFinishInflate.
     */
    public static FriendStatsItemView build(Context context, AttributeSet attrs) {
        FriendStatsItemView_ instance = new FriendStatsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public FriendStatsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FriendStatsItemView build(Context context, AttributeSet attrs, int defStyle) {
        FriendStatsItemView_ instance = new FriendStatsItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Three-argument constructor, ending in init_ like the others.
     */
    public FriendStatsItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
