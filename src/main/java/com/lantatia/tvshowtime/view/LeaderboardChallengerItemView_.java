/*
 * Subclass of LeaderboardChallengerItemView that sets the application and tracking helper fields,
 * runs initBaseView and inflates item_leaderboard_challenger once. init_ registers this view as
 * its own inflation listener while its notifier is current, so when onFinishInflate fires the
 * notifier, onViewChanged assigns the nine @ViewById fields that bind reads. The order matters:
 * bind must follow inflation, or those fields are still null. build creates the view in code and
 * calls onFinishInflate, so a view from build is ready for bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardChallengerItemView_
    extends LeaderboardChallengerItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated and the fields are looked up at
     * most once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaderboardChallengerItemView_(Context context) {
        super(context);
        init_();
    }

    public static LeaderboardChallengerItemView build(Context context) {
        LeaderboardChallengerItemView_ instance = new LeaderboardChallengerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier onViewChangedNotifierPreviousValue = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registered before the helper fields are set, but onViewChanged only runs later when
        // onFinishInflate fires the notifier.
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
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_leaderboard_challenger, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the inflated children and cast to the type its
        // declaration needs.
        layout = ((View) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        rank = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.rank));
        userImage = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.userImage));
        stripes = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.stripes));
        user_name = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.user_name));
        points = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.points));
        // counts is declared as a plain View, so its lookup needs no cast.
        counts = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.counts);
        nbLikes = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.nbLikes));
        nbComments = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.nbComments));
    }

}
