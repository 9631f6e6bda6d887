// Stand-in for BadgeView (q.rorbin) (not served by any registry).
// A Badge that draws itself in the overlay of its target view: an empty text gives a dot, a
// number or text gives a rounded bubble, placed at the gravity corner moved by the offsets.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private final BadgeDrawable drawable = new BadgeDrawable();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View target;
    private String text;
    private boolean showShadow = true;
    private float padding;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            drawable.setBounds(0, 0, r - l, b - t);
            drawable.invalidateSelf();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        padding = 5 * density;
        offsetX = 1 * density;
        offsetY = 1 * density;
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        refresh();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * density : padding;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge bindTarget(View view) {
        detach();
        target = view;
        if (view != null) {
            drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            // Unlike the library's QBadgeView, which wraps the target in a container view that
            // takes its place in the parent, this stub draws the badge in the target's overlay and
            // leaves the view hierarchy unchanged.
            view.getOverlay().add(drawable);
            view.addOnLayoutChangeListener(layoutListener);
            view.invalidate();
        }
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge goes at once, where the library's QBadgeView
        // can animate the hiding; the badge is also unbound here, so a later text change shows
        // nothing until bindTarget is called again.
        detach();
    }

    private void detach() {
        if (target != null) {
            target.getOverlay().remove(drawable);
            target.removeOnLayoutChangeListener(layoutListener);
            target.invalidate();
            target = null;
        }
    }

    private void refresh() {
        drawable.invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (text == null) {
            return;
        }
        RectF bubble = new RectF();
        if (text.isEmpty()) {
            float radius = padding;
            bubble.set(0, 0, 2 * radius, 2 * radius);
        } else {
            float textWidth = textPaint.measureText(text);
            float textHeight = textPaint.descent() - textPaint.ascent();
            float h = textHeight + padding;
            float w = Math.max(h, textWidth + 2 * padding);
            bubble.set(0, 0, w, h);
        }
        int absolute = Gravity.getAbsoluteGravity(gravity, target != null ? target.getLayoutDirection() : View.LAYOUT_DIRECTION_LTR);
        float left;
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (width - bubble.width()) / 2f + offsetX;
                break;
            default:
                left = width - bubble.width() - offsetX;
                break;
        }
        float top;
        switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = height - bubble.height() - offsetY;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (height - bubble.height()) / 2f + offsetY;
                break;
            default:
                top = offsetY;
                break;
        }
        bubble.offset(left, top);
        if (showShadow) {
            backgroundPaint.setShadowLayer(density, 0, density / 2, 0x55000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        float radius = bubble.height() / 2f;
        canvas.drawRoundRect(bubble, radius, radius, backgroundPaint);
        if (!text.isEmpty()) {
            float baseline = bubble.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, bubble.centerX(), baseline, textPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shown as a view of its own, the badge is drawn in its own bounds.
        drawBadge(canvas, getWidth(), getHeight());
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width(), getBounds().height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
