// Stand-in for MPAndroidChart (not served by any registry).
// Base of the bar and line charts: left/right y axes, the x axis, grid lines and the mapping
// from values to pixels inside the content area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoom;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected final RectF mContent = new RectF();
    protected float mMinX;
    protected float mMaxX;
    protected float mMinY;
    protected float mMaxY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * This and the zoom, pinch, double-tap and highlight setters below only store flags that no
     * code here reads; MPAndroidChart uses them for its touch gestures.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /**
     * Only stored here, unlike MPAndroidChart, where it refits the y range to the visible entries.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /**
     * The flag is never read, so no grid background is drawn, unlike MPAndroidChart's light grey
     * fill.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    /** Extra room on the x range (half a bar on each side for bar charts). */
    protected float xPadding() {
        return 0f;
    }

    protected void computeRanges() {
        mMinX = mData.getXMin() - xPadding();
        mMaxX = mData.getXMax() + xPadding();
        if (mMaxX <= mMinX) {
            mMaxX = mMinX + 1f;
        }
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        YAxis axis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        float range = Math.abs(dataMax - dataMin);
        // An automatic minimum always reaches down to zero here, and both axes share this one
        // range taken from a single axis; MPAndroidChart pads 10% below the data minimum and gives
        // each axis the range of the data sets bound to it.
        mMinY = axis.isAxisMinCustom() ? axis.getAxisMinimum() : Math.min(0f, dataMin - range * 0.1f);
        mMaxY = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax + (range == 0f ? 1f : range * 0.1f);
        if (mMaxY <= mMinY) {
            mMaxY = mMinY + 1f;
        }
    }

    protected float px(float x) {
        return mContent.left + (x - mMinX) / (mMaxX - mMinX) * mContent.width();
    }

    protected float py(float y) {
        return mContent.bottom - (y - mMinY) / (mMaxY - mMinY) * mContent.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRanges();
        float labelHeight = sp(mXAxis.getTextSize()) + dp(6f);
        float left = getPaddingLeft() + dp(4f);
        float right = getWidth() - getPaddingRight() - dp(4f);
        float top = getPaddingTop() + dp(12f);
        float bottom = getHeight() - getPaddingBottom() - dp(2f);
        mTextPaint.setTextSize(sp(mAxisLeft.getTextSize()));
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += mTextPaint.measureText(mAxisLeft.getFormattedLabel(mMaxY)) + dp(6f);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right -= mTextPaint.measureText(mAxisRight.getFormattedLabel(mMaxY)) + dp(6f);
        }
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        if (xLabels && mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE) {
            bottom -= labelHeight;
        }
        if (xLabels && (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED)) {
            top += labelHeight;
        }
        mContent.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
        mViewPortHandler.setContentRect(mContent.left, mContent.top, mContent.right, mContent.bottom);

        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, labelHeight);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            // Borders take the x axis line colour here; MPAndroidChart draws them black by default
            // and has its own border colour setter.
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawRect(mContent, mPaint);
        }
        drawValues(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = niceStep(axis);
        mPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setTextSize(sp(axis.getTextSize()));
        mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v = (float) Math.ceil(mMinY / step) * step; v <= mMaxY + step / 1000f; v += step) {
            float y = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = isLeft ? mContent.left - dp(4f) : mContent.right + dp(4f);
                canvas.drawText(axis.getFormattedLabel(v), x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && mMinY <= 0f && mMaxY >= 0f) {
            mPaint.setColor(axis.getZeroLineColor());
            mPaint.setStrokeWidth(dp(axis.getZeroLineWidth()));
            canvas.drawLine(mContent.left, py(0f), mContent.right, py(0f), mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(1f));
            float x = isLeft ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private float niceStep(YAxis axis) {
        float raw = (mMaxY - mMinY) / Math.max(1, axis.getLabelCount() - 1);
        if (axis.isGranularityEnabled() && raw < axis.getGranularity()) {
            raw = axis.getGranularity();
        }
        if (raw <= 0f) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        float step = (float) (nice * magnitude);
        if (axis.isGranularityEnabled()) {
            step = Math.max(step, axis.getGranularity());
        }
        return step;
    }

    private void drawXAxis(Canvas canvas, float labelHeight) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // BOTH_SIDED gets labels only at the bottom, and the inside positions draw their labels
        // outside the content, whereas MPAndroidChart labels both sides and keeps inside labels
        // within the content.
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float axisY = top ? mContent.top : mContent.bottom;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(1f));
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        }
        float granularity = mXAxis.isGranularityEnabled() ? Math.max(mXAxis.getGranularity(), 1e-6f) : 1f;
        int count = (int) Math.floor((mMaxX - mMinX) / granularity) + 1;
        int every = Math.max(1, (int) Math.ceil(count / (float) Math.max(1, mXAxis.getLabelCount())));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTypeface(mXAxis.getTypeface());
        mTextPaint.setTextSize(sp(mXAxis.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float start = (float) Math.ceil(mMinX / granularity) * granularity;
        int i = 0;
        for (float v = start; v <= mMaxX + granularity / 1000f; v += granularity, i++) {
            float x = px(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled() && i % every == 0) {
                float y = top ? mContent.top - dp(4f) : mContent.bottom + labelHeight - dp(4f);
                canvas.drawText(mXAxis.getFormattedLabel(v), x, y, mTextPaint);
            }
        }
    }

    /** Draws the bars or lines once axes are drawn. */
    protected abstract void drawValues(Canvas canvas);
}
