/*
 * Holds one user video record mapped from JSON by Jackson and parceled between Android components.
 * Its getters replace missing numbers, flags and screencap lists with zero, false or an empty
 * list. Equality and hashing follow the id when one is present.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * Jackson reads the subtype name from the type property and falls back to this class when the
 * property is absent. The name stays visible, so it is also bound to the object, and fields bind
 * directly whatever their access.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = RestUserVideo.class)
@JsonTypeName("user-video")
@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RestUserVideo extends RestLCEntityObject implements Serializable {
    
    String id;
    String url;
    Integer duration;
    Integer width;
    Integer height;
    List<RestUserVideoScreencap> screencaps;
    Integer nb_views;
    Date creation_date;
    RestUser user;
    RestEpisode episode;
    RestThumbnail thumbnail;
    RestThumbnail small_thumbnail;
    String gif;
    Boolean is_new;
    Boolean reported;
    String share_url;
    
    public RestUserVideo() {
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Integer getDuration() {
        return duration == null ? 0: duration;
    }

    public Integer getWidth() {
        return width == null ? 0 : width;
    }

    public Integer getHeight() {
        return height == null ? 0 : height;
    }

    public List<RestUserVideoScreencap> getScreencaps() {
        // The empty list returned for null is new on each call and not stored, so adding to it
        // leaves this object unchanged.
        return screencaps == null ? new ArrayList<RestUserVideoScreencap>() : screencaps;
    }

    public Integer getNbViews() {
        return nb_views == null ? 0 : nb_views;
    }

    public Date getCreationDate() {
        return creation_date;
    }

    public RestUser getUser() {
        return user;
    }

    public RestEpisode getEpisode() {
        return episode;
    }

    public RestThumbnail getThumbnail() {
        return thumbnail;
    }

    public RestThumbnail getSmallThumbnail() {
        return small_thumbnail;
    }

    public String getGif() {
        return gif;
    }

    public String getShareUrl() {
        return share_url;
    }

    public Boolean isNew() {
        return is_new == null ? false: is_new;
    }

    public Boolean isReported() {
        return reported == null ? false : reported;
    }

    public void setReported(Boolean reported) {
        this.reported = reported;
    }

    @Override
    public String toString() {
        // A null id prints as user-video-null.
        return String.format("user-video-%s", getId());
    }
    
    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof RestUserVideo) {
            // Two videos are equal when their ids match; with a null id only the same instance is
            // equal.
            return getId() == null ? this == other : getId().equals(((RestUserVideo)other).getId());
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal ids give equal hashes, and a null id falls back to the
        // superclass hash.
        return id != null ? id.hashCode() : super.hashCode();
    }
}
