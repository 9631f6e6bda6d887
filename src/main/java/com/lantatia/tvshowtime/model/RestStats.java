/*
 * Holds a user's viewing and social counters as nullable Integer fields, plus three object
 * references that @Transient keeps out of parcels. Getters turn null counters into 0, setters
 * store the value as given, and the update methods change a follow count only when it is already
 * known.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * The parcel wrapper assigns these public fields directly and calls the no-argument constructor,
 * so both must stay available.
 */
@Parcel
public class RestStats implements Serializable {

    /**
     * Each counter may be null when no value was set; the getters below report that as 0.
     */
    public Integer            nb_comments;
    public Integer            nb_followers;
    public Integer            nb_episodes_seen;
    public Integer            nb_friends;
    public Integer            nb_episodes_to_watch;
    public Integer            time_spent;
    public Integer            nb_following;
    public Integer            nb_badges;
    public Integer            nb_reviews;
    public Integer            score;
    public Integer            nb_likes;
    public Integer            nb_memes;
    public Integer            nb_shows_followed;
    public Integer            nb_shows_to_watch;
    public Integer            nb_orders;

    /**
     * The parcel wrapper skips these three fields, so after a round trip through a Parcel they are
     * null.
     */
    @Transient
    public RestEpisode        last_seen_episode;
    @Transient
    public RestShow           most_recently_seen_show;

    @Transient
    public List<RestShow>     nb_episodes_seen_by_show;

    public Integer most_recently_seen_show_count;

    public RestEpisode getLastSeenEpisode() {
        return last_seen_episode;
    }

    public RestShow getMostRecentlySeenShow() {
        return most_recently_seen_show;
    }

    public Integer getMostRecentlySeenShowCount() {
        // Returns 0 for null so callers can do arithmetic without a null check. A 0 here cannot
        // distinguish an unset count from a real zero.
        return most_recently_seen_show_count == null ? 0 : most_recently_seen_show_count;
    }

    public Integer getNbBadges() {
        return nb_badges == null ? 0 : nb_badges;
    }

    public Integer getNbEpisodesSeen() {
        return nb_episodes_seen == null ? 0 : nb_episodes_seen;
    }

    public Integer getNbEpisodesToWatch() {
        return nb_episodes_to_watch == null ? 0 : nb_episodes_to_watch;
    }

    public Integer getNbFollowers() {
        return nb_followers == null ? 0 : nb_followers;
    }

    public Integer getNbFollowing() {
        return nb_following == null ? 0 : nb_following;
    }

    public Integer getNbFriends() {
        return nb_friends == null ? 0 : nb_friends;
    }

    public Integer getNbLikes() {
        return nb_likes == null ? 0 : nb_likes;
    }

    public Integer getNbOrders() {
        return nb_orders == null ? 0 : nb_orders;
    }

    public Integer getNbShowsFollowed() {
        return nb_shows_followed == null ? 0 : nb_shows_followed;
    }

    public Integer getNbShowsToWatch() {
        return nb_shows_to_watch == null ? 0 : nb_shows_to_watch;
    }

    public Integer getTimeSpent() {
        return time_spent == null ? 0 : time_spent;
    }

    /**
     * Setters accept null, which the matching getters then report as 0.
     */
    public void setNbEpisodesSeen(Integer nbEpisodesSeen) {
        nb_episodes_seen = nbEpisodesSeen;
    }

    public void setNbFollowers(Integer nbFollowers) {
        nb_followers = nbFollowers;
    }

    public void setNbFollowing(Integer nbFollowing) {
        nb_following = nbFollowing;
    }

    public void setNbShowsFollowed(Integer nbShowsFollowed) {
        nb_shows_followed = nbShowsFollowed;
    }

    public void setTimeSpent(Integer timeSpent) {
        time_spent = timeSpent;
    }

    /**
     * Adds delta only when the count is known, so a null count stays null rather than becoming
     * delta. For example, 10 with delta -1 gives 9. The sum uses int arithmetic and wraps on
     * overflow.
     */
    public void updateNbFollowers(int delta) {
        if (nb_followers == null)
            return;
        nb_followers += delta;
    }

    /**
     * Same rule as updateNbFollowers, applied to the following count.
     */
    public void updateNbFollowing(int delta) {
        if (nb_following == null)
            return;
        nb_following += delta;
    }

}
