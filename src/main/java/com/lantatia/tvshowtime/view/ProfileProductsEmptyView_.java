/*
 * Subclass of ProfileProductsEmptyView that attaches it to the layout_profile_empty_products
 * layout. The constructor runs init_, which makes this instance's notifier current while it sets
 * app and calls initBaseView, then restores the previous notifier. build creates an instance and
 * calls onFinishInflate, which inflates the layout once and then runs the parent's
 * onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileProductsEmptyView_ extends com.lantatia.tvshowtime.view.ProfileProductsEmptyView
    implements HasViews {

    /**
     * Set on the first onFinishInflate so that any later call skips inflation and only reaches the
     * parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileProductsEmptyView_(Context context) {
        super(context);
        init_();
    }

    public static com.lantatia.tvshowtime.view.ProfileProductsEmptyView build(Context context) {
        ProfileProductsEmptyView_ instance = new ProfileProductsEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_profile_empty_products, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current, and the last line of init_
        // restores it so this instance's notifier does not stay active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's chosen type must match the real view or a
        // ClassCastException is thrown where the result is used.
        return (T) findViewById(id);
    }

}
