/*
 * Subclass of LeaderboardFooterView that provides three constructor and build pairs, each running
 * the same init_. init_ sets the application and tracking helper fields, runs initBaseView and
 * registers this view as its own inflation listener while its notifier is current, then restores
 * the previous notifier. On the first onFinishInflate, leaderboards_footer is inflated and the
 * notifier fires, so onViewChanged assigns the view fields declared in LeaderboardItemView from
 * the footer layout. Because the footer's bind does nothing, these lookups only give the fields
 * their references. The build methods call onFinishInflate for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardFooterView_
    extends LeaderboardFooterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the inflate and notify step so that it happens only on the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaderboardFooterView_(Context context) {
        super(context);
        init_();
    }

    public static LeaderboardFooterView build(Context context) {
        LeaderboardFooterView_ instance = new LeaderboardFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier onViewChangedNotifierPreviousValue = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Because this is registered while this view's notifier is current, only this view's own
        // inflation triggers onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPreviousValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.leaderboards_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These seven fields belong to the parent LeaderboardItemView and are filled here from the
        // footer layout's children by id.
        layout = ((View) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        entityPoster = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.entityPoster));
        showName = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.showName));
        details = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.details));
        rank = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.rank));
        rankSuffix = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.rankSuffix));
        // captain is the last of the seven lookups.
        captain = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.captain));
    }

    /**
     * Builds the view with XML attributes passed through to the parent, then inflates it before
     * returning.
     */
    public static LeaderboardFooterView build(Context context, AttributeSet attrs) {
        LeaderboardFooterView_ instance = new LeaderboardFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Constructor used for inflation with attributes; it runs the same init_ as the
     * single-argument form.
     */
    public LeaderboardFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Three-argument build that also passes a default style to the parent, then inflates before
     * returning.
     */
    public static LeaderboardFooterView build(Context context, AttributeSet attrs, int defStyle) {
        LeaderboardFooterView_ instance = new LeaderboardFooterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Passes the default style through to the parent and then runs the shared init_.
     */
    public LeaderboardFooterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
