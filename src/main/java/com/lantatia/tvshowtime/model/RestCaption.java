package com.lantatia.tvshowtime.model;

import android.graphics.Point;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A text laid over a meme image. x and y are in the displayed image's pixels; the width and height
 * ratios scale them to the original image.
 */
@Parcel
public class RestCaption implements Serializable {

    public int id;
    public Integer x;
    public Integer y;
    public String text;
    public Float text_size;
    public Float width_ratio;
    public Float height_ratio;
    public String font_name;
    public Float font_scale;
    public Boolean stroke;

    public RestCaption() {
    }

    public RestCaption(int id, Integer x, Integer y, String text, Float text_size, Float width_ratio,
                       Float height_ratio, String font_name, Float font_scale, Boolean stroke) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.text = text;
        this.text_size = text_size;
        this.width_ratio = width_ratio;
        this.height_ratio = height_ratio;
        this.font_name = font_name;
        this.font_scale = font_scale;
        this.stroke = stroke;
    }

    public int getId() {
        return id;
    }

    /**
     * A new Point each call, so callers may change it.
     */
    public Point getPosition() {
        return new Point(x == null ? 0 : x, y == null ? 0 : y);
    }

    public String getText() {
        return text;
    }

    public Float getTextSize() {
        return text_size;
    }

    public Float getWidthRatio() {
        return width_ratio;
    }

    public Float getHeightRatio() {
        return height_ratio;
    }

    public String getFontName() {
        return font_name;
    }

    public Float getFontScale() {
        return font_scale;
    }

    public Boolean getStroke() {
        return stroke;
    }
}
