// Stand-in for MaterialRangeBar (not served by any registry).
// A horizontal bar with two pins on ticks from tickStart to tickEnd (step tickInterval, read from
// the layout's app:tickStart/tickEnd/tickInterval); the user drags the pins, the range between
// them is highlighted, each pin shows its (formatted) value and the listener hears every move.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float tickStart;
    private float tickEnd = 5f;
    private float tickInterval = 1f;
    private int leftIndex;
    private int rightIndex;
    private OnRangeBarChangeListener listener;
    private IRangeBarFormatter formatter;
    private int dragging = -1; // 0 left pin, 1 right pin

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            tickStart = number(attrs, "tickStart", tickStart);
            tickEnd = number(attrs, "tickEnd", tickEnd);
            tickInterval = number(attrs, "tickInterval", tickInterval);
        }
        if (tickInterval <= 0f) {
            tickInterval = 1f;
        }
        if (tickEnd < tickStart) {
            tickEnd = tickStart;
        }
        rightIndex = tickCount() - 1;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(0xFF0099CC);
        rangePaint.setStrokeWidth(4 * density);
        pinPaint.setColor(0xFF0099CC);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float number(AttributeSet attrs, String name, float fallback) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getInteger(res);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private int tickCount() {
        return (int) Math.floor((tickEnd - tickStart) / tickInterval) + 1;
    }

    private String valueAt(int index) {
        float value = tickStart + index * tickInterval;
        String text = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
        return formatter != null ? formatter.format(text) : text;
    }

    private String rawValueAt(int index) {
        float value = tickStart + index * tickInterval;
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    /** Puts the pins on the ticks nearest these values. */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        // Values outside tickStart..tickEnd are clamped to the end ticks here, whereas
        // MaterialRangeBar throws an IllegalArgumentException for out-of-range pin values.
        int last = tickCount() - 1;
        int left = Math.round((leftPinValue - tickStart) / tickInterval);
        int right = Math.round((rightPinValue - tickStart) / tickInterval);
        left = Math.max(0, Math.min(last, left));
        right = Math.max(0, Math.min(last, right));
        leftIndex = Math.min(left, right);
        rightIndex = Math.max(left, right);
        invalidate();
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, rawValueAt(leftIndex), rawValueAt(rightIndex));
        }
    }

    private float barLeft() {
        return getPaddingLeft() + 16 * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 16 * density;
    }

    private float xOf(int index) {
        int last = Math.max(1, tickCount() - 1);
        return barLeft() + (barRight() - barLeft()) * index / last;
    }

    private int indexAt(float x) {
        int last = tickCount() - 1;
        if (last <= 0 || barRight() <= barLeft()) {
            return 0;
        }
        int index = Math.round((x - barLeft()) / (barRight() - barLeft()) * last);
        return Math.max(0, Math.min(last, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (72 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - getPaddingBottom() - 20 * density;
        canvas.drawLine(barLeft(), y, barRight(), y, barPaint);
        float left = xOf(leftIndex);
        float right = xOf(rightIndex);
        canvas.drawLine(left, y, right, y, rangePaint);
        float radius = 8 * density;
        canvas.drawCircle(left, y, radius, pinPaint);
        canvas.drawCircle(right, y, radius, pinPaint);
        float textY = y - radius - 8 * density;
        canvas.drawText(valueAt(leftIndex), left, textY, textPaint);
        if (rightIndex != leftIndex) {
            canvas.drawText(valueAt(rightIndex), right, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(x - xOf(leftIndex)) <= Math.abs(x - xOf(rightIndex)) ? 0 : 1;
                if (leftIndex == rightIndex) {
                    dragging = x < xOf(leftIndex) ? 0 : 1;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE: {
                int index = indexAt(x);
                int oldLeft = leftIndex;
                int oldRight = rightIndex;
                if (dragging == 0) {
                    leftIndex = Math.min(index, rightIndex);
                } else if (dragging == 1) {
                    rightIndex = Math.max(index, leftIndex);
                }
                if (oldLeft != leftIndex || oldRight != rightIndex) {
                    invalidate();
                    notifyListener();
                }
                return true;
            }
            default:
                dragging = -1;
                return true;
        }
    }
}
