/*
 * Concrete row class that wires in the services, inflates item_add_show and looks up the child
 * views for AddShowItemView. Each constructor calls init_, which fills imm, app, trackingHelper
 * and followUtil and then runs initBaseView. The build factories then call onFinishInflate, which
 * inflates the layout once and fires onViewChanged to assign the view fields. The view fields are
 * null until that step, so binding has to wait for it. Two follow callbacks are reposted to the UI
 * thread before the parent's handling runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddShowItemView_ extends AddShowItemView implements HasViews, OnViewChangedListener {
    /**
     * Stops the layout from being inflated twice when onFinishInflate is called by both a build
     * factory and the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddShowItemView_(Context context) {
        super(context);
        init_();
    }

    public AddShowItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddShowItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AddShowItemView build(Context context) {
        AddShowItemView_ instance = new AddShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AddShowItemView build(Context context, AttributeSet attrs) {
        AddShowItemView_ instance = new AddShowItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddShowItemView build(Context context, AttributeSet attrs, int defStyle) {
        AddShowItemView_ instance = new AddShowItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this instance's notifier current while registering, then restores the previous one
        // so any other view under construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Posts the parent's handling to the UI thread with no delay, because follow callbacks may
     * arrive on another thread.
     */
    @Override
    public void confirmShowFollowed(final RestNewTvShow newShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddShowItemView_.super.confirmShowFollowed(newShow);
            }
        }, 0L);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout into this view, then notifies listeners so the view fields are
            // filled from the new children.
            inflate(getContext(), R.layout.item_add_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type must match the view with that id.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in item_add_show with a matching widget type, or the cast throws a
        // ClassCastException.
        showPoster = (ImageView) hasViews.internalFindViewById(R.id.showPoster);
        showName = (TextView) hasViews.internalFindViewById(R.id.showName);
        showFans = (TextView) hasViews.internalFindViewById(R.id.showFans);
        showDetails = (TextView) hasViews.internalFindViewById(R.id.showDetails);
        btFollowShow = (KFollowButtonView) hasViews.internalFindViewById(R.id.btFollowShow);
        btSuggestShow = (Button) hasViews.internalFindViewById(R.id.btSuggestShow);
    }

    /**
     * Reposts the status refresh to the UI thread, because the parent rebinds views there.
     */
    @Override
    public void updateShowFollowed(final RestNewTvShow newShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddShowItemView_.super.updateShowFollowed(newShow);
            }
        }, 0L);
    }
}
