package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * An image as the server sends it: its url and, when known, its id and pixel size.
 */
@Parcel
public class RestImage implements Serializable {

    /**
     * The shape of an image, worked out from its width and height.
     */
    public enum ImageFormat {
        SQUARE, PORTRAIT, LANDSCAPE
    }

    public Integer id;
    public String url;
    public Integer width;
    public Integer height;

    public RestImage() {
    }

    public RestImage(String url) {
        this.url = url;
    }

    public Integer getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    /**
     * Null when either size is unknown.
     */
    public ImageFormat getFormat() {
        if (width == null || height == null) {
            return null;
        }
        if (width.intValue() == height.intValue()) {
            return ImageFormat.SQUARE;
        }
        return height > width ? ImageFormat.PORTRAIT : ImageFormat.LANDSCAPE;
    }
}
