/*
 * This is the same mechanism as ForegroundImageView, applied to a rounded image. Below API 23 the
 * drawable lives in compatForeground and gets this view as its callback. The overrides keep its
 * state, size and hotspot in step, and draw paints it after the rounded image. On API 23 and up,
 * setForeground and getForeground hand over to the framework and compatForeground stays null.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded image view that draws android:foreground over its image. The framework does this itself
 * from API 23; below that the drawable is kept and drawn here.
 */
public class ForegroundRoundedImageView extends RoundedImageView {

    private Drawable compatForeground;

    /**
     * Reads no attributes, so a foreground comes only from a later setForeground call.
     */
    public ForegroundRoundedImageView(Context context) {
        super(context);
    }

    public ForegroundRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ForegroundRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // android:foreground is read here because the framework ignores it on views below API
            // 23; getDrawable returns null when it is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.foreground});
            setForeground(a.getDrawable(0));
            a.recycle();
        }
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setForeground(drawable);
            return;
        }
        // This is a reference check: passing the current drawable again causes no relayout or
        // redraw.
        if (compatForeground == drawable) return;
        // Detaching stops the old drawable from invalidating or scheduling frames on this view.
        if (compatForeground != null) {
            compatForeground.setCallback(null);
            unscheduleDrawable(compatForeground);
        }
        compatForeground = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) drawable.setState(getDrawableState());
            // Before the first layout, width and height are 0; onSizeChanged then gives the real
            // bounds.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    @Override
    public Drawable getForeground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? super.getForeground() : compatForeground;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidations and animation frames coming from the foreground would not
        // redraw this view.
        return super.verifyDrawable(who) || who == compatForeground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (compatForeground != null) compatForeground.jumpToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (compatForeground != null && compatForeground.isStateful()) {
            compatForeground.setState(getDrawableState());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (compatForeground != null) compatForeground.setBounds(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Painted after super.draw, so it lies over the rounded image.
        super.draw(canvas);
        if (compatForeground != null) compatForeground.draw(canvas);
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // Moves a ripple's centre to the touch point.
        if (compatForeground != null) compatForeground.setHotspot(x, y);
    }
}
