package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand drawing layer. While unlocked, each touch gesture draws one stroke in the current
 * colour and size; strokes can be undone one at a time, last first. While locked, touches pass
 * through to the views underneath.
 */
public class DrawingView extends View {

    private static final int DEFAULT_SIZE = 10;

    /**
     * One finished or ongoing stroke with the paint it was drawn with.
     */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(int color, float width) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(width);
        }
    }

    public interface OnDrawingEventsListener {
        void onDrawStarted();

        void onDrawFinished();
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private float lastX, lastY;
    private int color = Color.WHITE;
    private int size = DEFAULT_SIZE;
    private boolean locked = false;
    private OnDrawingEventsListener drawingEventsListener;

    public DrawingView(Context context) {
        super(context);
        verifyInitialization();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        verifyInitialization();
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        verifyInitialization();
    }

    /**
     * Makes sure the view is ready to draw: software layer (so strokes render the same on every
     * device) and no stroke left half-finished.
     */
    public void verifyInitialization() {
        if (getLayerType() != LAYER_TYPE_SOFTWARE)
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (current != null) {
            strokes.add(current);
            current = null;
        }
    }

    public void setDrawingEventsListener(OnDrawingEventsListener drawingEventsListener) {
        this.drawingEventsListener = drawingEventsListener;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Stroke width in dp for the next strokes.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isUndoAvailable() {
        return !strokes.isEmpty();
    }

    /**
     * Removes the last stroke. Returns whether anything is left to undo.
     */
    public boolean undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
        return isUndoAvailable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes)
            canvas.drawPath(stroke.path, stroke.paint);
        if (current != null)
            canvas.drawPath(current.path, current.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked)
            return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(color, size * getResources().getDisplayMetrics().density);
                current.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                if (drawingEventsListener != null)
                    drawingEventsListener.onDrawStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null)
                    return false;
                current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current == null)
                    return false;
                current.path.lineTo(x, y);
                strokes.add(current);
                current = null;
                if (drawingEventsListener != null)
                    drawingEventsListener.onDrawFinished();
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
}
