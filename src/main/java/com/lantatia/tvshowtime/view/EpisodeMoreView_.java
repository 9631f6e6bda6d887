/*
 * Completes EpisodeMoreView so that it works at run time. Each constructor injects app and runs
 * initActivity while this view's own view-change notifier is active. onFinishInflate inflates
 * layout_episode_more a single time and then fills the more, imdb and imdbLink fields through
 * onViewChanged. Instances must come from build or XML inflation, because the superclass bind uses
 * the more and imdb fields, which stay null until inflation has run.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EpisodeMoreView_ extends EpisodeMoreView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeMoreView_(
            Context context) {
        super(context);
        init_();
    }

    public EpisodeMoreView_(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeMoreView_(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static EpisodeMoreView build(Context context) {
        EpisodeMoreView_ instance = new EpisodeMoreView_(context);
        // A view created in code gets no inflation callback, so it is inflated here before it is
        // returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added to this view first, so the lookups in onViewChanged
            // can find them.
            inflate(getContext(), R.layout.layout_episode_more, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved so it can be restored once this view has registered
        // itself as the listener.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EpisodeMoreView build(Context context, AttributeSet attrs) {
        EpisodeMoreView_ instance = new EpisodeMoreView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeMoreView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EpisodeMoreView_ instance = new EpisodeMoreView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each field takes the child with the layout id of the same name; an id missing from the
     * layout leaves that field null.
     */
    public void onViewChanged(HasViews hasViews) {
        more = hasViews.internalFindViewById(R.id.more);
        imdb = hasViews.internalFindViewById(R.id.imdb);
        imdbLink = (TextView) hasViews.internalFindViewById(R.id.imdbLink);
    }
}
