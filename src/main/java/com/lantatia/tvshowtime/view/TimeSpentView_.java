/*
 * Wires TimeSpentView to its time_spent_view layout and moves update onto the main thread. Either
 * constructor registers the instance for view-change callbacks. The first onFinishInflate inflates
 * the layout and fires onViewChanged, which fills the three Flipmeter fields and runs initViews.
 * The alreadyInflated_ guard prevents a second inflation.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TimeSpent;
import com.vinayrraj.flipdigit.lib.Flipmeter;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpentView_
    extends TimeSpentView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeSpentView_(Context context) {
        super(context);
        init_();
    }

    public TimeSpentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Needed for instances created in code, since otherwise only XML inflation calls
     * onFinishInflate.
     */
    public static TimeSpentView build(Context context) {
        TimeSpentView_ instance = new TimeSpentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.time_spent_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens while this instance's notifier is installed, which ties
        // onViewChanged to onViewChangedNotifier_. The old notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TimeSpentView build(Context context, AttributeSet attrs) {
        TimeSpentView_ instance = new TimeSpentView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // These casts throw ClassCastException if the layout puts another view type under these
        // ids.
        flipmeterMonths = ((Flipmeter) hasViews.internalFindViewById(R.id.flipmeterMonths));
        flipmeterDays = ((Flipmeter) hasViews.internalFindViewById(R.id.flipmeterDays));
        flipmeterHours = ((Flipmeter) hasViews.internalFindViewById(R.id.flipmeterHours));
        initViews();
    }

    @Override
    public void update(final TimeSpent ts) {
        // Posts the counter writes to the main thread with no delay, so background threads may
        // call update. The final parameter lets the Runnable capture ts.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TimeSpentView_.super.update(ts);
            }
        }
        , 0L);
    }
}
