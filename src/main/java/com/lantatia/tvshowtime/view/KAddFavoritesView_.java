/*
 * Add-favorites view that inflates R.layout.add_favorites_view into itself once and runs
 * initBaseView during construction. It declares no onViewChanged and does not register itself with
 * its notifier, so this class binds no fields by id. build is the way to get an inflated instance
 * in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KAddFavoritesView_ extends KAddFavoritesView implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KAddFavoritesView_(Context context) {
        super(context);
        init_();
    }

    public static KAddFavoritesView build(Context context) {
        KAddFavoritesView_ instance = new KAddFavoritesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates; later calls go straight to the parent's onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.add_favorites_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * initBaseView() runs after app is assigned and before the layout is inflated, so it cannot rely on
     * child views yet.
     */
    private void init_() {
        // This instance's notifier is current during initBaseView and the previous one is restored
        // afterwards. Anything that registers during that call therefore goes to this view's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
