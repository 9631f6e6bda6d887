/*
 * Subclass of RecyclerViewHeaderItemView that inflates R.layout.item_recycler_view_header into
 * itself and assigns the header and separator fields that bind() uses. Constructors run init_,
 * which sets the application and calls initActivity. build() then runs onFinishInflate, which
 * inflates once and fires the notifier, which calls onViewChanged. Calling bind() before that step
 * finds header still null.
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

public final class RecyclerViewHeaderItemView_
        extends RecyclerViewHeaderItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when both build() and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecyclerViewHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public RecyclerViewHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecyclerViewHeaderItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Runs onFinishInflate itself, because a view created with new never gets it from XML
     * inflation.
     */
    public static RecyclerViewHeaderItemView build(Context context) {
        RecyclerViewHeaderItemView_ instance = new RecyclerViewHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_recycler_view_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the next line registers this view on it; the previous
        // notifier is put back last.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; returns null for an id that is not in the layout.
        return (T) findViewById(id);
    }

    public static RecyclerViewHeaderItemView build(Context context, AttributeSet attrs) {
        RecyclerViewHeaderItemView_ instance = new RecyclerViewHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecyclerViewHeaderItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RecyclerViewHeaderItemView_ instance = new RecyclerViewHeaderItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
        // Kept as a plain View with no cast, since bind() only changes its visibility.
        separator = hasViews.internalFindViewById(R.id.separator);
    }

}
