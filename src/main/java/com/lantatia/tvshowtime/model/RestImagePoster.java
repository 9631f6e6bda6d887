/*
 * Holds poster image URLs read from JSON under Jackson property names and chooses one to suit the
 * screen density of a Context. getForGrid, getForList and getForTuto each switch on densityDpi and
 * call a sized getter, which passes its field and original to TZUtils.nullDefaultImage; the chosen
 * value then goes through nullDefaultImage once more. Only original and large are parcelled,
 * because Parceler skips the @Transient fields.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class RestImagePoster implements Serializable {

	@JsonProperty("0")
	public String original;
	@JsonProperty("4")
	public String large;
	@Transient
	@JsonProperty("3")
	public String big;
	@Transient
	@JsonProperty("2,6")
	public String retina_medium;
	@Transient
	@JsonProperty("2")
	public String retina_small;
	@Transient
	@JsonProperty("1,5")
	public String intermediate;
	@Transient
	@JsonProperty("1,3")
	public String medium;
	@Transient
	@JsonProperty("1")
	public String small;

    public enum SIZE {
        ORIGINAL,
        SMALL,
        RETINA_SMALL,
        MEDIUM,
        RETINA_MEDIUM,
        BIG,
        LARGE,
        INTERMEDIATE
    }

    public RestImagePoster() {
	}
	public RestImagePoster(String uri){
		original = uri;
	}
	public String getBig() {
		return TZUtils.nullDefaultImage(big,original);
	}
    public String getForGrid(Context context){
        String tooltipUrl;
        // The int cast is needed because a switch cannot take a float; densityDpi is an int that
        // is widened into this float.
        float dpi = context.getResources().getDisplayMetrics().densityDpi;

        // densityDpi must match the DisplayMetrics constants exactly: grids take retina small at
        // 120 and 160, big at 240, and large at 320, 480, 640 and any unlisted density such as
        // 420.
        switch ((int)dpi) {
            case DisplayMetrics.DENSITY_LOW: //120
                tooltipUrl = getRetinaSmall();
                break;
            case DisplayMetrics.DENSITY_DEFAULT: //160
                tooltipUrl = getRetinaSmall();
                break;
            case DisplayMetrics.DENSITY_HIGH: //240
                tooltipUrl = getBig();
                break;
            case DisplayMetrics.DENSITY_XHIGH: //320
                tooltipUrl = getLarge();
                break;
            case DisplayMetrics.DENSITY_XXHIGH: //480
                tooltipUrl = getLarge();
                break;
            case DisplayMetrics.DENSITY_XXXHIGH://640
                tooltipUrl = getLarge();
                break;
            default:
                tooltipUrl = getLarge();
        }
        return TZUtils.nullDefaultImage(tooltipUrl);
    }
    public String getForList(Context context){
        String tooltipUrl;
        float dpi = context.getResources().getDisplayMetrics().densityDpi;

        // In lists, small covers 120 and 160, retina small covers 240 and 320, big covers 480 and
        // large covers 640; unlisted densities such as 400 or 560 fall through to big, not large.
        switch ((int)dpi) {
            case DisplayMetrics.DENSITY_LOW: //120
                tooltipUrl = getSmall();
                break;
            case DisplayMetrics.DENSITY_DEFAULT: //160
                tooltipUrl = getSmall();
                break;
            case DisplayMetrics.DENSITY_HIGH: //240
                tooltipUrl = getRetinaSmall();
                break;
            case DisplayMetrics.DENSITY_XHIGH: //320
                tooltipUrl = getRetinaSmall();
                break;
            case DisplayMetrics.DENSITY_XXHIGH: //480
                tooltipUrl = getBig();
                break;
            case DisplayMetrics.DENSITY_XXXHIGH://640
                tooltipUrl = getLarge();
                break;
            default:
                tooltipUrl = getBig();
        }
        return TZUtils.nullDefaultImage(tooltipUrl);
    }
    public String getForTuto(Context context){
        String tooltipUrl;
        float dpi = context.getResources().getDisplayMetrics().densityDpi;

        // Here 120 alone maps to small and 160 maps to retina small; there is no 640 case, so 640
        // reaches the default and gets large, as 320 and 480 do.
        switch ((int)dpi) {
            case DisplayMetrics.DENSITY_LOW: //120
                tooltipUrl = getSmall();
                break;
            case DisplayMetrics.DENSITY_DEFAULT: //160
                tooltipUrl = getRetinaSmall();
                break;
            case DisplayMetrics.DENSITY_HIGH: //240
                tooltipUrl = getBig();
                break;
            case DisplayMetrics.DENSITY_XHIGH: //320
                tooltipUrl = getLarge();
                break;
            case DisplayMetrics.DENSITY_XXHIGH: //480
                tooltipUrl = getLarge();
                break;
            default:
                tooltipUrl = getLarge();
        }
        return TZUtils.nullDefaultImage(tooltipUrl);
    }
	public String getIntermediate() {
		return TZUtils.nullDefaultImage(intermediate,original);
	}
	public String getLarge() {
		return TZUtils.nullDefaultImage(large,original);
	}
	public String getMedium() {
		return TZUtils.nullDefaultImage(medium,original);
	}
	public String getOriginal() {
		return TZUtils.nullDefaultImage(original);
	}
	public String getRetinaMedium() {
		return TZUtils.nullDefaultImage(retina_medium,original);
	}
	public String getRetinaSmall() {
		return TZUtils.nullDefaultImage(retina_small,original);
	}
	public String getSmall() {
		return TZUtils.nullDefaultImage(small,original);
	}
}
