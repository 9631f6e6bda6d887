/*
 * A filtering-option item view that fills itself from a shared layout and then builds its content
 * in initViews(). The constructor runs init_, which injects the application, option adapter and
 * event bus and registers the view as a listener on its own notifier. onFinishInflate adds the
 * children and then fires that notifier, which calls onViewChanged and so initViews(). Because of
 * this order the children exist before initViews() looks them up. Using build makes sure this
 * happens for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KExploreFilteringOptionAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KShowsGridOptionItemView_
    extends KShowsGridOptionItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsGridOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowsGridOptionItemView build(Context context) {
        KShowsGridOptionItemView_ instance = new KShowsGridOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Runs once per instance; a repeated onFinishInflate skips to super, so the children are
        // not added twice and initViews() does not run again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shows_filtering_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        optionAdapter = KExploreFilteringOptionAdapter_.getInstance_(getContext());
        // Must come after the replaceNotifier call above, so the listener lands on this view's
        // notifier rather than on whatever notifier the caller had installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached only through the notification in onFinishInflate, after inflation, so the
        // option's child views are present when initViews() runs.
        initViews();
    }

}
