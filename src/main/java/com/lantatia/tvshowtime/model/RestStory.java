/*
 * Holds one feed story that Jackson binds from JSON and Parceler passes between Android
 * components, and adds local bookkeeping for likes and comments. Null lists and counters read back
 * as empty lists and zero, so callers need no null checks. The story type string drives the is*
 * predicates, which in turn drive isShareable. computeTitle, computeLiked and computeCommented
 * derive a value and store it in a field. addLike, removeLike, addComment and removeComment update
 * the lists, counts and flags together so a screen can show the change at once.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * Jackson reads and writes the package-private fields directly under their snake_case names. The
 * type property selects the subtype and stays visible to the bound object; RestStory is used when
 * that property is absent.
 */
@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = RestStory.class)
@JsonTypeName("story")
public class RestStory extends RestEntityObject implements ILikeable, Serializable {

    String id;

    Date story_date;

    List<RestStoryObject> objects;

    List<RestUser> subjects;

    List<RestStoryComplement> complements;

    /**
     * isLiked returns true when either this flag or user_liked_story is true, and addLike and
     * removeLike set both flags.
     */
    Boolean liked;

    Boolean user_liked_story;

    Integer nb_likes;

    List<RestLike> likes;

    Integer nb_comments;

    List<RestComment> comments;

    String story_type;

    RestVideo video;

    String title;

    RestImage image;

    String overview;

    RestSource source;

    String author;

    String highlight_level;

    String article_url;

    String html;

    /**
     * Null means not yet computed: computeCommented scans the comments only while this is null.
     */
    Boolean commented;

    Boolean ad;

    String detail_text;

    String share_text;

    String media_type;


    /**
     * Parceler leaves this out of the parcel, so it is lost when the story passes through a
     * Parcel.
     */
    @Transient
    List<Object> original_stories;

    List<String> tags;

    public RestStory() {
    }

    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }

    public Date getStoryDate() {
        return story_date;
    }

    /**
     * The empty list returned for a null field is not stored, so adding to it does not change the
     * story; that is why addLike and addComment create their lists in the field.
     */
    public List<RestStoryObject> getObjects() {
        return objects == null ? new ArrayList<RestStoryObject>() : objects;
    }

    public List<RestUser> getSubjects() {
        return subjects == null ? new ArrayList<RestUser>() : subjects;
    }

    public List<RestStoryComplement> getComplements() {
        return complements == null ? new ArrayList<RestStoryComplement>() : complements;
    }

    @Override
    public Boolean isLiked() {
        // A null flag counts as false, so liked null with user_liked_story true gives true.
        return (liked != null && liked) || (user_liked_story != null && user_liked_story);
    }

    @Override
    public Integer getNbLikes() {
        return nb_likes == null ? 0 : nb_likes;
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
    public void setNbLikes(int nbLikes) {
        this.nb_likes = nbLikes;
    }

    public Integer getNbComments() {
        return nb_comments == null ? 0 : nb_comments;
    }

    public List<RestComment> getComments() {
        return comments == null ? new ArrayList<RestComment>() : comments;
    }

    public String getStoryType() {
        return story_type;
    }

    public Boolean isCreatedMeme() {
        return "created-meme".equals(getStoryType());
    }

    public Boolean hasVideo() {
        return getVideo() != null;
    }

    public Boolean hasImage() {
        return getImage() != null;
    }

    public Boolean isCommunityPublishedArticle() {
        return "community-published-article".equals(getStoryType());
    }

    @Override
    public Boolean isComment() {
        return "community-show-comment".equals(getStoryType())
                || "community-episode-comment".equals(getStoryType())
                || "commented-episode".equals(getStoryType())
                || "commented-show".equals(getStoryType());
    }

    public Boolean isFollowedShow() {
        return "followed-show".equals(getStoryType());
    }

    public Boolean isBecameFriends() {
        return "became-friends".equals(getStoryType());
    }

    public Boolean isWatchedEpisode() {
        return "watched-episode".equals(getStoryType());
    }

    public Boolean isRatedShow() {
        return "rated-show".equals(getStoryType());
    }

    public RestVideo getVideo() {
        return video;
    }

    public RestImage getImage() {
        return image;
    }

    public RestSource getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds a title only when the server sent none and there is at least one object, then stores
     * it so later calls return the stored value. Only the first object is used. A community
     * article takes that object's title. An object with a show gives show name, dash and short
     * number, so a show named Lost gives "Lost - " followed by getShortNumber. Otherwise the
     * object's name is used.
     */
    public String computeTitle(Context context) {
        if (title == null && !getObjects().isEmpty()) {
            RestStoryObject object = getObjects().get(0);
            if (object != null) {
                if (isCommunityPublishedArticle()) {
                    title = object.getTitle();
                } else if (object.getShow() != null) {
                    title = String.format("%s - %s", object.getShow().getName(), object.getShortNumber(context));
                } else {
                    title = object.getName();
                }
            }
        }
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getAuthor() {
        return author;
    }

    public String getArticleUrl() {
        return article_url;
    }

    public String getHtml() {
        return html;
    }

    public Boolean isCommented() {
        return commented == null ? false : commented;
    }

    /**
     * Sets liked to true when any like belongs to userId. It never sets it back to false, and a
     * null likes list leaves it as it was.
     */
    public void computeLiked(int userId) {
        if (likes != null) {
            for (RestLike like : likes) {
                if (userId == like.getUser().getId()) {
                    liked = true;
                    break;
                }
            }
        }
    }

    /**
     * The scan runs once: after the first call commented is non-null, and addComment and
     * removeComment also set it, so later calls skip the scan.
     */
    public void computeCommented(int userId) {
        if (commented == null) {
            commented = false;
            for (RestComment comment : getComments()) {
                if (userId == comment.getUser().getId()) {
                    commented = true;
                    break;
                }
            }
        }
    }

    /**
     * A null user changes nothing. Otherwise, disabling removes that user's likes and enabling
     * appends a new like.
     */
    public void setLiked(RestUser user, boolean enable) {
        if (user != null) {
            if (!enable) {
                removeLike(user.getId());
            } else {
                addLike(user);
            }
        }
    }

    @Override
    public boolean setLiked(boolean pLiked) {
        setLiked(null, pLiked);
        return true;
    }

    private void addLike(RestUser user) {
        if (likes == null) {
            likes = new ArrayList<RestLike>();
        }
        likes.add(new RestLike(user));
        // Reading through getNbLikes makes a null count start from 0, so null becomes 1.
        nb_likes = getNbLikes() + 1;
        liked = true;
        user_liked_story = true;
    }

    private void removeLike(int userId) {
        // Rebuilds the list, keeping only likes by other users, so every like by userId goes:
        // likes by users 3, 5, 3 with userId 3 leave only the like by 5.
        List<RestLike> newLikes = new ArrayList<RestLike>();
        for (RestLike like : getLikes()) {
            if (userId != like.getUser().getId()) {
                newLikes.add(like);
            }
        }
        likes = newLikes;
        nb_likes = getNbLikes() - 1;
        liked = false;
        user_liked_story = false;
    }

    public void addComment(RestComment comment) {
        // The list is created in the field for the same reason as in addLike.
        if (comments == null) {
            comments = new ArrayList<RestComment>();
        }
        comments.add(comment);
        nb_comments = getNbComments() + 1;
        commented = true;
    }

    public void removeComment(RestComment comment) {
        getComments().remove(comment);
        nb_comments = getNbComments() - 1;
        commented = false;
    }

    @Override
    public Boolean isAd() {
        return ad == null ? false : ad;
    }

    public String getDetailText() {
        return detail_text;
    }

    /**
     * True for created memes and community articles, and for a story of any type that has a video
     * or an image.
     */
    public Boolean isShareable() {
        return isCreatedMeme() || hasVideo() || hasImage() || isCommunityPublishedArticle();
    }

    public String getShareText() {
        return share_text;
    }
}
