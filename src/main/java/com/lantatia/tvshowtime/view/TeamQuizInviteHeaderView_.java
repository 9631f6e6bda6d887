/*
 * Concrete header view. Each constructor runs `init_`, which sets the app and tracking helper and
 * calls `initBaseView` while this instance's own change notifier is installed as current, then
 * restores the previous notifier. The `build` factories construct an instance and call
 * `onFinishInflate`, which inflates the header layout into this view only on its first call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements only HasViews and not the change listener, because the header declares no annotated
 * child views to look up after inflation.
 */
public final class TeamQuizInviteHeaderView_ extends TeamQuizInviteHeaderView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TeamQuizInviteHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static TeamQuizInviteHeaderView build(Context context) {
        TeamQuizInviteHeaderView_ instance = new TeamQuizInviteHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Unlike the other two views, `init_` registers no change listener here. The notifier is still
     * swapped in while `initBaseView` runs and the previous one is put back afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // `alreadyInflated_` keeps the header layout from being added twice when `onFinishInflate`
        // runs both from `build` and from XML inflation.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_team_quiz_invite, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's `onFinishInflate` runs on every call, including calls after the first
        // inflation.
        super.onFinishInflate();
    }

    public static TeamQuizInviteHeaderView build(Context context, AttributeSet attrs) {
        TeamQuizInviteHeaderView_ instance = new TeamQuizInviteHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public TeamQuizInviteHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TeamQuizInviteHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TeamQuizInviteHeaderView_ instance = new TeamQuizInviteHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public TeamQuizInviteHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
