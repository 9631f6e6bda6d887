/*
 * Inflates item_onboarding_season_progress into an OnBoardingSeasonProgressItemView and binds its
 * three views. init_, called from each constructor, sets the app, the tracking helper and the bus
 * before initBaseView. It does this while this instance's notifier is current, so this view is
 * registered on it. onFinishInflate inflates once and fires the notifier, and onViewChanged then
 * fills the view fields that bind writes to. The build methods call onFinishInflate for views made
 * in code.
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
import org.greenrobot.eventbus.EventBus;

public final class OnBoardingSeasonProgressItemView_
    extends OnBoardingSeasonProgressItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OnBoardingSeasonProgressItemView_(Context context) {
        super(context);
        init_();
    }

    public static OnBoardingSeasonProgressItemView build(Context context) {
        OnBoardingSeasonProgressItemView_ view = new OnBoardingSeasonProgressItemView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The default EventBus is where bind's click handler posts
        // OnboardingSeasonProgressClickedEvent.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_onboarding_season_progress, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The seasonTitle field is read from id seasonNumber, while the other two fields match
        // their ids. The partialSeasonFrame id is also the anchor that the PARTIAL state aligns
        // the title to.
        seasonTitle = ((TextView) hasViews.internalFindViewById(R.id.seasonNumber));
        seasonTitleBackground = hasViews.internalFindViewById(R.id.seasonTitleBackground);
        partialSeasonFrame = hasViews.internalFindViewById(R.id.partialSeasonFrame);
    }

    public static OnBoardingSeasonProgressItemView build(Context context, AttributeSet attrs) {
        OnBoardingSeasonProgressItemView_ view = new OnBoardingSeasonProgressItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public OnBoardingSeasonProgressItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OnBoardingSeasonProgressItemView build(Context context, AttributeSet attrs, int defStyle) {
        OnBoardingSeasonProgressItemView_ view = new OnBoardingSeasonProgressItemView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    public OnBoardingSeasonProgressItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
