/*
 * Concrete subclass that fills the overview view. Its constructors run init_ to register with a
 * view-changed notifier, set the app and activity, and call init. onFinishInflate then inflates
 * layout_episode_overview into this view and triggers onViewChanged, which looks up each widget
 * field by id. The build factories cover creation from code by calling onFinishInflate themselves,
 * while views inflated from XML reach it through the framework's own callback.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.apmem.tools.layouts.FlowLayout;

public final class EpisodeOverviewView_ extends EpisodeOverviewView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeOverviewView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeOverviewView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeOverviewView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EpisodeOverviewView build(Context context) {
        EpisodeOverviewView_ instance = new EpisodeOverviewView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Children are inflated and fields assigned before the superclass hook runs, so that hook
     * already sees them set.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_episode_overview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The view's own notifier is active only for the listener registration and the init calls,
        // then the previous one is restored, so this view registers with its own notifier without
        // replacing whichever one was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        // init runs here, inside the constructor, so the gesture detector exists before any bind.
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong view type surfaces as a ClassCastException at the explicit casts
        // in onViewChanged.
        return (T) findViewById(id);
    }

    public static EpisodeOverviewView build(Context context, AttributeSet attrs) {
        EpisodeOverviewView_ instance = new EpisodeOverviewView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeOverviewView build(Context context, AttributeSet attrs, int defStyle) {
        EpisodeOverviewView_ instance = new EpisodeOverviewView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and bind uses these fields without
        // null checks.
        episodeOverview = ((LinearLayout) hasViews.internalFindViewById(R.id.episodeOverview));
        overviewTitle = ((TextView) hasViews.internalFindViewById(R.id.overviewTitle));
        overviewLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.overviewLayout));
        episodeBroadcastingInfo = ((FlowLayout) hasViews.internalFindViewById(R.id.episodeBroadcastingInfo));
        episodeDate = ((TZTextView) hasViews.internalFindViewById(R.id.episodeDate));
        episodeTime = ((TextView) hasViews.internalFindViewById(R.id.episodeTime));
        episodeNetwork = ((TextView) hasViews.internalFindViewById(R.id.episodeNetwork));
        overviewWrapper = ((View) hasViews.internalFindViewById(R.id.overviewWrapper));
        justifiedOverviewText = ((DocumentView) hasViews.internalFindViewById(R.id.justifiedOverviewText));
        showMore = ((TZTextView) hasViews.internalFindViewById(R.id.showMore));
        overviewTextPlaceholder = ((View) hasViews.internalFindViewById(R.id.overviewTextPlaceholder));
        scoreLayout = ((View) hasViews.internalFindViewById(R.id.scoreLayout));
        score = ((View) hasViews.internalFindViewById(R.id.score));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.scoreText));
        emotionsText = ((TextView) hasViews.internalFindViewById(R.id.emotionsText));
        scorePlaceholder = ((View) hasViews.internalFindViewById(R.id.scorePlaceholder));
    }
}
