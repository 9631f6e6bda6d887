/*
 * Holds one article: its date, image, the show or episodes it concerns, video, audio, source,
 * texts and link. Jackson picks this class when the type property is article, and also when no
 * type matches, and keeps type readable as a field. The Parcel annotation pairs it with
 * RestArticle$$Parcelable. Identity rests on the id string: equals compares ids, hashCode parses
 * the id as an integer, and getUid prefixes it with the article object kind.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.AppObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@JsonTypeName("article")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = RestArticle.class, visible = true)
public class RestArticle extends RestLCEntityObject implements Serializable {

	public Date date;
	public RestImage image;
	public RestShow show;
    public RestEpisode episode;
	public RestVideo video;
	public RestAudio audio;
	public RestSource source;
	public String title;
	public String message;
	public String content;
	public String url;
	public List<RestShow> shows;
    public String id;
    public List<RestEpisode> episodes;

	public RestArticle() {
	}

	public RestArticle(String id) {
		this.id = id;
	}

	/**
	 * Two articles are equal when their ids are equal; equals is called on this article's id, so
	 * it must be non-null here. Any other object defers to the superclass's equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof RestArticle) {
			RestArticle ot = (RestArticle) o;
			return getId().equals(ot.getId());
		} else
			return super.equals(o);
	}

	public String getContent() {
		return content;
	}

	public Date getDate() {
		return date;
	}

    public RestEpisode getEpisode() {
        return episode;
    }

    /**
     * Returns a new empty list when episodes is null so callers can iterate, but anything added to
     * that list is not kept on the article.
     */
    public List<RestEpisode> getEpisodes() {
        if(episodes == null)
            return new ArrayList<>();
        return episodes;
    }

    public String getId() {
		return id;
	}

	public RestImage getImage() {
		return image;
	}

	public String getMessage() {
		return message;
	}

	public RestShow getShow() {
		return show;
	}
	/**
	 * Tries sources in order: the article's own show, then the single episode's show, then the
	 * first listed episode's show, each by its stripped name; the localized NotAvailable string is
	 * the last fallback.
	 */
	public String getShowName(Context ctx) {
        if(show != null)
            return show.getStrippedName();
        if(episode != null) {
            if(episode.getShow() != null)
                return episode.getShow().getStrippedName();
        }
        List<RestEpisode> episodes = getEpisodes();
        if(episodes.size() > 0 && episodes.get(0).getShow() != null)
            return episodes.get(0).getShow().getStrippedName();
        return ctx.getString(R.string.NotAvailable);
	}
	public List<RestShow> getShows() {
        if(shows == null)
            return new ArrayList<>();
        return shows;
	}

	public RestSource getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Concatenates the ARTICLE constant's text and the id with no separator.
	 */
	public String getUid() {
		return AppObjects.ARTICLE.toString() + getId();
	}

	public String getUrl() {
		return url;
	}

	public RestAudio getAudio() {
		return audio;
	}

	public RestVideo getVideo() {
		return video;
	}

	public boolean hasImage() {
		return getImage() != null;
	}

	/**
	 * Requires the id to be a decimal integer string; Integer.parseInt throws
	 * NumberFormatException otherwise, including for null. Equal ids give equal hashes, consistent
	 * with equals.
	 */
	@Override
	public int hashCode() {
		return Integer.parseInt(getId());
	}

	public void setContent(String content) {
		this.content = content;
	}

    public void setEpisode(RestEpisode episode) {
        this.episode = episode;
    }

    public void setId(String id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setShow(RestShow show) {
		this.show = show;
	}

    /**
     * With an episode, returns its full number and the id separated by a space; without one,
     * returns the plain article-id form from toString.
     */
    public String toString(Context ctx) {
        if(getEpisode() != null)
            return String.format("%s %s",getEpisode().getFullNumber(ctx),getId());
        return toString();
    }

    @Override
    public String toString() {
		return String.format("article-%s", getId());
	}
}
