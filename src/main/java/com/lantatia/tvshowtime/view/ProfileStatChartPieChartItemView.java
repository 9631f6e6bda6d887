/*
 * Shows one detailed stat as a pie chart beside a table with one colored row per value, one
 * dimension of the stat at a time. bind fills the chart and table through setData, dims them when
 * the stat lacks enough data, and installs a click listener that advances position and redraws.
 * position is the only state shared between bind and that listener. initViews sets the chart's
 * fixed look once the child views have been found, before any bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestDetailedStat;
import com.lantatia.tvshowtime.model.RestStatDimension;
import com.lantatia.tvshowtime.model.RestStatDimensionValue;
import com.lantatia.tvshowtime.util.StringUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_profile_chart_pie_chart_stat)
public class ProfileStatChartPieChartItemView extends ProfileStatChartAbstractItemView {

	/**
	 * Color resource ids for table rows, reused in order: row i gets COLORS[i % 5], so with seven
	 * values rows 5 and 6 get sky and saffron again.
	 */
	public static final int[] COLORS = new int[] { R.color.sky, R.color.saffron, R.color.atlantis, R.color.cinnabar,
			R.color.alto };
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
	public PieChart chart;
	@ViewById
	public TextView notEnoughData;
	@EventBusGreenRobot
	public EventBus bus;

	/**
	 * Index into the stat's dimensions of the one being shown; it keeps its value across bind
	 * calls, so rebinding shows the dimension last reached by tapping.
	 */
	private int position = 0;

    public ProfileStatChartPieChartItemView(Context context) {
        super(context);
    }

	private void setData(final RestDetailedStat detailedStat) {
		// getDimensions() must hold more than position entries, so an empty dimension list fails
		// here.
		final RestStatDimension dimension = detailedStat.getDimensions().get(position);
		columnX.setText(dimension.getXName());
		// A numeric Y heading such as 12345 is shown with the default locale's grouping, for
		// example 12,345; Integer.parseInt throws for a number outside int range.
		if (StringUtils.isNumeric(dimension.getYName()))
			columnY.setText(DecimalFormat.getInstance().format(Integer.parseInt(dimension.getYName())));
		else
			columnY.setText(dimension.getYName());
		// Clears the rows of the previous dimension; otherwise each tap would append another set.
		tableEntries.removeAllViews();
		for (int i = 0; i < dimension.getValues().size(); i++) {
			final RestStatDimensionValue value = dimension.getValues().get(i);
			ProfileStatChartTableEntryItemView tableEntryView = ProfileStatChartTableEntryItemView_
					.build(getContext());
			tableEntryView.bind(value, COLORS[i % COLORS.length]);
			tableEntries.addView(tableEntryView);
		}
		// toPieData can return null, in which case the chart is hidden.
		PieData pieData = dimension.toPieData(getContext());
		chart.setData(pieData);
		chart.invalidate();
		chart.setVisibility(pieData == null ? View.GONE : View.VISIBLE);
	}

	public void bind(final RestDetailedStat detailedStat) {
		setData(detailedStat);
		// Too little data dims the chart and table to 0.2 alpha and shows the notEnoughData label,
		// rather than hiding them.
		notEnoughData.setVisibility(detailedStat.hasEnoughData() ? View.GONE : View.VISIBLE);
		float alpha = detailedStat.hasEnoughData() ? 1.0f : 0.2f;
		chart.setAlpha(alpha);
		chart.setVisibility(chart.getData() == null ? View.GONE : View.VISIBLE);
		columnX.setAlpha(alpha);
		columnX.setVisibility(View.VISIBLE);
		columnY.setAlpha(alpha);
		columnY.setVisibility(View.VISIBLE);
		separator.setAlpha(alpha);
		separator.setVisibility(View.VISIBLE);
		tableScroll.setAlpha(alpha);
		tableScroll.setVisibility(View.VISIBLE);
		chart.setAlpha(alpha);
		chart.setVisibility(chart.getData() == null ? View.GONE : View.VISIBLE);
		// Tapping cycles through the stat's dimensions
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View view) {
				// With three dimensions, taps move position 0, 1, 2, 0; only setData runs, so
				// alpha and the listener stay as bind left them.
				position = (position + 1) % detailedStat.getDimensions().size();
				setData(detailedStat);
			}
		};
		// The same listener goes on the rows container and on this view, so a tap on either
		// advances the dimension.
		tableEntries.setOnClickListener(listener);
		setOnClickListener(listener);
	}

	@AfterViews
	public void initViews() {

        chart.getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.primary_text_color));
		chart.setNoDataText(getResources().getString(R.string.NotEnoughDataYet));

		chart.setTouchEnabled(false);
		chart.setHighlightPerTapEnabled(false);
		chart.setDescription(null);
		chart.getLegend().setEnabled(false);
		chart.setDrawSliceText(false);
		chart.setUsePercentValues(false);

		chart.setHoleRadius(50);
		// Alpha here follows the user's membership, not the stat; bind later overwrites it from
		// hasEnoughData on every view it touches.
		float alpha = app.getUser().hasMembership() ? 1.0f : 0.2f;
		columnX.setAlpha(alpha);
		columnY.setAlpha(alpha);
		separator.setAlpha(alpha);
		tableScroll.setAlpha(alpha);
		chart.setAlpha(alpha);
	}

    public ProfileStatChartPieChartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatChartPieChartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
