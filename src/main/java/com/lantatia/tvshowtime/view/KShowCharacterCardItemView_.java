/*
 * Assembles a character card item: the constructor sets app and trackingHelper and runs
 * initBaseView(), and the first onFinishInflate() inflates item_show_character_card into the view.
 * init_() registers no view-changed listener, so the notification after inflation calls nothing in
 * this class.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowCharacterCardItemView_ extends KShowCharacterCardItemView
    implements HasViews {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate() is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowCharacterCardItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowCharacterCardItemView build(Context context) {
        KShowCharacterCardItemView_ instance = new KShowCharacterCardItemView_(context);
        // Runs the inflation step that the framework would otherwise perform after XML inflation.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_show_character_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the notifier in for the duration of initBaseView() and restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before initBaseView() runs, so initBaseView() can use app and trackingHelper.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Child lookups made through HasViews search this view's inflated layout.
        return findViewById(id);
    }

}
