package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Actor picture urls by size. A size the server leaves out falls back to the original.
 */
@Parcel
public class RestActorImagePoster implements Serializable {

    public String original;
    public String retina_small;
    public String small;
    public String medium;
    public String big;
    public String large;

    public RestActorImagePoster() {
    }

    /**
     * The reverse of RestNewImage(RestActorImagePoster): the versions give small, medium and big,
     * and the image url is the original.
     */
    public RestActorImagePoster(RestNewImage image) {
        original = image.getUrl();
        RestNewImageVersions versions = image.getVersions();
        if (versions != null) {
            small = versions.getSmall();
            medium = versions.getMedium();
            big = versions.getBig();
        }
    }

    public String getOriginal() {
        return original;
    }

    public String getSmall() {
        return small == null ? original : small;
    }

    public String getMedium() {
        return medium == null ? original : medium;
    }

    public String getBig() {
        return big == null ? original : big;
    }

    public String getLarge() {
        return large == null ? original : large;
    }

    public String getRetinaSmall() {
        return retina_small == null ? original : retina_small;
    }
}
