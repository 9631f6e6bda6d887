/*
 * Sets up the follow button view: init_ sets the application, tracking, onboarding and follow
 * helpers, then registers the view for view-changed callbacks before initBaseView runs. Inflating
 * the follow button layout once in onFinishInflate fires onViewChanged, which hands off to
 * initViews. updateFollowButton is routed through the main-thread executor. Every constructor and
 * build overload follows the same init_-then-inflate order.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KFollowButtonView_
        extends KFollowButtonView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFollowButtonView_(Context context) {
        super(context);
        init_();
    }

    public static KFollowButtonView build(Context context) {
        KFollowButtonView_ instance = new KFollowButtonView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        final OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.onboardingHelper = OnboardingHelper_.getInstance_(getContext());
        this.followUtil = FollowUtil_.getInstance_(getContext());
        // Registered after the helpers are set, on the notifier swapped in above, so initViews can
        // use them once inflation notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.follow_button_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initViews runs only after the layout is in place, since it is reached through the
        // notifier fired by onFinishInflate.
        initViews();
    }

    /**
     * Always posts to the main thread, even when already on it, so the inherited update runs
     * later, not before this call returns. entity is final so the Runnable can capture it.
     */
    @Override
    public void updateFollowButton(@NotNull final RestEntity entity) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KFollowButtonView_.super.updateFollowButton(entity);
            }

        }
        , 0L);
    }

    public static KFollowButtonView build(Context context, AttributeSet attrs) {
        KFollowButtonView_ instance = new KFollowButtonView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Used when the view is inflated from XML. init_ runs inside the constructor, before the
     * framework's own onFinishInflate call inflates the layout.
     */
    public KFollowButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KFollowButtonView build(Context context, AttributeSet attrs, int defStyle) {
        KFollowButtonView_ instance = new KFollowButtonView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KFollowButtonView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
