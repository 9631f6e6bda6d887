/*
 * Shows one detailed stat as a plain table for one dimension at a time, with a title, an optional
 * time period and a heading row. bind reads the dimension at position, rebuilds the rows, and
 * hides the table contents when the stat lacks enough data or the dimension has no values. Tapping
 * the view or the rows advances position and calls bind again, so everything but position is
 * rebuilt on each tap.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestDetailedStat;
import com.lantatia.tvshowtime.model.RestStatDimension;
import com.lantatia.tvshowtime.model.RestStatDimensionValue;
import com.lantatia.tvshowtime.util.StringUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_profile_chart_table_stat)
public class ProfileStatChartTableItemView extends ProfileStatChartAbstractItemView {

	@ViewById
	public TextView chartTitle;
	@ViewById
	public TextView chartTimePeriod;
	@ViewById
	public TextView columnX;
	@ViewById
	public TextView columnY;
	@ViewById
	public View separator;
	@ViewById
	public View tableScroll;
	@ViewById
	public LinearLayout tableEntries;
	@ViewById
	public TextView notEnoughData;
	@EventBusGreenRobot
	public EventBus bus;

	/**
	 * Index of the dimension being shown, shared with the click listener created in bind.
	 */
	private int position = 0;

    public ProfileStatChartTableItemView(Context context) {
        super(context);
    }

	public void bind(final RestDetailedStat detailedStat) {
		// Needs a non-empty dimension list; position 0 on an empty list fails here.
		final RestStatDimension dimension = detailedStat.getDimensions().get(position);
		chartTitle.setText(dimension.getTitle());
		chartTitle.setVisibility(View.VISIBLE);
		// The time period is shown lowercased, and its label is hidden when it is null or empty.
		if (!StringUtils.isNullOrEmpty(dimension.getTimePeriod()))
			chartTimePeriod.setText(dimension.getTimePeriod().toLowerCase());
		chartTimePeriod.setVisibility(StringUtils.isNullOrEmpty(dimension.getTimePeriod()) ? View.GONE : View.VISIBLE);
		columnX.setText(dimension.getXName());
		if (StringUtils.isNumeric(dimension.getYName()))
			columnY.setText(DecimalFormat.getInstance().format(Integer.parseInt(dimension.getYName())));
		else
			columnY.setText(dimension.getYName());
		// Removing the old rows first keeps each rebind from appending another full set.
		tableEntries.removeAllViews();
		for (final RestStatDimensionValue value : dimension.getValues()) {
			ProfileStatChartTableEntryItemView tableEntryView = ProfileStatChartTableEntryItemView_
					.build(getContext());
			// Table rows get a transparent swatch, unlike the pie chart's colored ones.
			tableEntryView.bind(value, R.color.transparent);
			tableEntries.addView(tableEntryView);
		}
		notEnoughData.setVisibility(detailedStat.hasEnoughData() ? View.GONE : View.VISIBLE);
		// Without enough data the headings and rows go fully transparent at 0.0 but keep their
		// space; an empty value list instead removes them with GONE.
		float alpha = detailedStat.hasEnoughData() ? 1.0f : 0.0f;
		int visibility = dimension.getValues().isEmpty() ? View.GONE : View.VISIBLE;
		columnX.setAlpha(alpha);
		columnX.setVisibility(visibility);
		columnY.setAlpha(alpha);
		columnY.setVisibility(visibility);
		separator.setAlpha(alpha);
		separator.setVisibility(visibility);
		tableScroll.setAlpha(alpha);
		tableScroll.setVisibility(visibility);
		columnY.setVisibility(visibility);
		// Tapping cycles through the stat's dimensions
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View view) {
				// With two dimensions, taps alternate position 1, 0, 1; each bind call installs a
				// new listener in place of this one.
				position = (position + 1) % detailedStat.getDimensions().size();
				bind(detailedStat);
			}
		};
		tableEntries.setOnClickListener(listener);
		setOnClickListener(listener);
	}


    public ProfileStatChartTableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatChartTableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
