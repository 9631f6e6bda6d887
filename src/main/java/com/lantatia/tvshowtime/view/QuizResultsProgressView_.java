/*
 * Connects QuizResultsProgressView to its layout and injected fields. Each constructor runs init_,
 * which briefly installs this instance's OnViewChangedNotifier so the listener registers with it,
 * injects app and trackingHelper, then restores the previous notifier. The first onFinishInflate
 * inflates quiz_results_progress into the view and notifies the listener. onViewChanged then looks
 * up every view field and calls initViews. The build factories call onFinishInflate themselves for
 * views created in code, and the two animate methods are queued on the UI thread before the parent
 * logic runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizResultsProgressView_ extends QuizResultsProgressView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice. Both the build factories and Android's XML
     * inflation call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuizResultsProgressView_(Context context) {
        super(context);
        init_();
    }

    public QuizResultsProgressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuizResultsProgressView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static QuizResultsProgressView build(Context context) {
        QuizResultsProgressView_ instance = new QuizResultsProgressView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizResultsProgressView build(Context context, AttributeSet attrs) {
        QuizResultsProgressView_ instance = new QuizResultsProgressView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizResultsProgressView build(Context context, AttributeSet attrs, int defStyle) {
        QuizResultsProgressView_ instance = new QuizResultsProgressView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping the notifier routes the registration below to this instance. Restoring it
        // afterwards puts the previous notifier back for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if an id is paired with the wrong type, the caller gets a
        // ClassCastException.
        return (T) this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.quiz_results_progress, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up after inflation, so initViews, which runs last, sees the four slot
        // layouts.
        quizResultsBar = (SeekBar) hasViews.internalFindViewById(R.id.quizResultsBar);
        lowestRank = (BaseTextView) hasViews.internalFindViewById(R.id.lowestRank);
        firstPlaceRank = (BaseTextView) hasViews.internalFindViewById(R.id.firstPlaceRank);
        user1Layout = (RelativeLayout) hasViews.internalFindViewById(R.id.user1Layout);
        user1 = (ImageView) hasViews.internalFindViewById(R.id.user1);
        user2Layout = (RelativeLayout) hasViews.internalFindViewById(R.id.user2Layout);
        user2 = (ImageView) hasViews.internalFindViewById(R.id.user2);
        user3Layout = (RelativeLayout) hasViews.internalFindViewById(R.id.user3Layout);
        user3 = (ImageView) hasViews.internalFindViewById(R.id.user3);
        user4Layout = (RelativeLayout) hasViews.internalFindViewById(R.id.user4Layout);
        user4 = (ImageView) hasViews.internalFindViewById(R.id.user4);
        userLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.userLayout);
        user = (ImageView) hasViews.internalFindViewById(R.id.user);
        rank = (BaseTextView) hasViews.internalFindViewById(R.id.rank);
        initViews();
    }

    @Override
    public void animateMyUser(final int lowRank, final int myRank) {
        // Queues the parent animation on the UI thread with an empty id and no delay, so the
        // caller returns before the animation starts.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizResultsProgressView_.super.animateMyUser(lowRank, myRank);
            }
        }, 0L);
    }

    @Override
    public void animateResult(final RelativeLayout userLayout, final int lowestRank, final int rank) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizResultsProgressView_.super.animateResult(userLayout, lowestRank, rank);
            }
        }, 0L);
    }

}
