/*
 * Inflates the recently-watched layout for EpisodeWatchersView and fills its injected members and
 * view fields. Construction injects the application and the fans adapter while this instance's
 * notifier is current. Inflation binds watchedRecentlyLayout, watchedSection and watchedList, then
 * calls initViews, which attaches the adapter to the list. The build methods construct and inflate
 * in one call for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FansAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EpisodeWatchersView_
    extends EpisodeWatchersView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate is reached from the XML inflater and again
     * from build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeWatchersView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeWatchersView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeWatchersView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EpisodeWatchersView build(Context context) {
        EpisodeWatchersView_ instance = new EpisodeWatchersView_(context);
        // Views made in code get no onFinishInflate from an inflater, so it is called here.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_watched_recently, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration below goes to this instance's notifier; the previous notifier is
        // restored so that an enclosing view keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Assigned during construction so that initViews, run after inflation, finds an adapter to
        // attach.
        watchedAdapter = FansAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static EpisodeWatchersView build(Context context, AttributeSet attrs) {
        EpisodeWatchersView_ instance = new EpisodeWatchersView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeWatchersView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EpisodeWatchersView_ instance = new EpisodeWatchersView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        watchedRecentlyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.watchedRecentlyLayout));
        watchedSection = hasViews.internalFindViewById(R.id.watchedSection);
        watchedList = ((RecyclerView) hasViews.internalFindViewById(R.id.watchedList));
        // Runs last because it uses watchedList and watchedAdapter.
        initViews();
    }

}
