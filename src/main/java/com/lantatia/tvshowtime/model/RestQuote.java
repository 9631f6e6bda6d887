/*
 * Quote record holding an optional start value and text, copied field by field by Parceler and
 * Java serialization.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestQuote implements Serializable {

    public Integer start;
    public String text;

    public RestQuote(){

    }
    public Integer getStart() {
        return start;
    }

    public String getText() {
        return text;
    }
}
