package com.lantatia.tvshowtime.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Progress bar that, when animation is on, moves from its current progress to a new one instead
 * of jumping there.
 */
public class AnimatingProgressBar extends ProgressBar {

    private ValueAnimator animator;
    private boolean animate = true;

    public AnimatingProgressBar(Context context) {
        super(context);
    }

    public AnimatingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    /**
     * The ProgressBar constructor calls this before the fields are set; animate is still false
     * then, so that first value is applied directly.
     */
    @Override
    public synchronized void setProgress(int progress) {
        if (!animate) {
            if (animator != null) {
                animator.cancel();
            }
            super.setProgress(progress);
            return;
        }
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    AnimatingProgressBar.super.setProgress((Integer) animation.getAnimatedValue());
                }
            });
        } else {
            animator.cancel();
        }
        animator.setIntValues(getProgress(), progress);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }
}
