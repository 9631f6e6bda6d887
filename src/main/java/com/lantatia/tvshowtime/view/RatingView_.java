/*
 * Concrete RatingView wired through the AndroidAnnotations runtime API. Each constructor registers
 * the instance as a view-change listener on its own notifier. The static build methods construct
 * an instance and then force onFinishInflate. That first onFinishInflate inflates layout_rating
 * into this view and fires the notifier, so onViewChanged can look up rateBar. A bare constructed
 * instance has no child views, so bind must wait until build or XML inflation has reached
 * onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatingView_
    extends RatingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice: build calls onFinishInflate directly, and the framework may
     * call it again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RatingView_(Context context) {
        super(context);
        init_();
    }

    public RatingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RatingView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RatingView build(Context context) {
        RatingView_ instance = new RatingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_rating, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the process-wide current notifier and returns the old one, so the
        // registration below attaches this view to its own notifier; restoring the old one at the
        // end keeps nested construction from sharing registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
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

    public static RatingView build(Context context, AttributeSet attrs) {
        RatingView_ instance = new RatingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RatingView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RatingView_ instance = new RatingView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from notifyViewChanged during the first inflation; the cast fails if the view with
        // id rateBar in the layout is not a RatingBar.
        rateBar = ((RatingBar) hasViews.internalFindViewById(R.id.rateBar));
    }

}
