/*
 * Subclass of PastPTRHeaderView that supplies the application and tracking helper, inflates
 * header_past_ptr into itself and binds the progress bar and header text. Each constructor calls
 * init_. Each build factory then calls onFinishInflate itself, so a header created in code ends up
 * in the same state as one inflated from XML. Inflation happens once, after which onViewChanged
 * looks up both child views.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PastPTRHeaderView_
    extends PastPTRHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time when onFinishInflate is called more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PastPTRHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view built in code never gets that callback from an
     * XML inflater.
     */
    public static PastPTRHeaderView build(Context context) {
        PastPTRHeaderView_ instance = new PastPTRHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier only for the duration of init_, so
        // registerOnViewChangedListener targets it. The previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Base setup runs with app and trackingHelper already assigned but with progress and
        // header still null.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast whose target type comes from the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_past_ptr, this);
            // Binding happens before super.onFinishInflate, so the PtrUIHandler callbacks find
            // non-null views once inflation has finished.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without these ids leaves the fields null, and the cast fails if an id belongs
        // to another view type.
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
    }

    public static PastPTRHeaderView build(Context context, AttributeSet attrs) {
        PastPTRHeaderView_ instance = new PastPTRHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public PastPTRHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PastPTRHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PastPTRHeaderView_ instance = new PastPTRHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public PastPTRHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
