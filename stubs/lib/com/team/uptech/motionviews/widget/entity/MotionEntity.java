// Stand-in for MotionViews (not served by any registry).
// Something drawn on a MotionView (an image or a text): a bitmap placed on the canvas by its
// layer (position, scale, rotation) through a matrix; it can be moved, hidden, faded, hit-tested
// and put back where its last drag started.
package com.team.uptech.motionviews.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.team.uptech.motionviews.viewmodel.Layer;

public abstract class MotionEntity {

    protected Layer layer;
    protected final Matrix matrix = new Matrix();
    protected final int canvasWidth;
    protected final int canvasHeight;
    private boolean visible = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float lastX;
    private float lastY;

    protected MotionEntity(Layer layer, int canvasWidth, int canvasHeight) {
        this.layer = layer != null ? layer : new Layer();
        this.canvasWidth = Math.max(1, canvasWidth);
        this.canvasHeight = Math.max(1, canvasHeight);
    }

    /** The picture of the entity at its natural size. */
    public abstract Bitmap getBitmap();

    protected int getWidth() {
        Bitmap b = getBitmap();
        return b != null ? b.getWidth() : 0;
    }

    protected int getHeight() {
        Bitmap b = getBitmap();
        return b != null ? b.getHeight() : 0;
    }

    public Layer getLayer() {
        return layer;
    }

    public void setLayer(Layer layer) {
        this.layer = layer != null ? layer : new Layer();
        updateMatrix();
    }

    /** The matrix the entity is drawn with; callers may change it before drawing. */
    public Matrix getMatrix() {
        return matrix;
    }

    protected float absoluteScale() {
        return layer.getScale();
    }

    /** Rebuilds the matrix from the layer. */
    public void updateMatrix() {
        float scale = absoluteScale();
        float w = getWidth() * scale;
        float h = getHeight() * scale;
        float left = layer.getX() * canvasWidth;
        float top = layer.getY() * canvasHeight;
        matrix.reset();
        matrix.setScale(layer.isFlipped() ? -scale : scale, scale);
        if (layer.isFlipped()) {
            matrix.postTranslate(w, 0);
        }
        matrix.postRotate(layer.getRotationInDegrees(), w / 2f, h / 2f);
        matrix.postTranslate(left, top);
    }

    /** Centre of the entity on the canvas, in pixels. */
    public PointF absoluteCenter() {
        float scale = absoluteScale();
        return new PointF(layer.getX() * canvasWidth + getWidth() * scale / 2f,
                layer.getY() * canvasHeight + getHeight() * scale / 2f);
    }

    /** Same as absoluteCenter(). */
    public PointF getCenterPoint() {
        return absoluteCenter();
    }

    /** Moves the entity so that its centre is at this canvas point (pixels). */
    public void moveCenterTo(PointF center) {
        PointF current = absoluteCenter();
        layer.postTranslate((center.x - current.x) / canvasWidth, (center.y - current.y) / canvasHeight);
        updateMatrix();
    }

    public void moveToCanvasCenter() {
        moveCenterTo(new PointF(canvasWidth / 2f, canvasHeight / 2f));
    }

    /** Remembers the current position, for setToLastPosition. */
    public void saveLastPosition() {
        lastX = layer.getX();
        lastY = layer.getY();
    }

    /** Goes back to where the last drag started. */
    public void setToLastPosition() {
        layer.setX(lastX);
        layer.setY(lastY);
        updateMatrix();
    }

    /** True when the canvas point lies on the entity. */
    public boolean pointInLayerRect(PointF point) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {point.x, point.y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public void show(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
    }

    /** Draws the entity with its matrix (the given paint, or its own one when null). */
    public void draw(Canvas canvas, Paint drawingPaint) {
        Bitmap bitmap = getBitmap();
        if (!visible || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Paint p = drawingPaint != null ? drawingPaint : paint;
        canvas.drawBitmap(bitmap, matrix, p);
    }

}
