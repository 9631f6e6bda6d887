// Stand-in for MPAndroidChart (not served by any registry).
// A pie (donut) chart: one slice per entry in the data set's colours, with a transparent hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {

    private boolean drawSliceText = true;
    private boolean usePercentValues;
    private float holeRadiusPercent = 50f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        if (set == null || sum <= 0f) {
            return;
        }
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - dp(2f);
        if (radius <= 0f) {
            return;
        }
        float holeRadius = radius * holeRadiusPercent / 100f;
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // The hole is cut out so the background shows through, while MPAndroidChart fills it white
        // by default.
        RectF inner = new RectF(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
        float gap = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = rotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.max(0f, e.getY()) / sum * 360f;
            if (sweep <= 0f) {
                continue;
            }
            float drawSweep = set.getEntryCount() > 1 ? Math.max(0f, sweep - gap) : sweep;
            mPaint.setColor(set.getColor(i));
            Path path = new Path();
            if (drawSweep >= 360f) {
                path.addOval(outer, Path.Direction.CW);
                if (holeRadius > 0f) {
                    path.addOval(inner, Path.Direction.CCW);
                }
            } else {
                path.arcTo(outer, angle, drawSweep);
                if (holeRadius > 0f) {
                    path.arcTo(inner, angle + drawSweep, -drawSweep);
                } else {
                    path.lineTo(cx, cy);
                }
                path.close();
            }
            canvas.drawPath(path, mPaint);
            // The slice text flag only sets the text position; the entries' labels are never
            // drawn, unlike MPAndroidChart, which draws them by default.
            if (set.isDrawValuesEnabled() || drawSliceText) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float r = (radius + holeRadius) / 2f;
                float tx = cx + (float) (r * Math.cos(mid));
                float ty = cy + (float) (r * Math.sin(mid));
                if (set.isDrawValuesEnabled()) {
                    float value = usePercentValues ? e.getY() / sum * 100f : e.getY();
                    String text = mData.getValueFormatter() != null
                            ? mData.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler)
                            : (usePercentValues ? Math.round(value) + " %" : String.valueOf(value));
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setTextSize(sp(mData.getValueTextSize()));
                    mTextPaint.setColor(mData.getValueTextColor(set, i));
                    canvas.drawText(text, tx, ty, mTextPaint);
                }
            }
            angle += sweep;
        }
    }
}
