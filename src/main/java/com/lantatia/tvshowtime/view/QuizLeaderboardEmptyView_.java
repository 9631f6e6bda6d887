/*
 * Builds the empty-state view for the quiz leaderboard by subclassing QuizLeaderboardEmptyView and
 * doing its wiring at runtime. Each constructor injects the application, the tracking helper and
 * both results adapters. onFinishInflate inflates item_quiz_empty_leaderboard into the view, and
 * this instance's own OnViewChangedNotifier then calls back onViewChanged. That callback looks up
 * each child view by id into the inherited fields and then runs initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardResultsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizLeaderboardEmptyView_
    extends QuizLeaderboardEmptyView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation, so the explicit call from build and any later framework call add the
     * layout's children only once.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier with this view registered as its listener; its notifyViewChanged is
     * what runs onViewChanged after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizLeaderboardEmptyView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the view in code. Calling onFinishInflate here inflates the layout and binds the
     * fields, because no XML inflater will call it for a view built this way.
     */
    public static QuizLeaderboardEmptyView build(Context context) {
        QuizLeaderboardEmptyView_ instance = new QuizLeaderboardEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static registration below goes to whichever notifier is current, so this view's
        // notifier is swapped in first. The previous notifier is restored at the end, leaving the
        // surrounding one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Injection happens before any inflation, so these fields are already set when
        // onViewChanged later runs initViews.
        resultsAdapter = QuizLeaderboardResultsAdapter_.getInstance_(getContext(), null);
        results2Adapter = QuizLeaderboardResultsAdapter_.getInstance_(getContext(), null);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged resolve children through the HasViews interface; an id absent from
        // the inflated layout yields null.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view.
            FrameLayout.inflate(getContext(), R.layout.item_quiz_empty_leaderboard, this);
            // Runs onViewChanged before the base onFinishInflate below, so the fields are bound by
            // the time it runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast follows the field's type; an id whose view has another class throws
        // ClassCastException here. Unlike the item view's lookup, this one also binds
        // noFriendsMessage.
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
        noFriendsMessage = ((RelativeLayout) hasViews.internalFindViewById(R.id.noFriendsMessage));
        // Called only after every lookup, so setup code sees the bound views rather than null.
        initViews();
    }

    public static QuizLeaderboardEmptyView build(Context context, AttributeSet attrs) {
        QuizLeaderboardEmptyView_ instance = new QuizLeaderboardEmptyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each constructor ends with init_, so injection happens on every construction path, including
     * XML inflation, which uses this two-argument form.
     */
    public QuizLeaderboardEmptyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static QuizLeaderboardEmptyView build(Context context, AttributeSet attrs, int defStyle) {
        QuizLeaderboardEmptyView_ instance = new QuizLeaderboardEmptyView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public QuizLeaderboardEmptyView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
