/*
 * Concrete form of the header padding item: it inflates padding_profile_watch_header into itself
 * once, from build() or from the first onFinishInflate call. It implements HasViews but not
 * OnViewChangedListener, because the parent class declares no looked-up views. The notification
 * after inflation therefore reaches no lookup code in this class.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileWatchedHeaderPaddingView_ extends ProfileWatchedHeaderPaddingView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileWatchedHeaderPaddingView_(Context context) {
        super(context);
        init_();
    }

    public static ProfileWatchedHeaderPaddingView build(Context context) {
        ProfileWatchedHeaderPaddingView_ instance = new ProfileWatchedHeaderPaddingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation if onFinishInflate is called again after build().
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.padding_profile_watch_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * No listener is registered here, unlike the sibling views. app and initActivity still run
     * while this view's notifier is the current one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
