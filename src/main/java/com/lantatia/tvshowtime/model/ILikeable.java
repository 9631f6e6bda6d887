/*
 * Contract for likeable models: their like list, like count and liked flag, each with a setter.
 */
package com.lantatia.tvshowtime.model;

import java.util.List;

public abstract interface ILikeable {

	public abstract List<RestLike> getLikes();

	public abstract Integer getNbLikes();

	public abstract Boolean isLiked();

	public abstract boolean setLiked(boolean isLiked);

	public abstract void setNbLikes(int nbLikes);

	public abstract void setLikes(List<RestLike> likes);

}
