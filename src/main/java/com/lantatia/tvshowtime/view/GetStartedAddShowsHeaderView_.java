/*
 * Onboarding section header that inflates R.layout.header_get_started_add_shows into itself and
 * binds showsCategory and searchLayout. Construction swaps in this instance's notifier, registers
 * the view as a listener, sets the application and calls initActivity, then puts the previous
 * notifier back. The child views exist only after onFinishInflate, which inflates once and
 * triggers onViewChanged. Callers use a build overload, which calls onFinishInflate for them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetStartedAddShowsHeaderView_ extends GetStartedAddShowsHeaderView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public GetStartedAddShowsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public GetStartedAddShowsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GetStartedAddShowsHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GetStartedAddShowsHeaderView build(Context context) {
        GetStartedAddShowsHeaderView_ instance = new GetStartedAddShowsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ stops a second inflation, which would attach the layout's children to
        // this view a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_get_started_add_shows, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // initActivity runs while the child fields are still null, because inflation happens only
        // later in onFinishInflate.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static GetStartedAddShowsHeaderView build(Context context, AttributeSet attrs) {
        GetStartedAddShowsHeaderView_ instance = new GetStartedAddShowsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GetStartedAddShowsHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        GetStartedAddShowsHeaderView_ instance = new GetStartedAddShowsHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // searchLayout is cast to ViewGroup to match its declared type; an id bound to a view of
        // another type would throw ClassCastException here.
        showsCategory = (TextView) hasViews.internalFindViewById(R.id.showsCategory);
        searchLayout = (ViewGroup) hasViews.internalFindViewById(R.id.searchLayout);
    }

}
