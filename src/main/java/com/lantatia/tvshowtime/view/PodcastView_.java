/*
 * Does the wiring that PodcastView's annotations declare. Each constructor calls init_ to inject
 * the application and TZIntent and to register for view-changed callbacks. onFinishInflate
 * inflates podcast_view once and triggers onViewChanged, which assigns each child to PodcastView's
 * fields by id. The static build methods construct and then call onFinishInflate immediately, so
 * views created in code have their children before bind runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fivehundredpx.android.blur.BlurringView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PodcastView_ extends PodcastView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, because both build and layout inflation can call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PodcastView_(Context context) {
        super(context);
        init_();
    }

    public PodcastView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PodcastView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view made in code gets no framework onFinishInflate call, so build makes it here to attach
     * the children.
     */
    public static PodcastView build(Context context) {
        PodcastView_ instance = new PodcastView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view, so the layout's children become its own and findViewById
            // can reach them.
            inflate(getContext(), R.layout.podcast_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only while init_ runs, so the listener registers with
        // this instance. The previous notifier is then restored for any enclosing object.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent= TZIntent_.getInstance_(getContext());
        // Runs after app is assigned, so initActivity can rely on injected fields.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: a view of the wrong type fails at the assignment in onViewChanged, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    public static PodcastView build(Context context, AttributeSet attrs) {
        PodcastView_ instance = new PodcastView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PodcastView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PodcastView_ instance = new PodcastView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per inflation; a field stays null if the layout lacks that id.
        podcastLayout = hasViews.internalFindViewById(R.id.podcastLayout);
        podcastImage = ((ImageView) hasViews.internalFindViewById(R.id.podcastImage));
        blurringView = ((BlurringView) hasViews.internalFindViewById(R.id.blurringView));
        playPause = ((ImageView) hasViews.internalFindViewById(R.id.playPause));
        podcastTitle = ((TextView) hasViews.internalFindViewById(R.id.podcastTitle));
        progressBar = ((SeekBar) hasViews.internalFindViewById(R.id.progressBar));
        remainingTime = ((TextView) hasViews.internalFindViewById(R.id.remainingTime));
        subscribe = hasViews.internalFindViewById(R.id.subscribe);
        subscribeText = ((TextView) hasViews.internalFindViewById(R.id.subscribeText));
        podcastAppIcon = ((ImageView) hasViews.internalFindViewById(R.id.podcastAppIcon));
        mediaProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.mediaProgressBar));
    }
}
