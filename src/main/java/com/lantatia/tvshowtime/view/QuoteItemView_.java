/*
 * Connects QuoteItemView to its layout. Each constructor runs init_, which briefly installs this
 * view's OnViewChangedNotifier to register itself, injects app and trackingHelper, and restores
 * the previous notifier. The first onFinishInflate inflates meme_quote_item into the view and
 * notifies the listener, so onViewChanged can bind quoteTextView. The build factories call
 * onFinishInflate themselves for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuoteItemView_ extends QuoteItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call does not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuoteItemView_(Context context) {
        super(context);
        init_();
    }

    public QuoteItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public QuoteItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static QuoteItemView build(Context context) {
        QuoteItemView_ instance = new QuoteItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static QuoteItemView build(Context context, AttributeSet attrs) {
        QuoteItemView_ instance = new QuoteItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static QuoteItemView build(Context context, AttributeSet attrs, int defStyle) {
        QuoteItemView_ instance = new QuoteItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Only the registration below goes to this instance's notifier; the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's contents as children of this view.
            FrameLayout.inflate(getContext(), R.layout.meme_quote_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds only quoteTextView; no after-views method is called.
        quoteTextView = (BaseTextView) hasViews.internalFindViewById(R.id.quoteTextView);
    }

}
