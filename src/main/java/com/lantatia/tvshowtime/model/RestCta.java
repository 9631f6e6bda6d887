/*
 * Holds a call-to-action's text and its background and text colours as strings, and is
 * Serializable and marked for Parceler.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestCta implements Serializable {

    public String text;
    public String background_color;
    public String text_color;

    public String getText() {
        return text;
    }

    public String getBackgroundColor() {
        return background_color;
    }

    public String getTextColor() {
        return text_color;
    }
}
