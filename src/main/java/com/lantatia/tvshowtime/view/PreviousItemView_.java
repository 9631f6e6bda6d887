/*
 * Provides the wiring for PreviousItemView. init_ injects app and trackingHelper and runs
 * initBaseView under this view's own notifier. onFinishInflate inflates item_previous once and
 * onViewChanged binds swipeLayout and viewPrevious, while the build methods construct and inflate
 * the view in one call from code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreviousItemView_
    extends PreviousItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * This flag stops a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PreviousItemView_(Context context) {
        super(context);
        init_();
    }

    public PreviousItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PreviousItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The notifier is swapped in so that registering this view as a listener attaches it to this
     * instance. The previous notifier is restored at the end, so setup of a view that contains
     * this one is not disturbed.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The layout is inflated with this view as its parent. The views are then reported so
        // viewPrevious is set before super.onFinishInflate runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_previous, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field stays null if item_previous lacks that id, and bind would then fail on
        // viewPrevious.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        viewPrevious = ((TextView) hasViews.internalFindViewById(R.id.viewPrevious));
    }

    /**
     * Each build overload calls onFinishInflate directly, because a view made in code never gets
     * that callback from the framework.
     */
    public static PreviousItemView build(Context context) {
        PreviousItemView_ instance = new PreviousItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static PreviousItemView build(Context context, AttributeSet attrs) {
        PreviousItemView_ instance = new PreviousItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PreviousItemView build(Context context, AttributeSet attrs, int defStyle) {
        PreviousItemView_ instance = new PreviousItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
