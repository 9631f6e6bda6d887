/*
 * Concrete time-stat view that inflates item_profile_chart_time_stat into itself and points the
 * parent's fields at the layout's children. Each constructor runs init_, which installs this
 * view's own notifier, registers the view with it, sets the app and trackingHelper fields, runs
 * initBaseView and then restores the previous notifier. The static build methods create the view
 * and call onFinishInflate straight away. Code that creates the view without layout XML therefore
 * gets a view whose children and fields are already in place. onFinishInflate inflates only once
 * and then fires the notifier, which calls onViewChanged to look up each child by id.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatChartTimeItemView_ extends ProfileStatChartTimeItemView implements HasViews, OnViewChangedListener {

    /**
     * Set by the first onFinishInflate call, so later calls skip inflation and only run the
     * parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier. Only this view registers with it, so notifyViewChanged reaches this
     * view's onViewChanged and no other listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatChartTimeItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public ProfileStatChartTimeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProfileStatChartTimeItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatChartTimeItemView_ view = new ProfileStatChartTimeItemView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatChartTimeItemView build(Context context, AttributeSet attrs) {
        ProfileStatChartTimeItemView_ view = new ProfileStatChartTimeItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    /**
     * Calling onFinishInflate here does the inflation that the framework would otherwise trigger
     * after XML inflation, so bind can be used on the returned view at once.
     */
    public static ProfileStatChartTimeItemView build(Context context) {
        ProfileStatChartTimeItemView_ view = new ProfileStatChartTimeItemView_(context);
        view.onFinishInflate();
        return view;
    }

    public ProfileStatChartTimeItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own one only while init_ runs.
        // The registration below therefore lands on this view's notifier, and the previous
        // notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        // initBaseView runs after app and trackingHelper are set, so it can rely on both fields.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root attaches the layout's children directly to this
            // view.
            inflate(getContext(), R.layout.item_profile_chart_time_stat, this);
            // Triggers onViewChanged, so the fields are set before bind can use them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * findViewById returns null when no child has the given id, so each field is only as good as
     * the layout's ids.
     */
    public void onViewChanged(HasViews hasViews) {
        title = hasViews.internalFindViewById(R.id.title);
        time = hasViews.internalFindViewById(R.id.time);
        monthsCount = hasViews.internalFindViewById(R.id.monthsCount);
        monthsText = hasViews.internalFindViewById(R.id.monthsText);
        daysCount = hasViews.internalFindViewById(R.id.daysCount);
        daysText = hasViews.internalFindViewById(R.id.daysText);
        hoursCount = hasViews.internalFindViewById(R.id.hoursCount);
        hoursText = hasViews.internalFindViewById(R.id.hoursText);
    }
}
