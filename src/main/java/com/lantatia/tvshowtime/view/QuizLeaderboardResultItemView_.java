/*
 * Builds the quiz-leaderboard result row in two steps. Construction fills the inherited app and
 * trackingHelper fields, and the first onFinishInflate inflates item_quiz_leaderboard_results into
 * the view and binds dot. The notifier set up in init_ links the two steps: onViewChanged is
 * registered at construction but runs only once the layout exists. Callers should use a build
 * method, which runs onFinishInflate straight away so dot is set before bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizLeaderboardResultItemView_ extends QuizLeaderboardResultItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call, such as one from XML inflation, does
     * not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizLeaderboardResultItemView_(Context context) {
        super(context);
        init_();
    }

    public static QuizLeaderboardResultItemView build(Context context) {
        QuizLeaderboardResultItemView_ instance = new QuizLeaderboardResultItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static notifier is swapped in only while this view registers itself and is then
        // restored. Registration therefore lands on this view's own notifier, and the notifier of
        // any enclosing setup is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_quiz_leaderboard_results, this);
            // Runs onViewChanged now that the layout's children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // Null if the inflated layout has no view with id dot.
        dot = (ImageView) hasViews.internalFindViewById(R.id.dot);
    }

    public static QuizLeaderboardResultItemView build(Context context, AttributeSet attrs) {
        QuizLeaderboardResultItemView_ instance = new QuizLeaderboardResultItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public QuizLeaderboardResultItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static QuizLeaderboardResultItemView build(Context context, AttributeSet attrs, int defStyle) {
        QuizLeaderboardResultItemView_ instance = new QuizLeaderboardResultItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public QuizLeaderboardResultItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
