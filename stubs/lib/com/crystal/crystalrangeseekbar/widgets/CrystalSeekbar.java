// Stand-in for CrystalRangeSeekbar (not served by any registry).
// A seek bar (values 0 to its max, 100 unless set): a bar of getBarHeight() pixels, filled up to the thumb,
// whose thumb the user drags; apply() puts the thumb at the start value; the listener hears each change.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends View {

    private float max = 100f;
    private float minStartValue;
    private OnSeekbarChangeListener listener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float value;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, this stub reads none of the bar's XML attributes (colors, min and max,
     * start value). Colors stay fixed, the range always starts at 0, and max stays 100 until
     * setMaxValue is called.
     */
    public CrystalSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.GRAY);
        fillPaint.setColor(Color.BLACK);
        thumbPaint.setColor(Color.BLACK);
    }

    public CrystalSeekbar setMaxValue(float max) {
        this.max = max;
        return this;
    }

    public CrystalSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    /** Puts the thumb at the start value, within the range. */
    public void apply() {
        value = Math.max(0f, Math.min(max, minStartValue));
        invalidate();
        notifyValue();
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private void notifyValue() {
        if (listener != null) {
            listener.valueChanged(Math.round(value));
        }
    }

    /** Height of the bar in pixels. */
    protected float getBarHeight() {
        return 4 * density;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius();
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.max(2 * thumbRadius(), getBarHeight()) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = getBarHeight() / 2f;
        RectF bar = new RectF(left(), cy - half, right(), cy + half);
        canvas.drawRoundRect(bar, half, half, barPaint);
        float x = left() + (right() - left()) * value / max;
        canvas.drawRoundRect(new RectF(left(), cy - half, x, cy + half), half, half, fillPaint);
        canvas.drawCircle(x, cy, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                float width = Math.max(1f, right() - left());
                value = Math.max(0f, Math.min(max, (event.getX() - left()) / width * max));
                notifyValue();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
