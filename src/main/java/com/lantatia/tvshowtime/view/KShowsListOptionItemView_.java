/*
 * A list-style filtering-option item that shares its layout with the other option items and fills
 * its content in initViews(). init_ injects the application, option adapter and event bus, hooks
 * the view onto its own notifier and runs initBaseView(). onFinishInflate inflates the layout once
 * and then notifies, which drives onViewChanged and initViews(). Because of this order,
 * initViews() always runs against inflated children. build runs the whole sequence for views made
 * in code.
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

public final class KShowsListOptionItemView_
    extends KShowsListOptionItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation and notification to the first onFinishInflate; without it a second call
     * would add a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsListOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowsListOptionItemView build(Context context) {
        KShowsListOptionItemView_ instance = new KShowsListOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Example: build calls this first and inflates; if onFinishInflate is called again, the
        // flag is already true and only super runs.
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
        // Registered while this view's notifier is installed, so onViewChanged is tied to this
        // instance and not to the caller's notifier.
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
        // Runs after the layout is attached, which is the precondition initViews() relies on to
        // find its children.
        initViews();
    }

}
