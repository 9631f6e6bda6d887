/*
 * init replaces the progress drawable once, through tileify. tileify walks a LayerDrawable
 * recursively and turns each leaf into a repeating bitmap. The progress layers are clipped so that
 * their level shows the rating. The first tile made is kept in sampleTile, and onMeasure uses its
 * width to size the bar. A progress drawable that is not a layer list is left as it is.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Rating bar whose star layers may be vector drawables. A RatingBar repeats only bitmaps along its
 * width, so each star layer is drawn once into a bitmap and repeated from there; the progress
 * layers are clipped to the rating.
 */
public class SvgRatingBar extends AppCompatRatingBar {

    /**
     * Null until tileify meets a drawable with a positive size; after that it holds the first such
     * tile in layer order.
     */
    private Bitmap sampleTile;

    public SvgRatingBar(Context context) {
        super(context);
        init();
    }

    public SvgRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SvgRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable drawable = getProgressDrawable();
        if (drawable instanceof LayerDrawable) {
            setProgressDrawable(tileify(drawable, false));
        }
    }

    private Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int count = layers.getNumberOfLayers();
            Drawable[] tiled = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = layers.getId(i);
                // Only the progress and secondary-progress layers are clipped; the background
                // layer shows every star in full.
                tiled[i] = tileify(layers.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable(tiled);
            // Ids are copied so that lookup by layer id still finds the progress layers in the new
            // list.
            for (int i = 0; i < count; i++) {
                result.setId(i, layers.getId(i));
            }
            return result;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size, such as a colour, which reports -1, cannot be
        // drawn into a tile and is kept unchanged.
        if (width <= 0 || height <= 0) {
            return drawable;
        }
        Bitmap tile;
        if (drawable instanceof BitmapDrawable) {
            tile = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A vector or other drawable is drawn once, at its intrinsic size, into a new bitmap.
            tile = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tile);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        if (sampleTile == null) {
            sampleTile = tile;
        }
        BitmapDrawable tiledDrawable = new BitmapDrawable(getResources(), tile);
        // REPEAT lays the stars side by side; CLAMP extends the edge pixels if the bar is taller
        // than the tile.
        tiledDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        return clip ? new ClipDrawable(tiledDrawable, Gravity.START, ClipDrawable.HORIZONTAL) : tiledDrawable;
    }

    /**
     * Wide enough for every star tile, however wide the layout would make it.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sampleTile != null) {
            // For example, a 24-pixel tile and 5 stars ask for 120 pixels, which
            // resolveSizeAndState still limits by an AT_MOST or EXACTLY spec.
            int width = sampleTile.getWidth() * getNumStars();
            setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
