/*
 * Draws one dimension of a detailed statistic as a bar chart on a profile card, and a tap on the
 * card steps to the next dimension. initViews sets up the chart once after the views are bound.
 * bind fills the titles, the not-enough-data hint and the chart, then installs a click listener
 * that advances the shared position field and redraws through setData. position is never reset, so
 * a card that is bound again keeps its last selected dimension.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestDetailedStat;
import com.lantatia.tvshowtime.model.RestStatDimension;
import com.lantatia.tvshowtime.model.RestStatDimensionValue;
import com.lantatia.tvshowtime.util.FontUtil;
import com.lantatia.tvshowtime.util.StringUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_profile_chart_bar_diagram_stat)
public class ProfileStatChartBarDiagramItemView extends ProfileStatChartAbstractItemView {

    @EventBusGreenRobot
    public EventBus bus;
    /**
     * Index into the statistic's dimensions list of the dimension being drawn; it starts at the
     * first one and only changes on taps.
     */
    private int position = 0;

    @ViewById
    public View chartLayout;
    @ViewById
    public TextView chartTitle, chartTimePeriod;
    @ViewById
    public View chartWrapper;
    @ViewById
    public TextView chartY;
    @ViewById
    public BarChart chart;
    @ViewById
    public TextView notEnoughData;

    public ProfileStatChartBarDiagramItemView(Context context) {
        super(context);
    }

    public ProfileStatChartBarDiagramItemView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ProfileStatChartBarDiagramItemView(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    /**
     * Fills the header texts and the chart from the dimension at position. The Y-axis name and
     * time period rows collapse with GONE when their text is null or empty, and the chart is
     * hidden when the dimension yields no bar data.
     */
    private void setData(final RestDetailedStat detailedStat) {
        final RestStatDimension dim = detailedStat.getDimensions().get(position);
        chartTitle.setText(dim.getTitle());
        chartTitle.setVisibility(View.VISIBLE);
        chartY.setText(dim.getYName());
        chartY.setVisibility(StringUtils.isNullOrEmpty(dim.getYName()) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isNullOrEmpty(dim.getTimePeriod()))
            chartTimePeriod.setText(dim.getTimePeriod().toLowerCase());
        chartTimePeriod.setVisibility(StringUtils.isNullOrEmpty(dim.getTimePeriod()) ? View.GONE : View.VISIBLE);
        final BarData data = dim.toBarData(getContext());
        if (data != null) {
            final XAxis xAxis = chart.getXAxis();
            // Maps an x position back to a value label by rounding up: 1.2 becomes index 2, and
            // any index at or past the value count gets an empty label.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int t = (int) Math.ceil(value);
                    if (t < dim.getValues().size())
                        return dim.getValues().get(t).getX();
                    return "";
                }
            });
            // Asks for one label per dimension value; together with the granularity of 1 set in
            // initViews, this keeps each label on a whole index.
            xAxis.setLabelCount(dim.getValues().size());
            data.setBarWidth(0.5f);
            data.setValueTextColor(getResources().getColor(R.color.primary_text_color));
            data.setValueTypeface(FontUtil.get(getContext(), "ProximaNova-Reg"));
            data.setValueTextSize(10f);
            // Bar values use the default locale's number format, so 1234.5 shows as 1,234.5 in an
            // English locale.
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float v, Entry entry, int z, ViewPortHandler viewPortHandler) {
                    return DecimalFormat.getInstance().format(v);
                }
            });
            data.setHighlightEnabled(true);
            chart.setData(data);
        }
        // The redraw runs even when there is no new data; the visibility line after it then hides
        // the chart if the dimension produced none.
        chart.invalidate();
        chart.setVisibility(data == null ? View.GONE : View.VISIBLE);
    }

    public void bind(final RestDetailedStat detailedStat) {
        setData(detailedStat);
        notEnoughData.setVisibility(detailedStat.hasEnoughData() ? View.GONE : View.VISIBLE);
        // With too little data the chart stays visible but is faded to 20% opacity alongside the
        // hint text.
        chartWrapper.setAlpha(detailedStat.hasEnoughData() ? 1 : 0.2f);
        chartWrapper.setVisibility(View.VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps to zero past the last dimension: with three dimensions the index goes 0,
                // 1, 2, 0.
                position = ++position % detailedStat.getDimensions().size();
                setData(detailedStat);
            }
        });
    }

    /**
     * Runs once after the layout's views are bound. It turns off touch, drag, pinch and tap
     * highlighting, and hides the legend, description, grid and both Y axes, leaving only the
     * bottom x labels and the value text above each bar.
     */
    @AfterViews
    public void initViews() {
        chart.getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.primary_text_color));
        chart.setNoDataText(getResources().getString(R.string.NotEnoughDataYet));

        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        chart.setDescription(null);
        chart.getLegend().setEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDrawGridBackground(false);

        chart.setFitBars(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(FontUtil.get(getContext(), "ProximaNova-Reg"));
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.secondary_text_color));
        xAxis.setGranularity(1);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        // Both Y axes start at zero even though they are hidden, so bar heights are measured from
        // a zero baseline.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
    }
}
