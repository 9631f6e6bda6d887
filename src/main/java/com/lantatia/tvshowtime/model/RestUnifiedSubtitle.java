/*
 * Plain data holder for one subtitle entry; its five public fields are all copied by the
 * Parcelable wrapper.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestUnifiedSubtitle implements Serializable {

    public String subrip;
    public String vtt;
    public Integer index;
    public String language;
    public String local;

}
