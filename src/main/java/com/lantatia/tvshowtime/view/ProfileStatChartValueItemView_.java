/*
 * Concrete value-stat view that inflates item_profile_chart_value_stat into itself and points the
 * parent's fields at its children. The constructors run init_, which, under this view's own
 * notifier, registers the view and sets app, trackingHelper and the event bus before calling
 * initBaseView. The static build methods construct the view and call onFinishInflate at once, so
 * the fields are set when the view is returned. onFinishInflate inflates only on its first call
 * and then notifies, which runs onViewChanged to look each child up by id.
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
import org.greenrobot.eventbus.EventBus;

public final class ProfileStatChartValueItemView_ extends ProfileStatChartValueItemView implements HasViews, OnViewChangedListener {

    /**
     * Flipped on the first onFinishInflate so the layout is attached only once, however many times
     * the method is reached.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Private notifier for this instance, so the view change it reports is routed only to this
     * view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatChartValueItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public ProfileStatChartValueItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProfileStatChartValueItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatChartValueItemView_ view = new ProfileStatChartValueItemView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatChartValueItemView build(Context context, AttributeSet attrs) {
        ProfileStatChartValueItemView_ view = new ProfileStatChartValueItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    /**
     * Used when the view is created in code. The explicit onFinishInflate stands in for the call
     * the framework makes after XML inflation.
     */
    public static ProfileStatChartValueItemView build(Context context) {
        ProfileStatChartValueItemView_ view = new ProfileStatChartValueItemView_(context);
        view.onFinishInflate();
        return view;
    }

    public ProfileStatChartValueItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // The global notifier is replaced only for the span of init_, so the listener registration
        // goes to this view's notifier. The previous notifier is restored on the last line.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The parent's bus field is set to the library's default EventBus instance.
        this.bus = EventBus.getDefault();
        // initBaseView runs only after app, trackingHelper and bus are set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are attached straight to this view, which acts as their root.
            inflate(getContext(), R.layout.item_profile_chart_value_stat, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * chartTitle, chartContent, chartValue, chartDescription and notEnoughData are each found by
     * id. findViewById gives null for an id the layout lacks.
     */
    public void onViewChanged(HasViews hasViews) {
        chartTitle = hasViews.internalFindViewById(R.id.chartTitle);
        chartContent = hasViews.internalFindViewById(R.id.chartContent);
        chartValue = hasViews.internalFindViewById(R.id.chartValue);
        chartDescription = hasViews.internalFindViewById(R.id.chartDescription);
        notEnoughData = hasViews.internalFindViewById(R.id.notEnoughData);
    }
}
