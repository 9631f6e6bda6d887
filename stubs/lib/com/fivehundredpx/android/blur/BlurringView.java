// Stand-in for BlurringView (500px) (not served by any registry).
// A view that draws a blurred copy of another view (the part of it that lies under this view),
// tinted with an overlay colour; it is redrawn when invalidated.
package com.fivehundredpx.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BlurringView extends View {

    /**
     * Both values are fixed in this stub. The library lets the downsample factor and blur radius
     * be set from XML or code.
     */
    private static final int DOWNSAMPLE = 8;
    private static final int RADIUS = 15;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    private int overlayColor = 0xAAFFFFFF;
    private Bitmap bitmap;

    public BlurringView(Context context) {
        super(context);
    }

    /**
     * The stub passes attrs on but never reads them, so blurRadius, downsampleFactor and
     * overlayColor set in layout XML have no effect. The library reads them.
     */
    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view whose picture is shown blurred. */
    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null && getWidth() > 0 && getHeight() > 0 && blurredView.getWidth() > 0) {
            int w = Math.max(1, getWidth() / DOWNSAMPLE);
            int h = Math.max(1, getHeight() / DOWNSAMPLE);
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            bitmap.eraseColor(0);
            int[] own = new int[2];
            int[] other = new int[2];
            getLocationInWindow(own);
            blurredView.getLocationInWindow(other);
            Canvas snapshot = new Canvas(bitmap);
            snapshot.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            snapshot.translate(other[0] - own[0] - blurredView.getScrollX(), other[1] - own[1] - blurredView.getScrollY());
            blurredView.draw(snapshot);
            // The stub blurs with box-blur passes in plain Java, where the library uses
            // RenderScript's ScriptIntrinsicBlur.
            blur(bitmap, Math.max(1, RADIUS / DOWNSAMPLE * 2));
            int save = canvas.save();
            canvas.scale(getWidth() / (float) w, getHeight() / (float) h);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restoreToCount(save);
        }
        canvas.drawColor(overlayColor);
    }

    /** Three box-blur passes in place (close to a gaussian blur). */
    private static void blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int count = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[index(line, Math.max(0, Math.min(length - 1, i)), w, horizontal)];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = ((a / count) << 24) | ((red / count) << 16)
                        | ((green / count) << 8) | (blue / count);
                int out = src[index(line, Math.max(0, i - r), w, horizontal)];
                int in = src[index(line, Math.min(length - 1, i + r + 1), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
