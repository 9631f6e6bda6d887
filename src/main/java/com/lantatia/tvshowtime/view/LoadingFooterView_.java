/*
 * Gives LoadingFooterView its working form. The constructors inject the application and tracking
 * helper and run the base setup, and the first onFinishInflate inflates the loading footer layout
 * and fills progress, footer and loadingText. The build methods call onFinishInflate before
 * returning, so a footer made in code can be bound at once. XML-inflated footers get the call from
 * the framework.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadingFooterView_
    extends LoadingFooterView
    implements HasViews, OnViewChangedListener {

    /**
     * Stops the footer layout being inflated twice when onFinishInflate runs more than once on the
     * same view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoadingFooterView_(Context context) {
        super(context);
        init_();
    }

    public LoadingFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoadingFooterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Swaps this view's notifier in so the listener registers on it, and swaps the previous
        // one back in at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Use a build method rather than the constructor when creating a footer in code; the
     * constructor alone does not inflate.
     */
    public static LoadingFooterView build(Context context) {
        LoadingFooterView_ instance = new LoadingFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static LoadingFooterView build(Context context, AttributeSet attrs, int defStyle) {
        LoadingFooterView_ instance = new LoadingFooterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static LoadingFooterView build(Context context, AttributeSet attrs) {
        LoadingFooterView_ instance = new LoadingFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.loading_footer, this);
            // Fills the three fields through onViewChanged; footer must be set before bind or
            // setVisibility is called, since both write to it.
            onViewChangedNotifier_.notifyViewChanged(this);
    }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progress = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
        footer = (LinearLayout) hasViews.internalFindViewById(R.id.footer);
        loadingText = (TextView) hasViews.internalFindViewById(R.id.loadingText); 
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's tree, which holds the inflated footer layout.
        return (T)findViewById(id);
    }

}
