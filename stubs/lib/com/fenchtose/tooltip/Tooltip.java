// Stand-in for Tooltip (fenchtose) (not served by any registry).
// A tooltip: a content view shown in a given root view next to an anchor (above, below, left or
// right), with a small triangle (tip) pointing at the anchor, kept inside the root when asked;
// it animates in on show() and out on dismiss().
package com.fenchtose.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class Tooltip extends ViewGroup {

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    /** The triangle pointing at the anchor: its width, height (px) and colour. */
    public static class Tip {
        final int width;
        final int height;
        final int color;

        public Tip(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private int position = BOTTOM;
        private TooltipAnimation animation;
        private boolean autoAdjust;
        private View content;
        private Tip tip;
        private ViewGroup root;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        /** Keeps the tooltip inside the root view. */
        public Builder autoAdjust(boolean autoAdjust) {
            this.autoAdjust = autoAdjust;
            return this;
        }

        public Builder content(View content) {
            this.content = content;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        public Builder into(ViewGroup root) {
            this.root = root;
            return this;
        }

        /** Adds the tooltip to the root and shows it. */
        public Tooltip show() {
            Tooltip tooltip = new Tooltip(context, this);
            tooltip.attach();
            return tooltip;
        }
    }

    private final Builder spec;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tipPath = new Path();
    private int contentLeft;
    private int contentTop;
    private boolean dismissed;

    private Tooltip(Context context, Builder spec) {
        super(context);
        this.spec = spec;
        setWillNotDraw(false);
        if (spec.tip != null) {
            tipPaint.setColor(spec.tip.color);
        }
        if (spec.content != null) {
            if (spec.content.getParent() instanceof ViewGroup) {
                ((ViewGroup) spec.content.getParent()).removeView(spec.content);
            }
            addView(spec.content);
        }
    }

    private void attach() {
        if (spec.root == null) {
            return;
        }
        spec.root.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(INVISIBLE);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                setVisibility(VISIBLE);
                animateIn();
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (spec.content != null) {
            spec.content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = spec.content;
        if (content == null) {
            return;
        }
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        Rect anchor = anchorRect();
        int tipH = spec.tip != null ? spec.tip.height : 0;
        int left;
        int top;
        switch (spec.position) {
            case TOP:
                left = anchor.centerX() - w / 2;
                top = anchor.top - tipH - h;
                break;
            case LEFT:
                left = anchor.left - tipH - w;
                top = anchor.centerY() - h / 2;
                break;
            case RIGHT:
                left = anchor.right + tipH;
                top = anchor.centerY() - h / 2;
                break;
            default:
                left = anchor.centerX() - w / 2;
                top = anchor.bottom + tipH;
                break;
        }
        if (spec.autoAdjust) {
            left = Math.max(0, Math.min(getWidth() - w, left));
            top = Math.max(0, Math.min(getHeight() - h, top));
        }
        contentLeft = left;
        contentTop = top;
        content.layout(left, top, left + w, top + h);
        buildTip(anchor, left, top, w, h);
    }

    /** The anchor's bounds in this view's coordinates. */
    private Rect anchorRect() {
        Rect rect = new Rect();
        if (spec.anchor == null) {
            return rect;
        }
        int[] anchorLoc = new int[2];
        int[] ownLoc = new int[2];
        spec.anchor.getLocationInWindow(anchorLoc);
        getLocationInWindow(ownLoc);
        rect.set(anchorLoc[0] - ownLoc[0], anchorLoc[1] - ownLoc[1],
                anchorLoc[0] - ownLoc[0] + spec.anchor.getWidth(), anchorLoc[1] - ownLoc[1] + spec.anchor.getHeight());
        return rect;
    }

    private void buildTip(Rect anchor, int left, int top, int w, int h) {
        tipPath.reset();
        if (spec.tip == null) {
            return;
        }
        int half = spec.tip.width / 2;
        int th = spec.tip.height;
        switch (spec.position) {
            case TOP: {
                int x = Math.max(left + half, Math.min(left + w - half, anchor.centerX()));
                tipPath.moveTo(x - half, top + h);
                tipPath.lineTo(x + half, top + h);
                tipPath.lineTo(x, top + h + th);
                break;
            }
            case LEFT: {
                int y = Math.max(top + half, Math.min(top + h - half, anchor.centerY()));
                tipPath.moveTo(left + w, y - half);
                tipPath.lineTo(left + w, y + half);
                tipPath.lineTo(left + w + th, y);
                break;
            }
            case RIGHT: {
                int y = Math.max(top + half, Math.min(top + h - half, anchor.centerY()));
                tipPath.moveTo(left, y - half);
                tipPath.lineTo(left, y + half);
                tipPath.lineTo(left - th, y);
                break;
            }
            default: {
                int x = Math.max(left + half, Math.min(left + w - half, anchor.centerX()));
                tipPath.moveTo(x - half, top);
                tipPath.lineTo(x + half, top);
                tipPath.lineTo(x, top - th);
                break;
            }
        }
        tipPath.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawPath(tipPath, tipPaint);
        super.dispatchDraw(canvas);
    }

    private void animateIn() {
        TooltipAnimation a = spec.animation;
        if (a == null || a.type == TooltipAnimation.NONE) {
            return;
        }
        boolean fade = a.type == TooltipAnimation.FADE || a.type == TooltipAnimation.SCALE_AND_FADE;
        // This stub shows REVEAL as a plain scale-in, and dismiss as a scale-out. The library
        // plays a circular reveal for REVEAL instead.
        boolean scale = a.type == TooltipAnimation.SCALE || a.type == TooltipAnimation.SCALE_AND_FADE
                || a.type == TooltipAnimation.REVEAL;
        setPivotX(contentLeft + (spec.content != null ? spec.content.getWidth() / 2f : 0f));
        setPivotY(contentTop);
        if (fade) {
            setAlpha(0f);
        }
        if (scale) {
            setScaleX(0f);
            setScaleY(0f);
        }
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(a.duration).start();
    }

    /** Removes the tooltip from its root, after its animation when asked. */
    public void dismiss(boolean animate) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        TooltipAnimation a = spec.animation;
        if (animate && a != null && a.type != TooltipAnimation.NONE) {
            boolean fade = a.type == TooltipAnimation.FADE || a.type == TooltipAnimation.SCALE_AND_FADE;
            boolean scale = a.type != TooltipAnimation.FADE;
            animate().alpha(fade ? 0f : 1f).scaleX(scale ? 0f : 1f).scaleY(scale ? 0f : 1f)
                    .setDuration(a.duration).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            remove();
                        }
                    }).start();
        } else {
            remove();
        }
    }

    private void remove() {
        if (spec.content != null) {
            removeView(spec.content);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
