/*
 * Animates a view's layout width from its width at construction to a target width by rewriting its
 * layout params on every frame.
 */
package com.lantatia.tvshowtime.helper;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWidthAnimation extends Animation {
    private int mWidth;
    private int mStartWidth;
    private View mView;

    public ResizeWidthAnimation(View view, int width) {
        mView = view;
        mWidth = width;
        // The start width is read here, so an animation built before the view is laid out starts
        // from 0.
        mStartWidth = view.getWidth();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        // Linear blend from start to target, with timing shaped by interpolatedTime: going from
        // 100 to 300, a value of 0.5 sets 200.
        lp.width = mStartWidth + (int) ((mWidth - mStartWidth) * interpolatedTime);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
