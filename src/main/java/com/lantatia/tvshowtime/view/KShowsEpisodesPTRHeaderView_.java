/*
 * Builds the pull-to-refresh header from the header_shows_episode_ptr layout. It offers three
 * constructor and build pairs: context only, with attributes, and with attributes and a default
 * style. Each constructor runs init_, which sets the app and tracking fields and calls
 * initBaseView. Each build also calls onFinishInflate so the layout is added. The alreadyInflated_
 * flag keeps this to once per instance.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowsEpisodesPTRHeaderView_
        extends KShowsEpisodesPTRHeaderView
        implements HasViews {

    /**
     * Shared by all three construction paths, so whichever path runs, the layout is inflated once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KShowsEpisodesPTRHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Code-built instance with no attributes; onFinishInflate is called here because the framework
     * will not call it.
     */
    public static KShowsEpisodesPTRHeaderView build(Context context) {
        KShowsEpisodesPTRHeaderView_ instance = new KShowsEpisodesPTRHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs after both fields are set, while this instance's notifier is current.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_shows_episode_ptr, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Same as the context-only build, but forwards the attribute set to the matching constructor.
     */
    public static KShowsEpisodesPTRHeaderView build(Context context, AttributeSet attrs) {
        KShowsEpisodesPTRHeaderView_ instance = new KShowsEpisodesPTRHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Signature LayoutInflater uses for XML; the framework then calls onFinishInflate, which adds
     * the layout.
     */
    public KShowsEpisodesPTRHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Forwards attributes and the default style resource to the three-argument constructor before
     * inflating.
     */
    public static KShowsEpisodesPTRHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        KShowsEpisodesPTRHeaderView_ instance = new KShowsEpisodesPTRHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Every constructor calls init_, so the helper fields are set whichever one is used.
     */
    public KShowsEpisodesPTRHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
