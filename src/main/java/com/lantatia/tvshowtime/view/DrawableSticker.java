/*
 * A sticker that draws a Drawable at 80% of its intrinsic size through the sticker's transform
 * matrix, with an adjustable alpha. getWidth and getHeight derive that size from the drawable, and
 * realBounds caches it whenever a drawable is assigned. draw centers a rectangle of the cached
 * size within the sticker's own width and height, and paints only when show is set. release drops
 * the drawable, so the sticker must not be drawn or measured after that.
 */
package com.lantatia.tvshowtime.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private Drawable drawable;
    private Rect realBounds;
    /**
     * Applied to the drawable on every draw; Drawable alpha runs from 0 (transparent) to 255
     * (opaque).
     */
    private int alpha = 255;
    private String tag;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        matrix = new Matrix();
        // realBounds is set from the drawable given here. setDrawable updates it.
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        Rect tempRect = new Rect();
        // Centers the cached size within getWidth by getHeight; with a width of 101, both halves
        // are 50, so the rectangle spans 0 to 100 and integer division drops one pixel.
        tempRect.left = getWidth() / 2 - realBounds.width() / 2;
        tempRect.right = getWidth() / 2 + realBounds.width() / 2;
        tempRect.top = getHeight() / 2 - realBounds.height() / 2;
        tempRect.bottom = getHeight() / 2 + realBounds.height() / 2;
        // These bounds replace the ones set from realBounds a few lines above.
        drawable.setBounds(tempRect);
        drawable.setAlpha(alpha);
        if (show) {
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getWidth() {
        // An intrinsic width of 200 gives 160; a drawable with no intrinsic size reports -1, which
        // becomes -0.8 and truncates to 0.
        return (int) (drawable.getIntrinsicWidth() * 0.8);
    }

    @Override
    public int getHeight() {
        return (int) (drawable.getIntrinsicHeight() * 0.8);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    /**
     * Shrinks the matrix around (pivotX, pivotY), and the per-frame scales compound as in any
     * postScale chain. Only the matrix changes here, so the result appears when the view holding
     * the sticker next draws.
     */
    public void animateCustom(int duration, final int pivotX, final int pivotY) {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DrawableSticker.this.getMatrix()
                                    .postScale(((float) animation.getAnimatedValue()), ((float) animation.getAnimatedValue()), pivotX, pivotY);
            }
        });
        animator.start();
    }
}
