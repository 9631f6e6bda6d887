package com.lantatia.tvshowtime.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import java.text.NumberFormat;

/**
 * Text view that counts from one whole number to another. Each value is written through the
 * format (a string with one %1$s), with digit grouping when the decimal format is on.
 */
public class TZCountingTextView extends TZTextView {

    private static final long DURATION = 1000;

    private String format = "%1$s";
    private boolean decimalFormat = false;
    private ValueAnimator animator;

    public TZCountingTextView(Context context) {
        super(context);
    }

    public TZCountingTextView(Context context, AttributeSet set) {
        super(context, set);
    }

    public TZCountingTextView(Context context, AttributeSet set, int defaultStyle) {
        super(context, set, defaultStyle);
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDecimalFormat(boolean decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    public void animateFromZero(int to) {
        animateText(0, to);
    }

    /**
     * A running count is stopped first, so the new one starts from the given value.
     */
    public void animateText(int from, int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showValue((Integer) animation.getAnimatedValue());
            }
        });
        showValue(from);
        animator.start();
    }

    private void showValue(int value) {
        String number = decimalFormat ? NumberFormat.getIntegerInstance().format(value) : String.valueOf(value);
        setText(String.format(format, number));
    }
}
