/*
 * Builds the view shown when a user is not found. Construction registers the view as a listener on
 * its own notifier, injects the application and tracking helper and runs initBaseView. The first
 * onFinishInflate inflates user_not_found_view and fires the notifier, and onViewChanged then
 * looks up the btOk button and routes its clicks to btOk. Three constructors each have a matching
 * build factory that forces inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserNotFoundView_ extends KUserNotFoundView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a repeated onFinishInflate from inflating the layout again and attaching a second
     * click listener to a new button.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserNotFoundView_(Context context) {
        super(context);
        init_();
    }

    public static KUserNotFoundView build(Context context) {
        KUserNotFoundView_ instance = new KUserNotFoundView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration on the next line must fall between this swap and the restore, so
        // onViewChanged attaches to this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.user_not_found_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up the child through the HasViews argument, which is this view, after the layout
        // has been inflated.
        View view = hasViews.internalFindViewById(R.id.btOk);
        // If the layout has no btOk view, no click handling is set up and no error is raised.
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates the click to the superclass handler.
                    btOk();
                }
            });
        }
    }

    public static KUserNotFoundView build(Context context, AttributeSet attrs) {
        KUserNotFoundView_ instance = new KUserNotFoundView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KUserNotFoundView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Forwards attrs and defStyleAttr to the superclass and then inflates, for callers that need a
     * styled instance built in code.
     */
    public static KUserNotFoundView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KUserNotFoundView_ instance = new KUserNotFoundView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KUserNotFoundView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
