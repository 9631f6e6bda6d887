/*
 * Wires QuizLeaderboardItemView at runtime. Each constructor injects the application, the tracking
 * helper and both results adapters, and onFinishInflate inflates item_quiz_leaderboard into the
 * view once. Inflation triggers onViewChanged through the instance's own notifier, which assigns
 * every @ViewById field and then runs initViews to set up the two result lists. Code that creates
 * rows directly uses build, which constructs the view and forces onFinishInflate; bind is usable
 * only after that.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardResultsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizLeaderboardItemView_
    extends QuizLeaderboardItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizLeaderboardItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the base type, already inflated and with its fields bound.
     */
    public static QuizLeaderboardItemView build(Context context) {
        QuizLeaderboardItemView_ instance = new QuizLeaderboardItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration targets the current notifier, so this view's notifier is made current only
        // for the injections, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // bind clears and fills these adapters, so they are set here, before any inflation or
        // binding.
        resultsAdapter = QuizLeaderboardResultsAdapter_.getInstance_(getContext(), null);
        results2Adapter = QuizLeaderboardResultsAdapter_.getInstance_(getContext(), null);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Backs onViewChanged's lookups; ids missing from the layout give null.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_quiz_leaderboard, this);
            // Runs onViewChanged before the base onFinishInflate, so every field is bound when it
            // runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the view classes in item_quiz_leaderboard, or a ClassCastException
        // follows.
        userLayout = hasViews.internalFindViewById(R.id.userLayout);
        rank = ((TextView) hasViews.internalFindViewById(R.id.rank));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        user2Name = ((TextView) hasViews.internalFindViewById(R.id.user2Name));
        points = ((TextView) hasViews.internalFindViewById(R.id.points));
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        user2Image = ((ImageView) hasViews.internalFindViewById(R.id.user2Image));
        quizResults = ((RecyclerView) hasViews.internalFindViewById(R.id.quizResults));
        quiz2Results = ((RecyclerView) hasViews.internalFindViewById(R.id.quiz2Results));
        newBadge = ((TextView) hasViews.internalFindViewById(R.id.newBadge));
        user2Results = ((LinearLayout) hasViews.internalFindViewById(R.id.user2Results));
        didntTakeQuizYet = ((TextView) hasViews.internalFindViewById(R.id.didntTakeQuizYet));
        didntTakeQuizYet2 = ((TextView) hasViews.internalFindViewById(R.id.didntTakeQuizYet2));
        trophy = ((ImageView) hasViews.internalFindViewById(R.id.trophy));
        // initViews comes last because it dereferences quizResults and quiz2Results, which are
        // assigned above.
        initViews();
    }

    public static QuizLeaderboardItemView build(Context context, AttributeSet attrs) {
        QuizLeaderboardItemView_ instance = new QuizLeaderboardItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * This two-argument form is the one used when the view is inflated from XML; like the others,
     * it finishes with init_.
     */
    public QuizLeaderboardItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static QuizLeaderboardItemView build(Context context, AttributeSet attrs, int defStyle) {
        QuizLeaderboardItemView_ instance = new QuizLeaderboardItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public QuizLeaderboardItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
