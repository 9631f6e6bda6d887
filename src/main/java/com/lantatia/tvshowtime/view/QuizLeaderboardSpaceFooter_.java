package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.QuizResultsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Footer that inflates R.layout.footer_space, fills its fields and then calls initViews.
 */
public final class QuizLeaderboardSpaceFooter_ extends QuizLeaderboardSpaceFooter implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stops a second inflation when both build() and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public QuizLeaderboardSpaceFooter_(Context context) {
        super(context);
        init_();
    }

    public QuizLeaderboardSpaceFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuizLeaderboardSpaceFooter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Use build() when creating the footer in code. It inflates at once, while a bare constructor
     * leaves the fields null.
     */
    public static QuizLeaderboardSpaceFooter build(Context context) {
        QuizLeaderboardSpaceFooter_ instance = new QuizLeaderboardSpaceFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Only the first call inflates and notifies. Later calls only reach super.
     */
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_space, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier while init() runs, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Both app and resultsAdapter are set before init() so init() can use them.
        resultsAdapter = QuizResultsAdapter_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static QuizLeaderboardSpaceFooter build(Context context, AttributeSet attrs) {
        QuizLeaderboardSpaceFooter_ instance = new QuizLeaderboardSpaceFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuizLeaderboardSpaceFooter build(Context context, AttributeSet attrs, int defStyleAttr) {
        QuizLeaderboardSpaceFooter_ instance = new QuizLeaderboardSpaceFooter_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // These are the item view's fields. Any id not present in footer_space leaves its field
        // null.
        userLayout = hasViews.internalFindViewById(R.id.userLayout);
        rank = (TextView) hasViews.internalFindViewById(R.id.rank);
        userName = (TextView) hasViews.internalFindViewById(R.id.userName);
        points = (TextView) hasViews.internalFindViewById(R.id.points);
        userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
        quizResults = (RecyclerView) hasViews.internalFindViewById(R.id.quizResults);
        footer = hasViews.internalFindViewById(R.id.footer);
        // Runs only after every field lookup above. For this class initViews is empty.
        initViews();
    }
}
