// Stand-in for MPAndroidChart (not served by any registry).
// A bar chart: one bar per entry, coloured by its data set, with its value above (or inside).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected float xPadding() {
        // Pads each side by half a bar plus a quarter unit even without fit bars; MPAndroidChart
        // pads only under setFitBars(true).
        return mData != null ? mData.getBarWidth() / 2f + (fitBars ? 0f : 0.25f) : 0.5f;
    }

    @Override
    protected void computeRanges() {
        super.computeRanges();
        if (!mAxisLeft.isAxisMinCustom() && mData.getYMin() >= 0f) {
            mMinY = 0f;
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float halfWidth = mData.getBarWidth() / 2f;
        IValueFormatter formatter = mData.getValueFormatter();
        Paint valuePaint = mTextPaint;
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(mData.getValueTypeface());
        valuePaint.setTextSize(sp(mData.getValueTextSize()));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - halfWidth);
                float right = px(e.getX() + halfWidth);
                float top = py(Math.max(e.getY(), 0f));
                float bottom = py(Math.min(e.getY(), 0f));
                if (drawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    // Fixed translucent black; MPAndroidChart uses the data set's bar shadow
                    // colour.
                    mPaint.setColor(0x20000000);
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    String text = formatter != null
                            ? formatter.getFormattedValue(e.getY(), e, s, mViewPortHandler)
                            : mAxisLeft.getFormattedLabel(e.getY());
                    valuePaint.setColor(mData.getValueTextColor(set, i));
                    // Negative bars get their value at the zero side here; MPAndroidChart puts it
                    // past the bar's lower end.
                    float y = drawValueAboveBar ? top - dp(4f) : top + dp(4f) - valuePaint.ascent();
                    canvas.drawText(text, (left + right) / 2f, y, valuePaint);
                }
            }
        }
    }
}
