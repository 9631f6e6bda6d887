/*
 * Custom-list item view that assigns the application, tracking helper, micro-services helper, an
 * entities adapter and the default EventBus, then inflates item_view_custom_list into itself.
 * After inflation, onViewChanged wires the btSeeAll control to btSeeAll() and then calls
 * initViews, in that order. The view needs construction followed by onFinishInflate, as build()
 * does, before it is usable.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KUserProfileEntitiesAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KViewCustomListItemView_
    extends KViewCustomListItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KViewCustomListItemView_(Context context) {
        super(context);
        init_();
    }

    public static KViewCustomListItemView build(Context context) {
        KViewCustomListItemView_ instance = new KViewCustomListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        // Assigned before initBaseView, so the adapter is already set when base setup runs.
        entitiesAdapter = KUserProfileEntitiesAdapter_.getInstance_(getContext(), null);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Ensures the item layout is inflated and listeners notified only once per instance.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_view_custom_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btSeeAll = hasViews.internalFindViewById(R.id.btSeeAll);
        // Null when the layout lacks that id; then the see-all click is simply not bound.
        if (view_btSeeAll!= null) {
            view_btSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KViewCustomListItemView_.this.btSeeAll();
                }
            });
        }
        // Runs after the click binding, once the inflated views exist.
        initViews();
    }
}
