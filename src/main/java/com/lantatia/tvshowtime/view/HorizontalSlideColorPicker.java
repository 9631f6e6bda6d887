/*
 * Draws a rounded gradient strip with a ring marker and turns touches into a colour. onSizeChanged
 * fits the strip inside the padding and rebuilds the shader. onTouchEvent passes the x of each
 * down, move and up to pick, which clamps the marker, gets the colour from colorAt, redraws and
 * tells the listener. colorAt interpolates between the same evenly spaced stops the shader draws,
 * so the reported colour matches what is under the marker.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal colour strip running from white through the hues to black. Touching or sliding on it
 * picks the colour under the finger and reports it to the listener.
 */
public class HorizontalSlideColorPicker extends View {

    /**
     * The stops are spread evenly because the positions array given to the shader is null. colorAt
     * relies on that spacing and needs at least two entries.
     */
    private static final int[] COLORS = new int[]{Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};

    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF strip = new RectF();
    /**
     * A negative value means the marker is not placed yet. The first onSizeChanged moves it to the
     * strip's left edge, and later size changes leave it alone.
     */
    private float markerX = -1;
    private int selectedColor = Color.WHITE;
    private OnColorChangeListener onColorChangeListener;

    public interface OnColorChangeListener {
        void onColorChange(int selectedColor);
    }

    public HorizontalSlideColorPicker(Context context) {
        super(context);
        init();
    }

    public HorizontalSlideColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalSlideColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The strip is inset by the stroke width so the ring, centred on the strip with a radius
        // of half its height, keeps its stroke inside the view above and below.
        float inset = markerPaint.getStrokeWidth();
        strip.set(getPaddingLeft() + inset, getPaddingTop() + inset, w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
        stripPaint.setShader(new LinearGradient(strip.left, 0, strip.right, 0, COLORS, null, Shader.TileMode.CLAMP));
        if (markerX < 0)
            markerX = strip.left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = strip.height() / 2;
        canvas.drawRoundRect(strip, radius, radius, stripPaint);
        canvas.drawCircle(markerX, strip.centerY(), radius, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Down and move ask the parent not to intercept, so a scrolling container cannot
                // take over the slide; up releases that request.
                getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                pick(event.getX());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(float x) {
        // Before the first layout the strip is empty, and the division below would be by zero.
        if (strip.width() <= 0)
            return;
        // Example: with the strip from 10 to 210, a touch at 250 gives markerX 210 and fraction 1.
        markerX = Math.max(strip.left, Math.min(strip.right, x));
        selectedColor = colorAt((markerX - strip.left) / strip.width());
        invalidate();
        if (onColorChangeListener != null)
            onColorChangeListener.onColorChange(selectedColor);
    }

    /**
     * The colour of the gradient at fraction (0 to 1) of its width.
     */
    private static int colorAt(float fraction) {
        // Example: fraction 0.5 gives position 3.5, index 3 (green) and t 0.5 toward cyan, so blue
        // 127.5 rounds to 128, giving rgb(0, 255, 128).
        float position = fraction * (COLORS.length - 1);
        // Fraction 1 gives position 7. Clamping to index 6 with t 1 returns the last stop instead
        // of reading past the array.
        int index = Math.min((int) position, COLORS.length - 2);
        float t = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
