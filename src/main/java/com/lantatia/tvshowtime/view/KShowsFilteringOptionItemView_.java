package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KExploreFilteringOptionAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Sets app, optionAdapter and bus before initBaseView(). No layout is inflated here, so the view has no
 * children of its own.
 */
public final class KShowsFilteringOptionItemView_
    extends KShowsFilteringOptionItemView
    implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsFilteringOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowsFilteringOptionItemView build(Context context) {
        KShowsFilteringOptionItemView_ instance = new KShowsFilteringOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies. Nothing in init_ registers a listener, so the notification
        // reaches only what initBaseView() itself registered.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapped in around initBaseView() so any listener it registers binds to this view. The prior
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        optionAdapter = KExploreFilteringOptionAdapter_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
