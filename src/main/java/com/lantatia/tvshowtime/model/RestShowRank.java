/*
 * Extends RestShow with a like count, a score and a position. Jackson picks the subtype from a
 * "type" property and uses RestShowRank itself when no type id is given. The getters turn missing
 * counts into 0.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = RestShowRank.class)
public class RestShowRank extends RestShow {

	public Integer nb_likes;
	public Integer score;
	public Integer position;

	public RestShowRank() {

	}

	public Integer getNbLikes() {
		return nb_likes == null ? 0 : nb_likes;
	}

	public Integer getPosition() {
		return position == null ? 0 : position;
	}

}
