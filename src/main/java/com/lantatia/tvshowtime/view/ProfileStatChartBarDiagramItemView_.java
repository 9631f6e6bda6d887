/*
 * Concrete AndroidAnnotations subclass of the bar chart card that supplies what the annotations
 * ask for. Its constructors inject the application, the tracking helper and the default event bus.
 * onFinishInflate inflates the card layout, looks up each annotated view and then calls initViews.
 * Code that creates the card directly should use a build method, because that path calls
 * onFinishInflate outside XML inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileStatChartBarDiagramItemView_ extends ProfileStatChartBarDiagramItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice, since both build and XML inflation can reach
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatChartBarDiagramItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProfileStatChartBarDiagramItemView build(Context context) {
        ProfileStatChartBarDiagramItemView_ instance = new ProfileStatChartBarDiagramItemView_(context);
        // The card is constructed in code, so inflation is triggered by hand here.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is active only while construction-time injection runs, so
        // registrations made then reach it; the previous notifier is restored afterwards for any
        // enclosing view being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_profile_chart_bar_diagram_stat, this);
            // Fires onViewChanged on this view, which fills the view fields from the freshly
            // inflated layout.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chartLayout = hasViews.internalFindViewById(R.id.chartLayout);
        chartTitle = ((TextView) hasViews.internalFindViewById(R.id.chartTitle));
        chartTimePeriod = ((TextView) hasViews.internalFindViewById(R.id.chartTimePeriod));
        chartWrapper = hasViews.internalFindViewById(R.id.chartWrapper);
        chartY = ((TextView) hasViews.internalFindViewById(R.id.chartY));
        chart = ((BarChart) hasViews.internalFindViewById(R.id.chart));
        notEnoughData = ((TextView) hasViews.internalFindViewById(R.id.notEnoughData));
        // Called only after every field above is assigned, because initViews dereferences chart.
        initViews();
    }

    public static ProfileStatChartBarDiagramItemView build(Context context, AttributeSet attrs) {
        ProfileStatChartBarDiagramItemView_ instance = new ProfileStatChartBarDiagramItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatChartBarDiagramItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProfileStatChartBarDiagramItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatChartBarDiagramItemView_ instance = new ProfileStatChartBarDiagramItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatChartBarDiagramItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
