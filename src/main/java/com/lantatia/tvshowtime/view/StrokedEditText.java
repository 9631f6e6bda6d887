/*
 * Edit text that outlines either its text or, when the field is empty, its hint. It draws normally
 * onto the real canvas, then redraws with a stroke-only paint and the stroke color into an
 * offscreen bitmap of the same size, and copies that bitmap over the first pass. Stroke widths are
 * given in sp (or a chosen unit) and kept in px. A width of zero skips the extra pass. While the
 * colors are swapped during drawing, isDrawing blocks invalidate calls so that setting the colors
 * does not schedule another redraw.
 */
package com.lantatia.tvshowtime.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.UiUtils;

public class StrokedEditText extends AppCompatEditText {
    /**
     * Set to 0 in the static block, so a field with no width attribute draws no stroke at all.
     */
    private static final int DEFAULT_STROKE_WIDTH;
    private int _strokeColor;
    private float _strokeWidth;
    private int _hintStrokeColor;
    private float _hintStrokeWidth;

    /**
     * True only while the stroke pass runs in onDraw; read by invalidate.
     */
    private boolean isDrawing;

    private Bitmap altBitmap;
    private Canvas altCanvas;

    public StrokedEditText(Context context) {
        this(context, null);
    }

    public StrokedEditText(Context context,
                           AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public StrokedEditText(Context context,
                           AttributeSet attrs,
                           int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StrokedEditText(Context context,
                           AttributeSet attrs,
                           int defStyle,
                           int defStyleRes) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.StrokedTextAttrs);
            // The color attributes fall back to the current text and hint colors. The widths are
            // read as plain floats in sp and converted to px below.
            _strokeColor = a.getColor(0,
                    getCurrentTextColor());
            _strokeWidth = a.getFloat(1,
                    DEFAULT_STROKE_WIDTH);
            _hintStrokeColor = a.getColor(2,
                    getCurrentHintTextColor());
            _hintStrokeWidth = a.getFloat(3,
                    DEFAULT_STROKE_WIDTH);
            a.recycle();
        } else {
            _strokeColor = getCurrentTextColor();
            _strokeWidth = DEFAULT_STROKE_WIDTH;
            _hintStrokeColor = getCurrentHintTextColor();
            _hintStrokeWidth = DEFAULT_STROKE_WIDTH;
        }

        // Passing the raw values through the setters converts them from sp to px. Assigning the
        // fields directly would keep unconverted numbers.
        setStrokeWidth(_strokeWidth);
        setHintStrokeWidth(_hintStrokeWidth);
    }

    @Override
    public void invalidate() {
        // During the stroke pass, setTextColor and setHintTextColor would otherwise invalidate the
        // view and cause another draw straight away, over and over.
        if (!isDrawing)
            super.invalidate();
    }

    public void setHintStrokeColor(int strokeColor) {
        _hintStrokeColor = strokeColor;
    }

    public void setHintStrokeWidth(float strokeWidth) {
        _hintStrokeWidth = UiUtils.Companion.spToPx(getContext(), strokeWidth);
    }

    public void setHintStrokeWidth(int complexSpOrDip,
                                   float strokeWidth) {
        _hintStrokeWidth = TypedValue.applyDimension(complexSpOrDip,
                strokeWidth,
                getContext().getResources().getDisplayMetrics());
    }

    public void setStrokeColor(int strokeColor) {
        _strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        _strokeWidth = UiUtils.Companion.spToPx(getContext(), strokeWidth);
    }

    /**
     * For example, TypedValue.COMPLEX_UNIT_DIP with 2 on a screen whose density is 2.0 stores 4px.
     */
    public void setStrokeWidth(int complexSpOrDip,
                               float strokeWidth) {
        _strokeWidth = TypedValue.applyDimension(complexSpOrDip,
                strokeWidth,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // The hint counts as showing only when one is set and the text is empty. That choice
        // decides both which width gates the pass and which color is swapped.
        boolean showingHint = getHint() != null && getText().length() == 0;
        // && binds tighter than ||, so the stroke pass runs when the hint shows with a positive
        // hint width, or when the text shows with a positive text width.
        if (showingHint && _hintStrokeWidth > 0 || !showingHint && _strokeWidth > 0) {
            isDrawing = true;
            // The offscreen bitmap is created on first use at the canvas size and kept. A new
            // bitmap replaces it only when the canvas size changes, and the existing altCanvas is
            // repointed to it.
            if (altBitmap == null) {
                altBitmap = Bitmap.createBitmap(canvas.getWidth(),
                                                canvas.getHeight(),
                                                Bitmap.Config.ARGB_8888);
                altCanvas = new Canvas(altBitmap);
            }
            else if (altCanvas.getWidth() != canvas.getWidth()
                    || altCanvas.getHeight() != canvas.getHeight()) {
                altBitmap.recycle();
                altBitmap = Bitmap.createBitmap(canvas.getWidth(),
                                                canvas.getHeight(),
                                                Bitmap.Config.ARGB_8888);

                altCanvas.setBitmap(altBitmap);
            }

            super.onDraw(canvas);

            // The visible color is saved before the stroke color replaces it, so it can be
            // restored after the stroke pass.
            int textColor = showingHint?getCurrentHintTextColor():getCurrentTextColor();
            // Clears the last frame's outline; without this, old strokes would build up in the
            // reused bitmap.
            altBitmap.eraseColor(Color.TRANSPARENT);

            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            if (showingHint) {
                paint.setStrokeWidth(_hintStrokeWidth);
                setHintTextColor(_hintStrokeColor);
            }
            else {
                paint.setStrokeWidth(_strokeWidth);
                setTextColor(_strokeColor);
            }

            // Draws the stroke-only text into the offscreen bitmap, which is then laid over the
            // real canvas at the origin.
            super.onDraw(altCanvas);

            canvas.drawBitmap(altBitmap, 0, 0, null);
            if (showingHint)
                setHintTextColor(textColor);
            else
                setTextColor(textColor);

            // Goes back to FILL so that the next frame's first pass fills the glyphs instead of
            // outlining them.
            paint.setStyle(Paint.Style.FILL);
            isDrawing = false;
        } else {
            super.onDraw(canvas);
        }
    }

    static {
        DEFAULT_STROKE_WIDTH = 0;
    }
}
