/*
 * Builds the episode emotions section. Construction sets the application, an emotions adapter and
 * the default EventBus, then runs initBaseView(). The first onFinishInflate() inflates
 * episode_info_emotions_view and triggers onViewChanged, which calls initViews(). The view
 * subscribes to the bus only between attach and detach.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KEmotionsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KEpisodeInfoEmotionsView_ extends KEpisodeInfoEmotionsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation of the emotions layout; super.onFinishInflate() still runs on
     * each call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoEmotionsView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoEmotionsView build(Context context) {
        KEpisodeInfoEmotionsView_ instance = new KEpisodeInfoEmotionsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_emotions_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        emotionsAdapter = KEmotionsAdapter_.getInstance_(getContext());
        // Registration happens while the private notifier is installed, so it still lands on this
        // view's notifier even though it follows the adapter lookup.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers once and each detach unregisters, limiting bus delivery to while
        // the view is attached to a window.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
