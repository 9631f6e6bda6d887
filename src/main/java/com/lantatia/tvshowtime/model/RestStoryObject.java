/*
 * Holds one object that a story refers to, such as a show or an episode, as its type string tells,
 * bound from JSON fields and parcelable through Parceler. Nullable numbers read back as 0 where
 * the getter gives a default. getShortNumber turns the season and episode numbers into a label
 * through string resources. Of the follow state only the followed flag is stored; the archived and
 * for-later states always read false.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import org.parceler.Parcel;

@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RestStoryObject implements IFollowable, Serializable {

    int id;

    String type;

    String name;

    String content;

    String overview;

    String raw_content;

    String url;

    String mobile_url;

    Date date;

    String title;

    Float rate;

    Boolean followed;

    Integer runtime;

    Integer nb_followers;

    RestShow show;

    Integer number;

    Integer season_number;

    String audience;

    Integer number_of_seasons;

    RestSource origin;

    Boolean featured;

    RestImages all_images;

    public RestStoryObject() {
    }

    @Override
    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getMobileUrl() {
        // Falls back to url when no mobile url was sent.
        return mobile_url == null ? getUrl() : mobile_url;
    }

    public RestImages getAllImages() {
        return all_images;
    }

    public Integer getSeasonNumber() {
        return season_number == null ? 0 : season_number;
    }

    /**
     * Null reads as 0, which getEpisodeNumber treats as a special.
     */
    public Integer getNumber() {
        return number == null ? 0 : number;
    }

    // season number format string resource
    private String getSeasonNumber(Context context) {
        return context.getString(2131297645, getSeasonNumber());
    }

    // episode number format string resource; number 0 marks a special
    private String getEpisodeNumber(Context context) {
        return getNumber() == 0 ? "-SPE" : context.getString(2131296800, getNumber());
    }

    /**
     * Season part followed by episode part; an episode number that is 0 or null gives the season
     * part followed by "-SPE".
     */
    public String getShortNumber(Context context) {
        return getSeasonNumber(context) + getEpisodeNumber(context);
    }

    public Float getRate() {
        return rate;
    }

    public RestShow getShow() {
        return show;
    }

    public Integer getNbFollowers() {
        return nb_followers;
    }

    public Integer getRuntime() {
        return runtime == null ? 0 : runtime;
    }

    public Integer getNumberOfSeasons() {
        return number_of_seasons;
    }

    public boolean isShow() {
        return "show".equals(getType());
    }

    public boolean isEpisode() {
        return "episode".equals(getType());
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Integer getSeenEpisodes() {
        // Always 0; a story object keeps no count of seen episodes.
        return 0;
    }

    @Override
    public Boolean isFollowed() {
        // Null reads as false.
        return followed == null ? false : followed;
    }

    @Override
    public Boolean isArchived() {
        return false;
    }

    @Override
    public Boolean isForLater() {
        return false;
    }

    @Override
    public void setFollowed(Boolean followed) {
        this.followed = followed;
    }

    @Override
    public void setArchived(Boolean archived) {

    }

    @Override
    public void setForLater(Boolean later) {

    }
}
