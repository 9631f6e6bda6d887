/*
 * Makes QuizLeaderboardSpaceFooter ready to use. The constructors fill the injected fields
 * inherited from the leaderboard item view while this instance's notifier is current, and
 * onFinishInflate then binds views by id. onViewChanged looks up every id a leaderboard row uses
 * plus footer, so any id missing from footer_space leaves its field null. It then calls initViews,
 * which the footer leaves empty.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardResultsAdapter;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardResultsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.footer_space into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class QuizLeaderboardSpaceFooter_
    extends QuizLeaderboardSpaceFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate and never cleared.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Receives the registration made in init_ and, after inflation, calls onViewChanged on this
     * view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizLeaderboardSpaceFooter_(Context context) {
        super(context);
        init_();
    }

    public QuizLeaderboardSpaceFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuizLeaderboardSpaceFooter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Constructs the view and calls onFinishInflate right away, because a bare constructor does
     * not inflate footer_space.
     */
    public static QuizLeaderboardSpaceFooter build(Context context) {
        QuizLeaderboardSpaceFooter_ instance = new QuizLeaderboardSpaceFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizLeaderboardSpaceFooter build(Context context, AttributeSet attrs) {
        QuizLeaderboardSpaceFooter_ instance = new QuizLeaderboardSpaceFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizLeaderboardSpaceFooter build(Context context, AttributeSet attrs, int defStyle) {
        QuizLeaderboardSpaceFooter_ instance = new QuizLeaderboardSpaceFooter_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_space, this);
            // Binding happens here, so footer stays unset until this line has run.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so that the registration on the next line
        // goes to it. The previous notifier is restored at the end so that any view still being
        // built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The two adapters, app and trackingHelper are assigned before initBaseView, so they are
        // already set when it runs.
        resultsAdapter = QuizLeaderboardResultsAdapter_.getInstance_(getContext());
        results2Adapter = QuizLeaderboardResultsAdapter_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs before the layout exists, so it cannot reach the view fields yet.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T shows up as ClassCastException at the caller.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No cast is needed here because T is inferred from the field's type.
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
        // bind(int) resizes this view, so a null here makes bind(int) throw.
        footer = hasViews.internalFindViewById(R.id.footer);
        // Called last, after every field has been assigned. In this footer it does nothing.
        initViews();
    }

}
