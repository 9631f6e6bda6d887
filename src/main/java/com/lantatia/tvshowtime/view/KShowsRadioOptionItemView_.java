/*
 * A radio-style filtering-option item built on the same shared layout as the other option items.
 * Construction calls init_, which injects the application, option adapter and event bus, registers
 * this view on its private notifier and runs initBaseView() while that notifier is current. The
 * later onFinishInflate call inflates the layout and notifies, which ends in initViews(). That
 * split lets initViews() depend on the children. Views created in code should come from build,
 * which calls onFinishInflate.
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

public final class KShowsRadioOptionItemView_
    extends KShowsRadioOptionItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate; any repeat skips both inflation and the notification that
     * would rerun initViews().
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsRadioOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowsRadioOptionItemView build(Context context) {
        KShowsRadioOptionItemView_ instance = new KShowsRadioOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is attached to this view as its parent, so the view's own children come
            // from the layout.
            inflate(getContext(), R.layout.item_shows_filtering_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        optionAdapter = KExploreFilteringOptionAdapter_.getInstance_(getContext());
        // Order matters: placed after replaceNotifier so the registration goes to
        // onViewChangedNotifier_, and before initBaseView() like the injected fields.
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
        // Triggered by notifyViewChanged in onFinishInflate, so the option's children already
        // exist here.
        initViews();
    }

}
