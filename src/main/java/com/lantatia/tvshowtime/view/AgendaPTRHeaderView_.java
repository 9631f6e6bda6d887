/*
 * Completes AgendaPTRHeaderView. Construction injects the application object, and the first
 * onFinishInflate inflates the header layout and fills the progress and header fields through
 * onViewChanged. The build factories run that inflation for headers created in code. The base
 * class's pull-to-refresh callbacks read those two fields, so the header is usable only after
 * inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgendaPTRHeaderView_
    extends AgendaPTRHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the header layout is inflated and bound only once, however many times
     * onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgendaPTRHeaderView_(Context context) {
        super(context);
        init_();
    }

    public AgendaPTRHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AgendaPTRHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AgendaPTRHeaderView build(Context context) {
        AgendaPTRHeaderView_ instance = new AgendaPTRHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_agenda_ptr, this);
            // Fires onViewChanged on this view's own notifier; the base onFinishInflate then runs
            // with the children already in place.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier while registering as its listener, then restores the
        // previous one, so an enclosing view under construction keeps its own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; callers must expect the type of the view with that id.
        return ((T) findViewById(id));
    }

    public static AgendaPTRHeaderView build(Context context, AttributeSet attrs) {
        AgendaPTRHeaderView_ instance = new AgendaPTRHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AgendaPTRHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        AgendaPTRHeaderView_ instance = new AgendaPTRHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups search this view's inflated children; either field stays null if the layout
        // lacks that id.
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
    }

}
