/*
 * Subclass that injects the dependencies of GetStartedShowProgressItemView, inflates its layout,
 * binds its child views and click handler, and ties event bus registration to window attachment.
 * Each constructor calls init_ to set the injected fields. Inflation happens in onFinishInflate,
 * which either a build method calls for views made in code or the framework calls after XML
 * inflation. Inflation fires onViewChanged through the notifier; it looks up the child views,
 * routes button taps to watchedButton and then calls initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.OnBoardingSeasonsProgressAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class GetStartedShowProgressItemView_
        extends GetStartedShowProgressItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public GetStartedShowProgressItemView_(Context context) {
        super(context);
        init_();
    }

    public GetStartedShowProgressItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GetStartedShowProgressItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GetStartedShowProgressItemView build(Context context) {
        GetStartedShowProgressItemView_ instance = new GetStartedShowProgressItemView_(context);
        // Calling onFinishInflate here inflates the layout for views created in code, since the
        // framework calls it only after XML inflation.
        instance.onFinishInflate();
        return instance;
    }

    public static GetStartedShowProgressItemView build(Context context, AttributeSet attrs) {
        GetStartedShowProgressItemView_ instance = new GetStartedShowProgressItemView_(context, attrs
        );
        instance.onFinishInflate();
        return instance;
    }

    public static GetStartedShowProgressItemView build(Context context, AttributeSet attrs,
                                                       int defStyle) {
        GetStartedShowProgressItemView_ instance =
                new GetStartedShowProgressItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping in this view's notifier makes registerOnViewChangedListener attach the view to
        // its own notifier. Restoring the previous one at the end leaves any other view under
        // construction with its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app and trackingHelper are inherited fields, set here alongside this class's season
        // adapter and bus.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        progressAdapter = OnBoardingSeasonsProgressAdapter_.getInstance_(getContext(), null);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so season click events reach only rows that are on
        // screen.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering before super stops a detaching row from handling further events.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation to once, even when both build and the framework call
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_get_started_show_progress, this);
            // Fires onViewChanged on the listener registered in init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        watchedButton = (AppCompatButton) hasViews.internalFindViewById(R.id.watchedButton);
        showFanart = (ImageView) hasViews.internalFindViewById(R.id.showFanart);
        seasonsList = (RecyclerView) hasViews.internalFindViewById(R.id.seasonsList);
        showName = (TextView) hasViews.internalFindViewById(R.id.showName);
        showProgressEpisode = (TextView) hasViews.internalFindViewById(R.id.showProgressEpisode);
        View view_watchedButton = (View) watchedButton;
        // Without a watchedButton in the layout, no click listener is set and taps are never
        // routed.
        if (view_watchedButton != null) {
            view_watchedButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GetStartedShowProgressItemView_.this.watchedButton();
                }
            });
        }
        // initViews runs last because it uses seasonsList and watchedButton, which are looked up
        // above.
        initViews();
    }
}
