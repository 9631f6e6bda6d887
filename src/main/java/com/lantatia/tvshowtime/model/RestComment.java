/*
 * Models a comment with its author, target show or episode, likes, replies and display flags,
 * readable by Jackson, Serializable and marked for Parceler. Many fields are boxed and may be
 * null, so the getters supply defaults: 0 counts, false flags, read as true and a total of 1. The
 * like and reply methods pair a list change with a counter change, then recompute the given user's
 * flag from the list. Hashing and equality come from the id, which is expected to hold decimal
 * digits.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * Jackson picks the subtype from the "type" property and falls back to RestComment when that
 * property is missing. With visible true the property is also passed on to the bean, and plain
 * comments carry the name "comment".
 */
@JsonTypeInfo(property = "type", visible = true, use = JsonTypeInfo.Id.NAME, defaultImpl = RestComment.class, include = JsonTypeInfo.As.PROPERTY)
@JsonTypeName("comment")
@Parcel
public class RestComment extends RestEntityObject implements Serializable, ILikeable {

    public String id;
    public RestShow show;
    public Integer unappropriate_count;
    public RestEpisode episode;
    public String content;
    public List<RestLike> likes;
    public Integer meme_id;
    public RestUser user;
    public List<RestComment> replies;
    public Date comment_date;
    public Boolean liked;
    public Integer nb_replies;
    public Integer nb_likes;
    public Integer total_comments;
    public Boolean reported;
    public Boolean is_spoiler;
    public Integer spoiler_count;
    public RestMeme image;
    public Boolean featured;
    public Boolean replied;
    public String language;
    public RestObject object;
    public RestExtendedContent extended_content;
    public RestUser profile;
    public Boolean read;
    public String translation;

    /**
     * Starts as false rather than null, so getDisplayTranslatedComment can unbox it.
     */
    public Boolean displayTranslatedComment = false;

    public RestComment() {
    }

    public RestComment(RestNewComment newComment) {
        // The new comment's id is kept as text.
        this.id = String.valueOf(newComment.getId());
    }

    public RestComment(String id) {
        this.id = id;
    }

    /**
     * Builds a fresh local comment with no likes or replies yet, total_comments 1 counting itself,
     * and dated now in GMT.
     */
    public RestComment(String id, RestUser user, String content) {
        this.id = id;
        this.user = user;
        this.content = content;
        this.nb_replies = this.nb_likes = 0;
        this.total_comments = 1;
        this.likes = new ArrayList<RestLike>();
        this.replies = new ArrayList<RestComment>();
        this.comment_date = TZUtils.gmtDate();
    }

    public RestComment(RestUser user) {
        this.user = user;
    }

    public void assignToUser(RestUser user) {
        this.user = user;
        this.comment_date = TZUtils.gmtDate();
    }

    public void addLike(int userId) {
        // Appends a like for userId, adds one to nb_likes, then sets liked if any like belongs to
        // userId.
        getLikes().add(new RestLike(new RestUser(userId)));
        incrLikes();
        computeLiked(userId);
    }

    public void removeLike(int userId) {
        // Removal relies on RestLike equality to match the like built from userId.
        getLikes().remove(new RestLike(new RestUser(userId)));
        decrLikes();
        computeLiked(userId);
    }

    public void addReply(int userId, RestComment reply) {
        getReplies().add(reply);
        incrReplies();
        computeReplied(userId);
    }

    public void removeReply(int userId, RestComment reply) {
        getReplies().remove(reply);
        decrReplies();
        computeReplied(userId);
    }

    /**
     * Only ever sets replied to true, when some reply's author id equals userId; otherwise the
     * flag keeps its value. computeLiked works the same way over likes.
     */
    private void computeReplied(int userId) {
        if (getReplies() == null) {
            return;
        }

        for (RestComment reply : getReplies()) {
            if (userId == reply.getUser().getId()) {
                replied = true;
                break;
            }
        }
    }

    public void computeLiked(int userId) {
        if (likes == null) {
            return;
        }

        for (RestLike like : likes) {
            if (userId == like.getUser().getId()) {
                liked = true;
                break;
            }
        }
    }

    public void incrLikes() {
        if (nb_likes == null) {
            nb_likes = 0;
        }

        nb_likes++;
    }

    /**
     * A null count is taken as 1, so the decrement leaves 0. Example: null becomes 1 then 0, and 3
     * becomes 2. decrReplies does the same for nb_replies.
     */
    public void decrLikes() {
        if (nb_likes == null) {
            nb_likes = 1;
        }

        nb_likes--;
    }

    public void incrReplies() {
        if (nb_replies == null) {
            nb_replies = 0;
        }

        nb_replies++;
    }

    public void decrReplies() {
        if (nb_replies == null) {
            nb_replies = 1;
        }

        nb_replies--;
    }

    public void setNbReplies(Integer nbReplies) {
        this.nb_replies = nbReplies;
    }

    public Integer getNbReplies() {
        return nb_replies == null ? 0 : nb_replies;
    }

    public List<RestComment> getReplies() {
        return replies == null ? new ArrayList<RestComment>() : replies;
    }

    public void setReplies(List<RestComment> replies) {
        this.replies = replies;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCommentDate() {
        return comment_date;
    }

    public RestUser getUser() {
        return user;
    }

    public Boolean hasExtendedContent() {
        // True only when extended content exists and its title is neither null nor empty.
        return getExtendedContent() != null && !StringUtils.isNullOrEmpty(getExtendedContent().getTitle());
    }

    public RestExtendedContent getExtendedContent() {
        return extended_content;
    }

    @Override
    public Boolean isExternalReview() {
        // An external review also needs extended content with a title.
        return super.isExternalReview() && hasExtendedContent();
    }

    public boolean isReview() {
        return "review".equals(getType());
    }

    public boolean isVideoClip() {
        return this instanceof RestVideoClip;
    }

    public Boolean isShareable() {
        return hasImage() || isReview() || isExternalReview();
    }

    public Boolean isSpoiler() {
        // An explicit is_spoiler wins. Without it, any spoiler report makes the comment a spoiler.
        // Example: is_spoiler null with spoiler_count 2 gives true.
        boolean spoiler = is_spoiler == null ? getSpoilerCount() > 0 : is_spoiler;

        // All reported comment are considered spoiler, always
        spoiler |= isReported();

        return spoiler;
    }

    public void setSpoiler(boolean isSpoiler) {
        this.is_spoiler = isSpoiler;
    }

    @Override
    public Boolean isLiked() {
        return liked == null ? false : liked;
    }

    @Override
    public List<RestLike> getLikes() {
        return likes == null ? new ArrayList<RestLike>() : likes;
    }

    @Override
    public void setLikes(List<RestLike> likes) {
        this.likes = likes;
    }

    @Override
    public Integer getNbLikes() {
        return nb_likes == null ? 0 : nb_likes;
    }

    @Override
    public boolean setLiked(boolean liked) {
        // Reports whether the stored flag changed, treating null as false. Example: liked null and
        // setLiked(false) returns false but still stores false.
        boolean changed = isLiked() != liked;
        this.liked = liked;
        return changed;
    }

    @Override
    public void setNbLikes(int nbLikes) {
        this.nb_likes = nbLikes;
    }

    public Integer getSpoilerCount() {
        return spoiler_count == null ? 0 : spoiler_count;
    }

    public void setTotalComments(Integer total_comments) {
        this.total_comments = total_comments;
    }

    public Integer getTotalComments() {
        // A missing total counts this comment alone, giving 1.
        return total_comments == null ? 1 : total_comments;
    }

    public boolean isReplied() {
        return replied == null ? false : replied;
    }

    public boolean setReplied(boolean replied) {
        boolean changed = isReplied() != replied;
        this.replied = replied;
        return changed;
    }

    public boolean hasImage() {
        return getImage() != null;
    }

    public RestMeme getImage() {
        return image;
    }

    public void setImage(RestMeme image) {
        this.image = image;
    }

    public void setObject(RestObject object) {
        this.object = object;
    }

    public RestObject getObject() {
        return object;
    }

    public Boolean isFeatured() {
        return featured == null ? false : featured;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getTranslation() {
        return translation;
    }

    public Boolean isReported() {
        return reported == null ? false : reported;
    }

    public void setReported(Boolean reported) {
        this.reported = reported;
    }

    public Boolean isRead() {
        // A missing read flag counts as read.
        return read == null ? true : read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setDisplayTranslatedComment(boolean displayTranslated) {
        this.displayTranslatedComment = displayTranslated;
    }

    public boolean getDisplayTranslatedComment() {
        return displayTranslatedComment;
    }

    public RestShow getShow() {
        return show;
    }

    public void setShow(RestShow show) {
        this.show = show;
    }

    public RestUser getProfile() {
        return profile;
    }

    public RestEpisode getEpisode() {
        return episode;
    }

    public void setEpisode(RestEpisode episode) {
        this.episode = episode;
    }

    public Integer getMemeId() {
        return meme_id;
    }

    public String getLanguage() {
        return language;
    }

    public String toString(Context context) {
        // Prefers the episode's full number and otherwise falls back to "comment-" plus the id.
        if (getEpisode() != null) {
            return getEpisode().getFullNumber(context);
        }
        return toString();
    }

    @Override
    public String toString() {
        return String.format("comment-%s", getId());
    }

    @Override
    public int hashCode() {
        // The id must be decimal text within int range; null or other text throws
        // NumberFormatException. Equal ids give equal hashes, consistent with equals.
        return Integer.parseInt(getId());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return super.equals(o);
        }

        if (o instanceof RestComment) {
            // Two comments are equal when their id strings match, whatever their other fields
            // hold.
            return getId().equals(((RestComment) o).getId());
        }
        return super.equals(o);
    }
}
