/*
 * Builds the episode "watched on" source item view from its layout and moves its source set and
 * unset calls off the calling thread. Construction runs init_, which injects the application and
 * the default EventBus while this instance's notifier is active. Inflation in onFinishInflate then
 * fires onViewChanged, which fills the four view fields. The static build methods construct and
 * inflate in one step for views made in code. setWatchedOnSource and unsetWatchedOnSource hand the
 * superclass logic to the background executor, so their callers return before that logic runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class EpisodeWatchedOnSourceItemView_
    extends EpisodeWatchedOnSourceItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate is reached both from the XML inflater
     * and from build, which would otherwise add the layout's children twice.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier owned by this instance; onViewChanged is registered on it during init_ and fired
     * once the layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeWatchedOnSourceItemView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeWatchedOnSourceItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeWatchedOnSourceItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static EpisodeWatchedOnSourceItemView build(Context context) {
        EpisodeWatchedOnSourceItemView_ instance = new EpisodeWatchedOnSourceItemView_(context);
        // A view created in code gets no onFinishInflate from a layout inflater, so build calls it
        // to inflate the layout and bind the view fields before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_watched_on_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the current one so the registration below
        // lands on it; the previous notifier is restored at the end so an enclosing view being
        // built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment rather than here.
        return ((T) findViewById(id));
    }

    public static EpisodeWatchedOnSourceItemView build(Context context, AttributeSet attrs) {
        EpisodeWatchedOnSourceItemView_ instance = new EpisodeWatchedOnSourceItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeWatchedOnSourceItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EpisodeWatchedOnSourceItemView_ instance = new EpisodeWatchedOnSourceItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        watchedOnButton = ((LinearLayout) hasViews.internalFindViewById(R.id.watchedOnButton));
        watchedOnSourceImage = ((ImageView) hasViews.internalFindViewById(R.id.watchedOnSourceImage));
        watchedOnSourceName = ((TextView) hasViews.internalFindViewById(R.id.watchedOnSourceName));
        watchedOnSourceCount = ((TextView) hasViews.internalFindViewById(R.id.watchedOnSourceCount));
    }

    @Override
    void setWatchedOnSource(final int show_id, final int episode_id, final int source_id, final int current_source_id) {
        // The superclass work runs on the background executor and this method returns at once, so
        // any view update inside that work must get back to the UI thread by itself.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    EpisodeWatchedOnSourceItemView_.super.setWatchedOnSource(show_id, episode_id, source_id, current_source_id);
                } catch (Throwable e) {
                    // Errors thrown in the background task are passed to the default uncaught
                    // exception handler instead of being lost with the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void unsetWatchedOnSource(final int show_id, final int episode_id, final int source_id) {
        // Same background hand-off as setWatchedOnSource, here for removing a source.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    EpisodeWatchedOnSourceItemView_.super.unsetWatchedOnSource(show_id, episode_id, source_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
