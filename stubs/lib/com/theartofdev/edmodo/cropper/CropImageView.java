// Stand-in for Android-Image-Cropper (not served by any registry).
// A view that shows a picture (fit to the view) with a crop window on it; the user moves the
// window or drags its corners (keeping the aspect ratio when fixed), and the chosen part of the
// picture can be read back. Shown by CropImageActivity.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF window = new RectF();
    private final float density;
    private Bitmap bitmap;
    Guidelines guidelines = Guidelines.ON_TOUCH;
    CropShape cropShape = CropShape.RECTANGLE;
    boolean fixAspectRatio;
    int aspectX = 1;
    int aspectY = 1;
    float initialPaddingRatio = 0.1f;

    private int touchMode; // 0 none, 1 move, 2..5 corners (tl, tr, br, bl)
    private float lastX;
    private float lastY;
    private boolean touching;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0x88FFFFFF);
        guidePaint.setStrokeWidth(density);
    }

    void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        resetWindow();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetWindow();
    }

    private void layoutImage() {
        matrix.reset();
        imageRect.setEmpty();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float margin = 16 * density;
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        matrix.mapRect(imageRect, src);
    }

    private void resetWindow() {
        if (imageRect.isEmpty()) {
            window.setEmpty();
            return;
        }
        float padX = imageRect.width() * initialPaddingRatio;
        float padY = imageRect.height() * initialPaddingRatio;
        window.set(imageRect.left + padX, imageRect.top + padY, imageRect.right - padX, imageRect.bottom - padY);
        if (fixAspectRatio && aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / (float) aspectY;
            float w = window.width();
            float h = window.height();
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
            float cx = window.centerX();
            float cy = window.centerY();
            window.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        }
    }

    /** The chosen part of the picture, in picture pixels. */
    Rect getCropRect() {
        if (bitmap == null || window.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF r = new RectF(window);
        inverse.mapRect(r);
        Rect out = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
        if (!out.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return out;
    }

    /** The chosen part of the picture (an oval crop keeps only the oval, transparent around). */
    Bitmap getCroppedImage() {
        Rect r = getCropRect();
        if (r == null || r.width() <= 0 || r.height() <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (cropShape != CropShape.OVAL) {
            return cropped;
        }
        Bitmap oval = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Path path = new Path();
        path.addOval(new RectF(0, 0, r.width(), r.height()), Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(cropped, 0, 0, null);
        return oval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (window.isEmpty()) {
            return;
        }
        int save = canvas.save();
        Path hole = new Path();
        if (cropShape == CropShape.OVAL) {
            hole.addOval(window, Path.Direction.CW);
        } else {
            hole.addRect(window, Path.Direction.CW);
        }
        hole.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.clipPath(hole);
        canvas.drawRect(imageRect, dimPaint);
        canvas.restoreToCount(save);
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(window, borderPaint);
        } else {
            canvas.drawRect(window, borderPaint);
        }
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            float w3 = window.width() / 3f;
            float h3 = window.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(window.left + i * w3, window.top, window.left + i * w3, window.bottom, guidePaint);
                canvas.drawLine(window.left, window.top + i * h3, window.right, window.top + i * h3, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || window.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hit(x, y);
                lastX = x;
                lastY = y;
                touching = touchMode != 0;
                invalidate();
                return touchMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    float dx = Math.max(imageRect.left - window.left, Math.min(imageRect.right - window.right, x - lastX));
                    float dy = Math.max(imageRect.top - window.top, Math.min(imageRect.bottom - window.bottom, y - lastY));
                    window.offset(dx, dy);
                } else if (touchMode >= 2) {
                    resizeTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                touchMode = 0;
                touching = false;
                invalidate();
                return true;
        }
    }

    private int hit(float x, float y) {
        float slop = 24 * density;
        if (near(x, y, window.left, window.top, slop)) {
            return 2;
        }
        if (near(x, y, window.right, window.top, slop)) {
            return 3;
        }
        if (near(x, y, window.right, window.bottom, slop)) {
            return 4;
        }
        if (near(x, y, window.left, window.bottom, slop)) {
            return 5;
        }
        return window.contains(x, y) ? 1 : 0;
    }

    private static boolean near(float x, float y, float px, float py, float slop) {
        return Math.abs(x - px) <= slop && Math.abs(y - py) <= slop;
    }

    private void resizeTo(float x, float y) {
        float min = 40 * density;
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // The corner opposite to the dragged one stays in place.
        float ax = touchMode == 2 || touchMode == 5 ? window.right : window.left;
        float ay = touchMode == 2 || touchMode == 3 ? window.bottom : window.top;
        float w = Math.max(min, Math.abs(x - ax));
        float h = Math.max(min, Math.abs(y - ay));
        if (fixAspectRatio && aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / (float) aspectY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = x < ax ? ax - w : ax;
        float top = y < ay ? ay - h : ay;
        RectF next = new RectF(left, top, left + w, top + h);
        if (imageRect.contains(next)) {
            window.set(next);
        }
    }
}
