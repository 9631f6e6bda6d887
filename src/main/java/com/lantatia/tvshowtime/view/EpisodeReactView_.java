/*
 * Concrete subclass that fills the react view. Its constructors run init_ to register for
 * view-change notice and to set the app and activity. onFinishInflate inflates
 * layout_episode_react once and triggers onViewChanged, which assigns the three widget fields and
 * wires the comment button's click to btComment. The build factories call onFinishInflate directly
 * for views made in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EpisodeReactView_ extends EpisodeReactView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeReactView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeReactView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeReactView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EpisodeReactView build(Context context) {
        EpisodeReactView_ instance = new EpisodeReactView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_episode_react, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Unlike the overview view, no init method is called here; only the app and activity are set
     * while this view's notifier is active.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the explicit casts in onViewChanged fail with a ClassCastException on a
        // wrong view type.
        return (T) findViewById(id);
    }

    public static EpisodeReactView build(Context context, AttributeSet attrs) {
        EpisodeReactView_ instance = new EpisodeReactView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeReactView build(Context context, AttributeSet attrs, int defStyle) {
        EpisodeReactView_ instance = new EpisodeReactView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        episodeReact = ((View) hasViews.internalFindViewById(R.id.episodeReact));
        commentsView = ((CommentsView) hasViews.internalFindViewById(R.id.commentsView));
        emptyList = ((View) hasViews.internalFindViewById(R.id.emptyList));
        // The click listener is attached only if the layout contains btComment; without that view
        // no click reaches btComment.
        View view_btComment = hasViews.internalFindViewById(R.id.btComment);
        if (view_btComment != null) {
            view_btComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btComment();
                }
            });
        }
    }
}
