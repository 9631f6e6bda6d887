/*
 * Builds the concrete KActiveFilterItemView. Construction injects the application, tracking helper
 * and event bus, then runs initBaseView, and build() inflates item_active_filter once. After
 * inflation, onViewChanged wires the delete child so that a tap calls the base class's delete().
 * It assigns no child view fields, only that one click handler.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KActiveFilterItemView_
        extends KActiveFilterItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes the layout inflate only once, even though build() and the framework may both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KActiveFilterItemView_(Context context) {
        super(context);
        init_();
    }

    public static KActiveFilterItemView build(Context context) {
        KActiveFilterItemView_ instance = new KActiveFilterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registering on the swapped-in notifier is what lets inflation reach onViewChanged later.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        // Puts the previous notifier back, so that listener registration does not leak into views
        // built afterwards.
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are inflated under this view, so the delete button exists before the
            // notifier fires below.
            inflate(getContext(), R.layout.item_active_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(R.id.delete);
        // Without a delete view in the layout no handler is attached, and tapping does nothing.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    KActiveFilterItemView_.this.delete();
                }

            }
            );
        }
    }

}
