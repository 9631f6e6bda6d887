// Stand-in for MotionViews (not served by any registry).
// An image (sticker) on a MotionView; a new one first takes up to half of the canvas.
package com.team.uptech.motionviews.widget.entity;

import android.graphics.Bitmap;

import com.team.uptech.motionviews.viewmodel.Layer;

public class ImageEntity extends MotionEntity {

    private final Bitmap bitmap;

    public ImageEntity(Layer layer, Bitmap bitmap, int canvasWidth, int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        this.bitmap = bitmap;
        // A new layer (scale 1) is scaled so that the image takes half of the canvas; a layer
        // given later with setLayer keeps its own scale, so a copy matches its original.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && this.layer.getScale() == 1f) {
            this.layer.setScale(0.5f * Math.min(this.canvasWidth / (float) bitmap.getWidth(),
                    this.canvasHeight / (float) bitmap.getHeight()));
        }
        updateMatrix();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
