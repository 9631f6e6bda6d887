/*
 * Models a video comment that Jackson picks when the "type" property is "video", or when no
 * resolvable type is given, keeping that property readable into the type field. It reuses
 * nb_comments and comments as its reply count and reply list, filling them in lazily.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@JsonTypeInfo(defaultImpl = RestVideoClip.class, use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true)
@JsonTypeName("video")
@Parcel
public class RestVideoClip extends RestComment implements Serializable {
	String		url;
	String		share_url;
	String		thumbnail;
	Integer		duration;
	Integer		position;
	Integer		nb_views;
	Integer		nb_comments;
	Integer		start_timestamp;
	List<RestComment> comments;
	String		name;

	public String getUrl() {
		return url;
	}

	public String getShareUrl() {
		return share_url;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getDuration() {
		return duration;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	@Override
	public Integer getNbReplies() {
		// Stores 0 for a missing count, so the field is non-null after this call.
		if (nb_comments == null) {
			nb_comments = 0;
		}
		return nb_comments;
	}

	@Override
	public List<RestComment> getReplies() {
		// The new list is kept on the clip, so replies added to the returned list persist.
		if (comments == null) {
			comments = new ArrayList<RestComment>();
		}
		return comments;
	}

	@Override
	public void incrReplies() {
		nb_comments++;
	}

	@Override
	public void decrReplies() {
		nb_comments--;
	}

	/**
	 * Without a name, the BestMomentNumberX text is formatted with the position; for example,
	 * position 3 is passed as the format argument. Both branches lowercase the result.
	 */
	public String getName(Context ctx) {
		return name != null ? name.toLowerCase()
				: ctx.getString(R.string.BestMomentNumberX, getPosition()).toLowerCase();
	}
}
