/*
 * Inflates the watched-on layout for EpisodeWatchedOnView and wires its injected members and view
 * fields in the order its annotated hooks expect. Construction injects the application and the
 * adapter instance, then calls init, so the adapter is configured before any view exists.
 * Inflation then binds title, watchedOnLayout and watchedOnList and calls initViews, which needs
 * those fields. The build methods pair construction with inflation for views made in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.EpisodeWatchedOnSourcesAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EpisodeWatchedOnView_
    extends EpisodeWatchedOnView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached from both the XML
     * inflater and build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeWatchedOnView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeWatchedOnView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeWatchedOnView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EpisodeWatchedOnView build(Context context) {
        EpisodeWatchedOnView_ instance = new EpisodeWatchedOnView_(context);
        // Needed because views built in code receive no onFinishInflate from an inflater.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_episode_watched_on, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // While this instance's notifier is current, onViewChanged is registered on it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Must be assigned before init() below, which calls setHorizontal on this adapter.
        surveyChoicesAdapter = EpisodeWatchedOnSourcesAdapter_.getInstance_(getContext());
        initActivity();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static EpisodeWatchedOnView build(Context context, AttributeSet attrs) {
        EpisodeWatchedOnView_ instance = new EpisodeWatchedOnView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeWatchedOnView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EpisodeWatchedOnView_ instance = new EpisodeWatchedOnView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        watchedOnLayout = hasViews.internalFindViewById(R.id.watchedOnLayout);
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        watchedOnList = ((RecyclerView) hasViews.internalFindViewById(R.id.watchedOnList));
        // Called only after all three fields are set, since it configures watchedOnList.
        initViews();
    }

}
