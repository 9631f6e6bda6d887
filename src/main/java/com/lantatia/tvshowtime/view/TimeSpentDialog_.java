/*
 * Binds TimeSpentDialog to its dialog_time_spent layout. Construction registers the instance for
 * view-change callbacks. The first onFinishInflate inflates the layout and fires onViewChanged,
 * which copies the child views into the inherited fields and then calls initViews. The
 * alreadyInflated_ flag limits inflation to one time, whether onFinishInflate comes from build or
 * from the framework.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpentDialog_
    extends TimeSpentDialog
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeSpentDialog_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because an instance made in code, not from XML, would otherwise
     * never get its layout inflated.
     */
    public static TimeSpentDialog build(Context context) {
        TimeSpentDialog_ instance = new TimeSpentDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_time_spent, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered while this instance's notifier is installed, so it attaches
        // to onViewChangedNotifier_ only. Restoring the previous notifier afterwards leaves any
        // enclosing component's notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs once, from the first onFinishInflate, so the fields are null before that point. An id
     * missing from the layout also leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        shareTimeSpent = hasViews.internalFindViewById(R.id.shareTimeSpent);
        timeSpent = ((TimeSpentView) hasViews.internalFindViewById(R.id.timeSpent));
        timeSpentText = ((TextView) hasViews.internalFindViewById(R.id.timeSpentText));
        poweredBy = hasViews.internalFindViewById(R.id.poweredBy);
        initViews();
    }

}
