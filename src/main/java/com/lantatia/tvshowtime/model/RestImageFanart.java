/*
 * Holds fanart image URLs mapped from JSON through Jackson property names and picks one of them by
 * pixel width. Each sized getter passes its own field together with original to
 * TZUtils.nullDefaultImage.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class RestImageFanart implements Serializable {

	@JsonProperty("0")
	public String original;
	@JsonProperty("7")
	public String very_big;
	@Transient
	@JsonProperty("3")
	public String big;
	@Transient
	@JsonProperty("2.5")
	public String medium;
	@Transient
	@JsonProperty("2")
	public String retina_small;
	@Transient
	@JsonProperty("1")
	public String small;

    public enum SIZE {
        ORIGINAL,
        SMALL,
        RETINA_SMALL,
        BIG,
        VERY_BIG,
        MEDIUM
    }

    public RestImageFanart() {
	}
	public RestImageFanart(String uri){
		original = uri;
	}
	public String getBig() {
		return TZUtils.nullDefaultImage(big,original);
	}
	/**
	 * The bounds are inclusive and tested smallest first: width 149 picks small, 300 picks medium,
	 * 1020 picks very big, any width above 1020 keeps the original, and zero or negative widths
	 * pick small.
	 */
	public String getForWidth(int width){
		String result = getOriginal();
		if(width <= 149)
			result = getSmall();
		else if(width <= 299)
			result = getRetinaSmall();
		else if(width <= 384)
			result = getMedium();
		else if(width <= 480)
			result = getBig();
		else if(width <= 1020)
			result = getVeryBig();
		return result;
	}
	public String getMedium() {
		return TZUtils.nullDefaultImage(medium,original);
	}
	public String getOriginal() {
		return TZUtils.nullDefaultImage(original);
	}
	public String getRetinaSmall() {
		return TZUtils.nullDefaultImage(retina_small,original);
	}
	public String getSmall() {
		return TZUtils.nullDefaultImage(small,original);
	}
	public String getVeryBig() {
		return TZUtils.nullDefaultImage(very_big,original);
	}

}
