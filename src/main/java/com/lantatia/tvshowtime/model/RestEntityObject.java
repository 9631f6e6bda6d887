/*
 * Base class for feed entities whose concrete class Jackson picks from the JSON "type" property
 * using the subtype table below, with RestEmptyEntityObject used for names not listed or when type
 * is absent. Because the type id is visible, the raw string is also stored in type. The is*
 * helpers classify an entity by comparing that string, not by its class.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

import org.parceler.Transient;

/**
 * Both "comment" and "review-external" map to RestComment, so isComment and isExternalReview tell
 * them apart. Names checked below but not listed here, such as "podcast" or "collection",
 * deserialize as RestEmptyEntityObject.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = RestEmptyEntityObject.class)
@JsonSubTypes({ @JsonSubTypes.Type(name = "user", value = RestUser.class),
		@JsonSubTypes.Type(name = "show", value = RestShow.class),
		@JsonSubTypes.Type(name = "episode", value = RestEpisode.class),
		@JsonSubTypes.Type(name = "comment", value = RestComment.class),
		@JsonSubTypes.Type(name = "review-external", value = RestComment.class),
		@JsonSubTypes.Type(name = "ad", value = RestAd.class),
		@JsonSubTypes.Type(name = "article", value = RestArticle.class),
		@JsonSubTypes.Type(name = "video", value = RestArticleVideo.class),
		@JsonSubTypes.Type(name = "external-ad", value = RestExternalAd.class),
		@JsonSubTypes.Type(name = "reco", value = RestRecommendation.class),
		@JsonSubTypes.Type(name = "quiz", value = RestQuiz.class),
		@JsonSubTypes.Type(name = "quiz-leaderboard", value = RestQuizLeaderboard.class),
		@JsonSubTypes.Type(name = "poll", value = RestPoll.class),
		@JsonSubTypes.Type(name = "product", value = RestProduct.class) })
public abstract class RestEntityObject implements Serializable {

	public String type;

	// Excluded from Parceler parceling by @Transient; null means it was never set.
	@Transient
	public Integer internal_type;

	// Null maps to -1, so callers always get a number.
	public Integer getInternalType() {
		if (internal_type == null)
			return -1;
		return internal_type;
	}

	public String getType() {
		return type;
	}

	// Each check uses "literal".equals, so a null type makes every helper return false rather than
	// throw.
	public Boolean isAd() {
		return "ad".equals(getType());
	}

	// Matches either of two names, "article" or "html".
	public Boolean isArticle() {
		return "article".equals(getType()) || "html".equals(getType());
	}

	public Boolean isVideo() {
		return "video".equals(getType());
	}

	public Boolean isAudio() {
		return "podcast".equals(getType());
	}

	public Boolean isExternalAd() {
		return "external-ad".equals(getType());
	}

	public Boolean isComment() {
		return "comment".equals(getType());
	}

	public Boolean isExternalReview() {
		return "review-external".equals(getType());
	}

	public Boolean isPoll() {
		return "poll".equals(getType());
	}

	public Boolean isQuiz() {
		return "quiz".equals(getType());
	}

	public Boolean isQuizLeaderBoard() {
		return "quiz-leaderboard".equals(getType());
	}

	public Boolean isUser() {
		return "user".equals(getType());
	}

	public Boolean isShow() {
		return "show".equals(getType());
	}

	public Boolean isEpisode() {
		return "episode".equals(getType());
	}

	public Boolean isReco() {
		return "reco".equals(getType());
	}

	public Boolean isCollection() {
		return "collection".equals(getType());
	}

	public Boolean isProduct() {
		return "product".equals(getType());
	}

	public Boolean isProductCollection() {
		return "product-collection".equals(getType());
	}

	public Boolean isProductCollectionList() {
		return "product-collection-list".equals(getType());
	}

	public Boolean isProductReview() {
		return "product-review".equals(getType());
	}

	public void setInternalType(Integer internal_type) {
		this.internal_type = internal_type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
