/*
 * An RtlViewPager whose height is fixed to the tallest child measured so far. Before any child has
 * a positive height, it falls back to the height read from the AutoHeightViewPager styleable. The
 * height field persists across measure passes and only grows, so showing a shorter page does not
 * shrink the pager.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.booking.rtlviewpager.RtlViewPager;
import com.lantatia.tvshowtime.R;

public class AutoHeightViewPager extends RtlViewPager {

    /**
     * initialHeight comes from styleable index 0, defaulting to 0; height stays -1 until a child
     * has been measured.
     */
    private int initialHeight = 0, height = -1;

    public AutoHeightViewPager(final Context context) {
        super(context);
        init(null);
    }

    public AutoHeightViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        // In the layout editor preview the styled attributes are skipped, so initialHeight stays
        // 0.
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoHeightViewPager);
            initialHeight = a.getDimensionPixelSize(0, 0);

            a.recycle();
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Each child gets the pager's width spec with an unconstrained height, giving its
            // natural height. Example: children of 400 and 520 px leave height at 520, and it
            // stays 520 even if later only a 300 px child is attached.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            final int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // fall back to the styled initial height until a child has been measured
        final int measuredHeight = height <= 0 ? initialHeight : height;
        // EXACTLY makes the pager take this height regardless of the parent's original height
        // spec.
        final int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}
