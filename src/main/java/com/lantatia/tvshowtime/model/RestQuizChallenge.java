/*
 * Holds one quiz challenge tied to an episode, with two nullable flags that the getters turn into
 * plain booleans; @Parcel and Serializable let it be passed between Android components.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestQuizChallenge implements Serializable {

    public RestQuiz quiz;
    public RestEpisode episode;
    public Boolean is_already_taken;
    public Boolean is_already_sent;

    public RestEpisode getEpisode() {
        return episode;
    }

    public RestQuiz getQuiz() {
        return quiz;
    }

    public void setQuiz(RestQuiz quiz) {
        this.quiz = quiz;
    }

    /**
     * A null flag counts as false, so this stays false until the data sets it or setAlreadySent is
     * called.
     */
    public boolean isAlreadySent() {
        return is_already_sent == null ? false : is_already_sent.booleanValue();
    }

    public boolean isAlreadyTaken() {
        return is_already_taken == null ? false : is_already_taken.booleanValue();
    }

    /**
     * Only ever sets true; nothing in this class clears the flag again.
     */
    public void setAlreadySent() {
        is_already_sent = true;
    }
}
