/*
 * Wires QuizResultsChallengeHeaderView through AndroidAnnotations. Each constructor injects the
 * application and the tracking helper, and onFinishInflate inflates the header layout once. No
 * view-changed listener is registered, since the header has no @ViewById fields to fill.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizResultsChallengeHeaderView_ extends QuizResultsChallengeHeaderView
        implements HasViews {

    /**
     * Guards against inflating twice, because onFinishInflate is reached both from build and from
     * framework inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizResultsChallengeHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public QuizResultsChallengeHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuizResultsChallengeHeaderView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // Swaps in this view's notifier for the duration of injection and restores the previous
        // one afterwards, so views built at the same time do not share notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the header layout into this view itself, so the view acts as the layout's
            // parent.
            FrameLayout.inflate(getContext(), R.layout.header_quiz_results_challenge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Each build overload calls onFinishInflate itself because constructing the view in code does
     * not, and the layout would otherwise stay empty.
     */
    public static QuizResultsChallengeHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        QuizResultsChallengeHeaderView_ instance = new QuizResultsChallengeHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizResultsChallengeHeaderView build(Context context, AttributeSet attrs) {
        QuizResultsChallengeHeaderView_ instance = new QuizResultsChallengeHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizResultsChallengeHeaderView build(Context context) {
        QuizResultsChallengeHeaderView_ instance = new QuizResultsChallengeHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
