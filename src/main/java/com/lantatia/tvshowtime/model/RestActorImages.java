/*
 * Actor image container holding an optional poster, built directly or by wrapping a RestNewImage;
 * a null image leaves poster null.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestActorImages implements Serializable {

	public RestActorImagePoster poster;

	public RestActorImages() {
	}

	public RestActorImagePoster getPoster() {
		return poster;
	}

	public RestActorImages(RestNewImage poster) {
		if (poster != null)
			this.poster = new RestActorImagePoster(poster);
	}

}
