/*
 * Holds the five lists of a feed; each getter hides a null list behind an empty one.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestFeed implements Serializable {

    List<RestEpisode> recently_watched;
    List<RestVideo> videos;
    List<RestArticle> articles;
    List<RestArticle> podcasts;
    List<RestQuiz> quizzes;

    public List<RestEpisode> getRecentlyWatched() {
        // The empty list is new on each call and is not stored, so items added to it are lost and
        // the field stays null.
        return recently_watched!=null?recently_watched:new ArrayList<RestEpisode>();
    }

    public List<RestVideo> getVideos() {
        return videos!=null?videos:new ArrayList<RestVideo>();
    }

    public List<RestArticle> getArticles() {
        return articles!=null?articles:new ArrayList<RestArticle>();
    }

    public List<RestArticle> getPodcasts() {
        return podcasts!=null?podcasts:new ArrayList<RestArticle>();
    }

    /**
     * Like the other getters, quizzes defaults to a fresh empty list that is not kept.
     */
    public List<RestQuiz> getQuizzes() { return quizzes!=null?quizzes:new ArrayList<RestQuiz>(); }
}
