// Stand-in for LikeButton (not served by any registry).
// A like button: a tap toggles it between liked (filled icon, with a small bounce) and not
// liked (outline icon) and tells its listener. Icons come from the layout's app:like_drawable /
// app:unlike_drawable, else a heart is drawn.
package com.like;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

/**
 * Draws the chosen icon, or else a pink filled or gray outlined heart path, at 70% of the padded
 * square, scaled by a bounce from 0.6 that overshoots back to 1 on each like. Unlike the library,
 * it shows no burst of circle and dots, and it reads only like_drawable and unlike_drawable from
 * the layout, so attributes such as liked or icon_size have no effect.
 */
public class LikeButton extends FrameLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private final float density;
    private Drawable likeDrawable;
    private Drawable unlikeDrawable;
    private boolean liked;
    private OnLikeListener listener;
    private float bounce = 1f;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        if (attrs != null) {
            likeDrawable = drawable(attrs, "like_drawable");
            unlikeDrawable = drawable(attrs, "unlike_drawable");
        }
        heartPaint.setColor(0xFFE91E63);
        heartPaint.setStrokeWidth(2 * density);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private Drawable drawable(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res == 0) {
            return null;
        }
        try {
            return getContext().getDrawable(res);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setLiked(Boolean liked) {
        this.liked = liked != null && liked;
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        if (!isEnabled()) {
            return;
        }
        liked = !liked;
        if (liked) {
            ValueAnimator a = ValueAnimator.ofFloat(0.6f, 1f);
            a.setDuration(300);
            a.setInterpolator(new OvershootInterpolator(4f));
            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    bounce = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            a.start();
        }
        invalidate();
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) * 0.7f * bounce;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Drawable icon = liked ? likeDrawable : unlikeDrawable;
        if (icon != null) {
            int half = (int) (size / 2f);
            icon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            icon.draw(canvas);
            return;
        }
        heart.reset();
        float s = size / 2f;
        heart.moveTo(cx, cy + s * 0.8f);
        heart.cubicTo(cx - s * 1.4f, cy - s * 0.1f, cx - s * 0.6f, cy - s * 1.1f, cx, cy - s * 0.4f);
        heart.cubicTo(cx + s * 0.6f, cy - s * 1.1f, cx + s * 1.4f, cy - s * 0.1f, cx, cy + s * 0.8f);
        heart.close();
        heartPaint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        heartPaint.setColor(liked ? 0xFFE91E63 : Color.GRAY);
        canvas.drawPath(heart, heartPaint);
    }
}
