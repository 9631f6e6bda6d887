/*
 * Contract for models that hold comments, a commented flag and a comment count.
 */
package com.lantatia.tvshowtime.model;

import java.util.List;

public interface ICommentable {

	public List<RestComment> getComments();

	public Boolean isCommented();

	public boolean setCommented(boolean commented);

	public Integer getNbComments();

	public void setNbComments(int nbComments);

}
