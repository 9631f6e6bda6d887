/*
 * Turns an AppCompat seek bar on its side. Measurement and size changes are passed to the parent
 * with width and height swapped. The canvas is rotated before the parent draws, and touches are
 * handled here, mapping the y position to progress. The listener is also stored locally so the
 * touch handling can send its start and stop tracking callbacks.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar drawn and touched vertically: the minimum is at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * Kept here because onTouchEvent calls onStartTrackingTouch and onStopTrackingTouch itself.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    // Width and height are swapped: the horizontal bar is laid out on its side.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures with the specs swapped, and the result is swapped back. For example,
        // a parent result of 300 wide and 40 tall makes the view 40 wide and 300 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After rotate(-90) and translate(-height, 0), bar position x is drawn at view y = height
        // - x. With height 300, the bar start lands at the bottom (y 300) and its end at the top
        // (y 0).
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb position depends on the swapped size, so it is recomputed here.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                setPressed(true);
                updateProgress(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(event);
                break;
            case MotionEvent.ACTION_UP:
                updateProgress(event);
                setPressed(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
            // Cancel does not move the progress, so it stays at the last move position.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        // Every action returns true while enabled, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    private void updateProgress(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A zero or negative content height returns early, so the division below never has a zero
        // divisor.
        if (height <= 0) {
            return;
        }
        // y is measured from the top padding and clamped to the range 0 to height.
        float y = Math.max(0, Math.min(height, event.getY() - getPaddingTop()));
        // The position is inverted so the top gives the maximum. With height 200, max 100 and y
        // 50, progress is 100 - 25 = 75; at y 200 it is 0.
        setProgress(getMax() - (int) (getMax() * y / height));
    }
}
