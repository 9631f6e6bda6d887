/*
 * A base for entities that carry like and comment state. Nullable boxed fields are exposed through
 * getters that treat null as zero, false or an empty list.
 */
package com.lantatia.tvshowtime.model;

import java.util.ArrayList;
import java.util.List;

public abstract class RestLCEntityObject extends RestEntityObject implements ILikeable, ICommentable {
	public Boolean liked;
	public Integer nb_likes;
	public Integer nb_comments;
	public Boolean commented;
	public List<RestComment> comments;
	public List<RestLike> likes;

	/**
	 * Returns the count before decrementing. A null count is first treated as 1, so it returns 1
	 * and leaves 0.
	 */
	public int decrComments() {
		if (nb_comments == null)
			nb_comments = 1;
		return nb_comments--;
	}

	@Override
	public List<RestComment> getComments() {
		// A missing list gives a new empty list that is not stored, so adding to it does not
		// change the entity.
		return comments == null ? new ArrayList<RestComment>() : comments;
	}

	@Override
	public List<RestLike> getLikes() {
		return likes == null ? new ArrayList<RestLike>() : likes;
	}

	@Override
	public Integer getNbComments() {
		return nb_comments == null ? 0 : nb_comments;
	}

	@Override
	public Integer getNbLikes() {
		return nb_likes == null ? 0 : nb_likes;
	}

	/**
	 * Returns the count before incrementing. A null count starts at 0, so it returns 0 and leaves
	 * 1.
	 */
	public int incrComments() {
		if (nb_comments == null)
			nb_comments = 0;
		return nb_comments++;
	}

	@Override
	public Boolean isCommented() {
		return commented == null ? false : commented;
	}

	@Override
	public Boolean isLiked() {
		return liked == null ? false : liked;
	}

	@Override
	public boolean setCommented(boolean commented) {
		// Compares against isCommented, so a null field counts as false. Setting false on a null
		// field therefore reports no change but still stores false.
		boolean change = isCommented() != commented;
		this.commented = commented;
		return change;
	}

	@Override
	public boolean setLiked(boolean liked) {
		// Same rule as setCommented: it returns true only when the effective value flips, with
		// null counting as false.
		boolean change = isLiked() != liked;
		this.liked = liked;
		return change;
	}

	@Override
	public void setLikes(List<RestLike> likes) {
		this.likes = likes;
	}

	@Override
	public void setNbComments(int nb_comments) {
		this.nb_comments = nb_comments;
	}

	@Override
	public void setNbLikes(int nb_likes) {
		this.nb_likes = nb_likes;
	}
}
