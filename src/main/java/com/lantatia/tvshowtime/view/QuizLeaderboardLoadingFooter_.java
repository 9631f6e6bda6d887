/*
 * Wires QuizLeaderboardLoadingFooter at runtime, in the same way as the item view. The
 * constructors inject the application, the tracking helper and the two results adapters, and
 * onFinishInflate inflates loading_footer once and then triggers onViewChanged. That callback
 * looks up every inherited row field plus footer and loadingText, then calls initViews, which does
 * nothing for this class. The build methods construct the footer and force inflation, so bind can
 * use footer and loadingText immediately.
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

public final class QuizLeaderboardLoadingFooter_
    extends QuizLeaderboardLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizLeaderboardLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the footer already inflated, with footer and loadingText bound.
     */
    public static QuizLeaderboardLoadingFooter build(Context context) {
        QuizLeaderboardLoadingFooter_ instance = new QuizLeaderboardLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static registration goes to the current notifier, so this instance's notifier is
        // swapped in for the injections and the caller's notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapters are injected here even though the footer's bind never reads them.
        resultsAdapter = QuizLeaderboardResultsAdapter_.getInstance_(getContext(), null);
        results2Adapter = QuizLeaderboardResultsAdapter_.getInstance_(getContext(), null);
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
            // Inflates loading_footer into this view, not the row layout.
            FrameLayout.inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any row id absent from loading_footer leaves its field null; the footer's bind reads
        // only footer and loadingText.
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
        // bind depends on these two lookups; if either id is missing from the layout, bind throws
        // NullPointerException.
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
        // Dispatches to the footer's empty override, so none of the row list setup runs.
        initViews();
    }

    public static QuizLeaderboardLoadingFooter build(Context context, AttributeSet attrs) {
        QuizLeaderboardLoadingFooter_ instance = new QuizLeaderboardLoadingFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Used when the footer is inflated from XML; it still ends with init_, so injection matches
     * the code path.
     */
    public QuizLeaderboardLoadingFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static QuizLeaderboardLoadingFooter build(Context context, AttributeSet attrs, int defStyle) {
        QuizLeaderboardLoadingFooter_ instance = new QuizLeaderboardLoadingFooter_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public QuizLeaderboardLoadingFooter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
