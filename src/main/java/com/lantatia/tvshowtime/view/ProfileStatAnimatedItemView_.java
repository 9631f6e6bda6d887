/*
 * Generated AndroidAnnotations subclass that constructs the animated stat row, inflates its layout
 * once and fills the inherited view fields. Each constructor runs init_, which injects inherited
 * dependencies and registers this view with its own change notifier. Inflation then happens in
 * onFinishInflate, called either from a build factory or by the framework after XML inflation. The
 * notifier then calls back onViewChanged, which looks up each view by id.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatAnimatedItemView_
    extends ProfileStatAnimatedItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, because build calls onFinishInflate directly and
     * the framework also calls it after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier; only listeners registered while init_ has it installed are attached
     * to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatAnimatedItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the row in code: the constructor alone does not inflate, so onFinishInflate is
     * called here before the instance is returned.
     */
    public static ProfileStatAnimatedItemView build(Context context) {
        ProfileStatAnimatedItemView_ instance = new ProfileStatAnimatedItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Installs this view's notifier as the current one so registerOnViewChangedListener attaches
     * to it, then restores the previous notifier so views created around this one keep their own
     * registration.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The unchecked cast defers type checking to the caller, so in onViewChanged a layout view of
     * the wrong class throws ClassCastException at the explicit cast there.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_animated_stat, this);
            // Runs onViewChanged on this view, which binds the fields now that the children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    public static ProfileStatAnimatedItemView build(Context context, AttributeSet attrs) {
        ProfileStatAnimatedItemView_ instance = new ProfileStatAnimatedItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatAnimatedItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProfileStatAnimatedItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatAnimatedItemView_ instance = new ProfileStatAnimatedItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatAnimatedItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * An id missing from the layout leaves its field null rather than failing here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        timeSpent = hasViews.internalFindViewById(R.id.timeSpent);
        monthsCount = ((TextView) hasViews.internalFindViewById(R.id.monthsCount));
        monthsText = ((TextView) hasViews.internalFindViewById(R.id.monthsText));
        daysCount = ((TextView) hasViews.internalFindViewById(R.id.daysCount));
        daysText = ((TextView) hasViews.internalFindViewById(R.id.daysText));
        hoursCount = ((TextView) hasViews.internalFindViewById(R.id.hoursCount));
        hoursText = ((TextView) hasViews.internalFindViewById(R.id.hoursText));
        count = ((TextView) hasViews.internalFindViewById(R.id.count));
        description = ((TextView) hasViews.internalFindViewById(R.id.description));
        dualCounts = hasViews.internalFindViewById(R.id.dualCounts);
        count1 = ((TextView) hasViews.internalFindViewById(R.id.count1));
        description1 = ((TextView) hasViews.internalFindViewById(R.id.description1));
        count2 = ((TextView) hasViews.internalFindViewById(R.id.count2));
        description2 = ((TextView) hasViews.internalFindViewById(R.id.description2));
        button = ((BaseTextView) hasViews.internalFindViewById(R.id.button));
    }

}
