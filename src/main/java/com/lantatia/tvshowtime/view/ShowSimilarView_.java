/*
 * Subclass of ShowSimilarView that inflates layout_show_similar into itself, fills the five child
 * view fields and the adapter, then runs initViews. Setup happens in two steps. First, each
 * constructor calls init_, which sets app, the adapter and the activity while this view's notifier
 * is registered. Later, onFinishInflate inflates once and notifies, which calls onViewChanged.
 * Because the adapter is set in the constructor, it already exists when onViewChanged reaches
 * initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.SimilarShowsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowSimilarView_ extends ShowSimilarView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowSimilarView_(Context context) {
        super(context);
        init_();
    }

    public ShowSimilarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowSimilarView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * build calls onFinishInflate itself because the framework does so only for XML-inflated
     * views. Without this call, the list would never get its adapter.
     */
    public static ShowSimilarView build(Context context) {
        ShowSimilarView_ instance = new ShowSimilarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowSimilarView build(Context context, AttributeSet attrs) {
        ShowSimilarView_ instance = new ShowSimilarView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowSimilarView build(Context context, AttributeSet attrs, int defStyle) {
        ShowSimilarView_ instance = new ShowSimilarView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflating a second time would add a duplicate layout and run initViews again, so the
        // flag limits inflation to once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_show_similar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only during init_, so the listener registration lands on
        // it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        similarShowsAdapter = SimilarShowsAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        similarLayout = (LinearLayout) hasViews.internalFindViewById(R.id.similarLayout);
        similarBody = (LinearLayout) hasViews.internalFindViewById(R.id.similarBody);
        similarList = (RecyclerView) hasViews.internalFindViewById(R.id.similarList);
        btSeeAllSimilar = hasViews.internalFindViewById(R.id.btSeeAllSimilar);
        btSubmitSimilarShows = (TextView) hasViews.internalFindViewById(R.id.btSubmitSimilarShows);
        // initViews comes last because it uses similarList, which is assigned only in the lines
        // above.
        initViews();
    }

}
