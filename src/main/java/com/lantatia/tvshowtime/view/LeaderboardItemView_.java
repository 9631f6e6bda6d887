/*
 * Makes LeaderboardItemView usable. Each constructor injects the application and tracking helper,
 * and the first onFinishInflate inflates the leaderboard row layout into this view and assigns the
 * seven view fields the bind methods write to. The build factories construct an instance and call
 * onFinishInflate before returning it, so rows created in code are filled the same way as rows
 * inflated from XML, where the framework makes that call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardItemView_
    extends LeaderboardItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen once per instance even when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaderboardItemView_(Context context) {
        super(context);
        init_();
    }

    public LeaderboardItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LeaderboardItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Makes this view's notifier the current static one while registering, so the listener
        // lands on it, then puts the old one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LeaderboardItemView build(Context context) {
        LeaderboardItemView_ instance = new LeaderboardItemView_(context);
        // Without this call the fields would stay null when bind first calls setText on them.
        instance.onFinishInflate();
        return instance;
    }

    public static LeaderboardItemView build(Context context, AttributeSet attrs, int defStyle) {
        LeaderboardItemView_ instance = new LeaderboardItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static LeaderboardItemView build(Context context, AttributeSet attrs) {
        LeaderboardItemView_ instance = new LeaderboardItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_leaderboard, this);
            // Runs onViewChanged right after inflation, so the fields are set before
            // super.onFinishInflate.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = (View) hasViews.internalFindViewById(R.id.layout);
        entityPoster = (ImageView) hasViews.internalFindViewById(R.id.entityPoster);
        showName = (TextView) hasViews.internalFindViewById(R.id.showName);
        details = (TextView) hasViews.internalFindViewById(R.id.details);
        rank = (TextView) hasViews.internalFindViewById(R.id.rank);
        rankSuffix = (TextView) hasViews.internalFindViewById(R.id.rankSuffix);
        captain = (ImageView) hasViews.internalFindViewById(R.id.captain);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a caller asking for the wrong view type gets a ClassCastException where
        // it assigns the result.
        return (T)findViewById(id);
    }

}
