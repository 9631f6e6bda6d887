// Stand-in for FlipDigit (not served by any registry).
// A counter that shows a number (at least two digits) on dark flip cards; changing the value
// with animation flips the cards whose digit changed.
package com.vinayrraj.flipdigit.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Flipmeter extends View {

    private static final int MIN_DIGITS = 2;

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float density;
    private String shown = "00";
    private String previous = "00";
    private float progress = 1f;
    private ValueAnimator animator;

    public Flipmeter(Context context) {
        this(context, null);
    }

    public Flipmeter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Flipmeter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        cardPaint.setColor(0xFF2B2B2B);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        linePaint.setColor(0x66000000);
        linePaint.setStrokeWidth(density);
    }

    /** Shows this number; with animate, the changed digits flip. */
    public void setValue(int value, boolean animate) {
        StringBuilder text = new StringBuilder(String.valueOf(Math.max(0, value)));
        while (text.length() < MIN_DIGITS) {
            text.insert(0, '0');
        }
        String next = text.toString();
        if (next.equals(shown)) {
            return;
        }
        previous = shown;
        shown = next;
        if (previous.length() != shown.length()) {
            requestLayout();
        }
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            progress = 1f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cardW = (int) (28 * density);
        int cardH = (int) (40 * density);
        int gap = (int) (2 * density);
        int width = shown.length() * cardW + (shown.length() - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = cardH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = shown.length();
        float gap = 2 * density;
        float innerW = getWidth() - getPaddingLeft() - getPaddingRight();
        float innerH = getHeight() - getPaddingTop() - getPaddingBottom();
        float cardW = (innerW - (n - 1) * gap) / n;
        textPaint.setTextSize(Math.min(cardW * 1.3f, innerH * 0.75f));
        float radius = 3 * density;
        for (int i = 0; i < n; i++) {
            float left = getPaddingLeft() + i * (cardW + gap);
            RectF card = new RectF(left, getPaddingTop(), left + cardW, getPaddingTop() + innerH);
            int j = i - (n - previous.length());
            char old = j >= 0 && j < previous.length() ? previous.charAt(j) : '0';
            char now = shown.charAt(i);
            boolean flipping = progress < 1f && old != now;
            char digit = flipping && progress < 0.5f ? old : now;
            float scale = flipping ? Math.abs(1f - 2f * progress) : 1f;
            int save = canvas.save();
            canvas.scale(1f, Math.max(0.01f, scale), card.centerX(), card.centerY());
            canvas.drawRoundRect(card, radius, radius, cardPaint);
            float baseline = card.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(digit), card.centerX(), baseline, textPaint);
            canvas.restoreToCount(save);
            canvas.drawLine(card.left, card.centerY(), card.right, card.centerY(), linePaint);
        }
    }
}
