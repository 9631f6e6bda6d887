/*
 * Builds FilterItemView with its layout. init_ sets the application and calls initActivity while
 * this instance's notifier is current. build then inflates R.layout.item_filter, after which
 * onViewChanged binds the one text view. setType dereferences text for any non-null type, so it
 * must be called only after onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterItemView_ extends FilterItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is added once, whether onFinishInflate comes from build or from the
     * framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FilterItemView_(Context context) {
        super(context);
        init_();
    }

    public FilterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FilterItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FilterItemView build(Context context) {
        FilterItemView_ instance = new FilterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier, so the registration below targets it and not a
        // notifier left over from another view. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type. A mismatch surfaces as a
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    public static FilterItemView build(Context context, AttributeSet attrs) {
        FilterItemView_ instance = new FilterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FilterItemView build(Context context, AttributeSet attrs, int defStyle) {
        FilterItemView_ instance = new FilterItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only view bound here. It is null if item_filter has no R.id.text.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
