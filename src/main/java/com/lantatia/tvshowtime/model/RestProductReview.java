/*
 * Holds one product review with its author, product, vote counts and the viewer's own useful or
 * useless vote, and keeps the counts in step when that vote changes. Equality and hashing rest on
 * the numeric id alone.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.io.Serializable;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
@JsonTypeName("product-review")
@JsonTypeInfo(visible = true, use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = RestComment.class)
public class RestProductReview extends RestEntityObject implements Serializable {
	
	int id;
	String content;
	Date review_date;
	RestProduct product;
	RestUser user;
	Integer nb_useful;
	Integer nb_useless;
	Float rate;
	RestImage image;
	String evaluation;
	
	public RestProductReview() {
		super();
	}
	
	/**
	 * The Integer is unboxed into the int id, so passing null throws NullPointerException.
	 */
	public RestProductReview(Integer review) {
		super();
		this.id = review;
	}
	
	public RestProductReview(Integer review, RestUser user, String reviewText) {
		super();
		this.id = review;
		this.user = user;
		this.content = reviewText;
	}
	
	public RestProductReview(RestUser user) {
		super();
		this.user = user;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getReviewDate() {
		return review_date;
	}

	public RestProduct getProduct() {
		return product;
	}

	public void setProduct(RestProduct product) {
		this.product = product;
	}

	public RestUser getUser() {
		return user;
	}
	
	/**
	 * A missing count reads as 0 here, while the field itself stays null.
	 */
	public Integer getNbUseful() {
		return nb_useful == null ? 0 : nb_useful;
	}

	public Integer getNbUseless() {
		return nb_useless == null ? 0 : nb_useless;
	}

	public Float getRate() {
		return rate;
	}
	
	public RestImage getImage() {
		return image;
	}
	
	public void setImage(RestImage image) {
		this.image = image;
	}
	
	public boolean hasImage() {
		return getImage() != null;
	}
	
	public Boolean isEvaluated() {
		return evaluation != null;
	}

	public String getEvaluation() {
		return evaluation;
	}		
	
	public Boolean isUseful() {
		return "useful".equals(getEvaluation());
	}
	
	public Boolean isUseless() {
		return "useless".equals(getEvaluation());
	}

	/**
	 * Moves the viewer's vote: the old vote is taken off its count, then true counts as useful,
	 * false as useless and null clears it. With "useful", nb_useful 5 and nb_useless 2,
	 * setEvaluation(false) leaves 4, 3 and "useless".
	 */
	public void setEvaluation(Boolean b) {
		// Null counts start at zero so the decrement and increment below never unbox null.
		if(nb_useful == null)
			nb_useful = 0;
		if(nb_useless == null)
			nb_useless = 0;
		if(isUseful())
			nb_useful--;
		else if(isUseless())
			nb_useless--;
		if(b == null) {
			evaluation = null;
		} else if(b) {
			evaluation = "useful";
			nb_useful++;
		} else {
			evaluation = "useless";
			nb_useless++;
		}
	}
	
	public void assignToUser(RestUser user) {
		this.user = user;
		this.review_date  = TZUtils.gmtDate();
	}
	
	@Override
	public String toString() {
		return String.format("product-review-%d", getId());
	}
	
	@Override
	public boolean equals(Object o) {
		// A non-review falls back to the superclass comparison; reviews match on id only, so all
		// reviews with id 0 compare equal.
		if (o == null || !(o instanceof RestProductReview))
			return super.equals(o);
		return getId() == ((RestProductReview) o).getId();
	}

	@Override
	public int hashCode() {
		return getId();
	}

}
