// Stand-in for MotionViews (not served by any registry).
// A text on a MotionView: its TextLayer's text drawn with the layer's font (size a fraction of
// the canvas width, colour, typeface from the FontProvider) and an optional black outline.
package com.team.uptech.motionviews.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.team.uptech.motionviews.utils.FontProvider;
import com.team.uptech.motionviews.viewmodel.Font;
import com.team.uptech.motionviews.viewmodel.Layer;
import com.team.uptech.motionviews.viewmodel.TextLayer;

import java.util.List;

public class TextEntity extends MotionEntity {

    private final FontProvider fontProvider;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public TextEntity(TextLayer textLayer, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        super(textLayer != null ? textLayer : new TextLayer(), canvasWidth, canvasHeight);
        this.fontProvider = fontProvider;
        render();
        updateMatrix();
    }

    @Override
    public TextLayer getLayer() {
        return (TextLayer) layer;
    }

    @Override
    public void setLayer(Layer layer) {
        if (layer instanceof TextLayer) {
            super.setLayer(layer);
        } else {
            // Keeps the text and font, takes the position of the given layer.
            TextLayer copy = new TextLayer(getLayer());
            if (layer != null) {
                copy.setX(layer.getX());
                copy.setY(layer.getY());
                copy.setScale(layer.getScale());
                copy.setRotationInDegrees(layer.getRotationInDegrees());
                copy.setFlipped(layer.isFlipped());
            }
            super.setLayer(copy);
        }
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Re-renders the text after the layer changed, keeping the entity's centre in place. */
    public void updateEntity() {
        PointF center = bitmap != null ? absoluteCenter() : null;
        render();
        if (center != null) {
            moveCenterTo(center);
        } else {
            updateMatrix();
        }
    }

    private void render() {
        TextLayer textLayer = getLayer();
        Font font = textLayer.getFont();
        textPaint.setTextSize(Math.max(1f, font.getSize() * canvasWidth));
        textPaint.setTypeface(fontProvider != null ? fontProvider.getTypeface(font.getTypeface()) : null);
        String text = textLayer.getText();
        if (text == null || text.isEmpty()) {
            text = " ";
        }
        int maxWidth = Math.max(1, (int) (canvasWidth * 0.9f));
        float stroke = textLayer.getBorder() ? Math.max(2f, textPaint.getTextSize() / 12f) : 0f;
        int pad = (int) Math.ceil(stroke);
        int width = Math.min(maxWidth, (int) Math.ceil(StaticLayout.getDesiredWidth(text, textPaint)) + 2 * pad);
        StaticLayout layout = new StaticLayout(text, textPaint, Math.max(1, width - 2 * pad),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        int height = layout.getHeight() + 2 * pad;
        Bitmap b = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.translate(pad, pad);
        if (stroke > 0f) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(stroke);
            textPaint.setColor(Color.BLACK);
            layout.draw(canvas);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(font.getColor());
        layout.draw(canvas);
        bitmap = b;
    }

    public String getText() {
        return getLayer().getText();
    }

    public int getTextColor() {
        return getLayer().getFont().getColor();
    }

    public void setTextColor(int color) {
        getLayer().getFont().setColor(color);
        updateEntity();
    }

    public boolean getTextBorder() {
        return getLayer().getBorder();
    }

    public void setTextBorder(boolean border) {
        getLayer().setBorder(border);
        updateEntity();
    }

    /** Switches the outline on or off and returns the new state. */
    public boolean toggleBorder() {
        setTextBorder(!getTextBorder());
        return getTextBorder();
    }

    /** Font size as a fraction of the canvas width. */
    public float getTextSize() {
        return getLayer().getFont().getSize();
    }

    /** Name of the typeface used. */
    public String getFont() {
        return getLayer().getFont().getTypeface();
    }

    /** Switches to the next font the FontProvider lists. */
    public void changeTextFont() {
        if (fontProvider == null) {
            return;
        }
        List<String> names = fontProvider.getFontNames();
        if (names.isEmpty()) {
            return;
        }
        int index = names.indexOf(getFont());
        getLayer().getFont().setTypeface(names.get((index + 1) % names.size()));
        updateEntity();
    }

}
