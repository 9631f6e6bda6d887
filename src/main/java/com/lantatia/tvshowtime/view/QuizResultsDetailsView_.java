/*
 * Wires QuizResultsDetailsView through AndroidAnnotations. The constructors inject the application
 * and the tracking helper and register this view for view-changed callbacks. onFinishInflate then
 * inflates quiz_results_details once and notifies, which makes onViewChanged fill the five view
 * fields that bind writes to. The build overloads run that step right after construction so the
 * fields exist before bind is called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizResultsDetailsView_ extends QuizResultsDetailsView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call, from build or from framework
     * inflation, does not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizResultsDetailsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public QuizResultsDetailsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuizResultsDetailsView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // The current notifier is replaced only while this view registers as a listener, then the
        // previous one is restored for other views under construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
            // Inflating must come before the notification, since onViewChanged looks up ids inside
            // the layout just added.
            FrameLayout.inflate(getContext(), R.layout.quiz_results_details, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Views created in code never get onFinishInflate from the framework, so build calls it to
     * inflate and bind the fields.
     */
    public static QuizResultsDetailsView build(Context context, AttributeSet attrs, int defStyle) {
        QuizResultsDetailsView_ instance = new QuizResultsDetailsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizResultsDetailsView build(Context context, AttributeSet attrs) {
        QuizResultsDetailsView_ instance = new QuizResultsDetailsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizResultsDetailsView build(Context context) {
        QuizResultsDetailsView_ instance = new QuizResultsDetailsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for an id missing from the layout, leaving that field null for
        // bind.
        score = (BaseTextView) hasViews.internalFindViewById(R.id.score);
        numberOfRightAnswers = (BaseTextView) hasViews.internalFindViewById(R.id.numberOfRightAnswers);
        numberOfWrongAnswers = (BaseTextView) hasViews.internalFindViewById(R.id.numberOfWrongAnswers);
        averageTimeInSeconds = (BaseTextView) hasViews.internalFindViewById(R.id.averageTimeInSeconds);
        seeLeaderboard = (View) hasViews.internalFindViewById(R.id.seeLeaderboard);
    }
}
