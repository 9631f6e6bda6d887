// Stand-in for ShapeOfView (old com.github.florent37 package) (not served by any registry).
// A FrameLayout that clips its children to a rectangle with rounded corners; the corner radii
// come from the layout's shape_roundRect_*Radius attributes (app namespace), 0 by default.
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * This stub reads only the four corner radii from the layout and has no setters for them, unlike
 * ShapeOfView's RoundRectView, which also draws a border from shape_roundRect_borderColor and
 * shape_roundRect_borderWidth and lets the radii be changed in code.
 */
public class RoundRectView extends FrameLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float topLeft;
    private float topRight;
    private float bottomRight;
    private float bottomLeft;

    public RoundRectView(Context context) {
        this(context, null);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            topLeft = dimension(attrs, "shape_roundRect_topLeftRadius");
            topRight = dimension(attrs, "shape_roundRect_topRightRadius");
            bottomRight = dimension(attrs, "shape_roundRect_bottomRightRadius");
            bottomLeft = dimension(attrs, "shape_roundRect_bottomLeftRadius");
        }
        setWillNotDraw(false);
    }

    private float dimension(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getDimension(res);
            } catch (RuntimeException ignored) {
                return 0f;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) {
            return 0f;
        }
        value = value.trim();
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = value;
        if (value.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 3);
        } else if (value.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("px")) {
            number = value.substring(0, value.length() - 2);
        }
        try {
            return TypedValue.applyDimension(unit, Float.parseFloat(number), getResources().getDisplayMetrics());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(rect, new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        if (!clipPath.isEmpty()) {
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
