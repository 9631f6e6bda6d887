/*
 * Subclass of KMovieInfoView that sets its fields, including a KMovieInfoAdapter_ instance and the
 * default EventBus, runs initBaseView and then init, and registers itself to be told when its
 * layout is ready. The first onFinishInflate inflates R.layout.movie_info_view and fires the
 * notifier, which calls onViewChanged to wire the btExpand click and run initViews. While the view
 * is attached to a window it is registered on the EventBus and receives its events; on detach it
 * is unregistered.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KMovieInfoAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KMovieInfoView_
    extends KMovieInfoView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMovieInfoView_(final Context context) {
        super(context);
        init_();
    }

    public static KMovieInfoView build(final Context context) {
        KMovieInfoView_ instance = new KMovieInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers this view on onViewChangedNotifier_, which was made current on the line above,
        // so the later notifyViewChanged calls onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapter is obtained with a null second argument.
        adapter = KMovieInfoAdapter_.getInstance_(getContext(), null);
        bus = EventBus.getDefault();
        initBaseView();
        // init runs after initBaseView and after all fields are set, but before the layout is
        // inflated.
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached view receives no bus events.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before the superclass's detach handling, matching the registration in
        // onAttachedToWindow.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.movie_info_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Called through the notifier once the layout is inflated; views are looked up through
     * hasViews, which is this instance.
     */
    public void onViewChanged(HasViews hasViews) {
        final View view_expand = hasViews.internalFindViewById(R.id.btExpand);
        // When the layout has no btExpand view, the click wiring is skipped but initViews still
        // runs.
        if (view_expand!= null) {
            view_expand.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    KMovieInfoView_.this.btExpand();
                }

            });
        }
        // Runs after the click listener is set, on each notification, which the inflation guard
        // limits to one.
        initViews();
    }

}
