/*
 * Shows one dimension of a detailed statistic at a time: its title, the y of its first value as
 * the main figure with the x beneath it, and a notice when the stat lacks enough data. Tapping the
 * view moves to the next dimension and redraws it. position lives on the view instance, so it
 * persists across taps and across bind calls.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestDetailedStat;
import com.lantatia.tvshowtime.model.RestStatDimension;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_profile_chart_value_stat)
public class ProfileStatChartValueItemView extends ProfileStatChartAbstractItemView {

    @ViewById
    public TextView chartTitle;
    @ViewById
    public View chartContent;
    @ViewById
    public TextView chartValue;
    @EventBusGreenRobot
    public EventBus bus;
    @ViewById
    public TextView chartDescription;
    @ViewById
    public TextView notEnoughData;
    /**
     * Index into getDimensions of the dimension currently shown. It keeps its value between bind
     * calls, including binds of a different stat.
     */
    private int position = 0;

    public ProfileStatChartValueItemView(Context context) {
        super(context);
    }

    public void bind(final RestDetailedStat detailedStat) {
        // The stat must have at least position + 1 dimensions, because get is given position
        // directly.
        RestStatDimension dimension = detailedStat.getDimensions().get(position);
        chartTitle.setText(dimension.getTitle());
        chartTitle.setVisibility(VISIBLE);
        // Only the dimension's first value is shown, so each dimension needs at least one value.
        chartValue.setText(dimension.getValues().get(0).getY());
        chartDescription.setText(dimension.getValues().get(0).getX());
        notEnoughData.setVisibility(detailedStat.hasEnoughData() ? GONE : VISIBLE);
        // Without enough data the content stays VISIBLE but at alpha 0, so it keeps its space in
        // the layout while the notice shows in its place.
        chartContent.setAlpha(detailedStat.hasEnoughData() ? 1 : 0);
        chartContent.setVisibility(View.VISIBLE);
        // Each tap shows the next dimension, wrapping around to the first
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Worked case: with 3 dimensions and position 2, (2 + 1) % 3 gives 0. bind then
                // redraws and installs a fresh listener.
                position = (position + 1) % detailedStat.getDimensions().size();
                bind(detailedStat);
            }
        });
    }

    public ProfileStatChartValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatChartValueItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
