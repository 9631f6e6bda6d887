// Stand-in for MPAndroidChart (not served by any registry).
// A line chart: each data set drawn as a line (straight, stepped or smooth) through its points,
// with optional point circles and the entries' icons.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(mContent.left - dp(8f), mContent.top - dp(24f), mContent.right + dp(8f), mContent.bottom + dp(8f));
        for (ILineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            Path path = new Path();
            Entry prev = set.getEntryForIndex(0);
            path.moveTo(px(prev.getX()), py(prev.getY()));
            for (int i = 1; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x0 = px(prev.getX());
                float y0 = py(prev.getY());
                float x1 = px(e.getX());
                float y1 = py(e.getY());
                LineDataSet.Mode mode = set.getMode();
                if (mode == LineDataSet.Mode.STEPPED) {
                    path.lineTo(x1, y0);
                    path.lineTo(x1, y1);
                } else if (mode == LineDataSet.Mode.CUBIC_BEZIER || mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = (x0 + x1) / 2f;
                    path.cubicTo(mid, y0, mid, y1, x1, y1);
                } else {
                    path.lineTo(x1, y1);
                }
                prev = e;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);

            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                    }
                }
                Drawable icon = e.getIcon();
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(16f);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(16f);
                    int left = (int) (x - w / 2f);
                    int top = (int) (y - dp(set.getCircleRadius()) - dp(2f) - h);
                    icon.setBounds(left, top, left + w, top + h);
                    icon.draw(canvas);
                }
                // Values are drawn for every entry, here and for bars; at default zoom
                // MPAndroidChart skips all values once the entry count reaches the chart's max
                // visible count, 100 by default.
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setColor(mData.getValueTextColor(set, i));
                    mTextPaint.setTextSize(sp(mData.getValueTextSize()));
                    String text = mData.getValueFormatter() != null
                            ? mData.getValueFormatter().getFormattedValue(e.getY(), e, mData.getDataSets().indexOf(set), mViewPortHandler)
                            : mAxisLeft.getFormattedLabel(e.getY());
                    canvas.drawText(text, x, y - dp(6f), mTextPaint);
                }
            }
        }
        canvas.restoreToCount(save);
    }
}
