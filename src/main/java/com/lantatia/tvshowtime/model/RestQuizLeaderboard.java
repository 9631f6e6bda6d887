/*
 * Models a quiz leaderboard: the quiz, the caller's own and team results, a challenger's result,
 * and lists of all, friends' and team results. Jackson picks this class from the "type" property.
 * Most getters swap nulls for empty values so screens can read them without null checks.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * Jackson maps the type name "quiz-leaderboard" to this class and also falls back to it when no
 * type id is given. visible=true keeps the "type" value on the object, which the parcel wrapper
 * then writes.
 */
@Parcel
@JsonTypeName("quiz-leaderboard")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", visible = true, defaultImpl = RestQuizLeaderboard.class)
public class RestQuizLeaderboard extends RestEntityObject implements Serializable {

    public RestQuiz quiz;
    public String custom_message;
    public RestQuizTeamResult my_team_result;
    public RestQuizResult challenger_result;
    public List<RestQuizResult> results;
    public List<RestQuizResult> friends_results;
    public RestQuizResult my_result;
    public List<RestQuizTeamResult> team_results;

    public RestQuizResult getChallengerResult() {
        return challenger_result;
    }

    public String getCustomMessage() {
        // Returns "" for a missing message.
        return custom_message == null ? "" : custom_message;
    }

    public List<RestQuizResult> getFriendsResults() {
        // A null list returns a new empty list that is not stored, so items added to it are lost.
        return friends_results == null ? new ArrayList<RestQuizResult>() : friends_results;
    }

    public RestQuizResult getMyResult() {
        // A null result returns a fresh empty RestQuizResult on each call, not stored in the
        // field, so changes to it do not persist.
        return my_result == null ? new RestQuizResult() : my_result;
    }

    public RestQuizTeamResult getMyTeamResult() {
        return my_team_result == null ? new RestQuizTeamResult() : my_team_result;
    }

    public RestQuiz getQuiz() {
        return quiz;
    }

    public List<RestQuizResult> getResults() {
        return results == null ? new ArrayList<RestQuizResult>() : results;
    }

    public List<RestQuizTeamResult> getTeamResults() {
        // Unlike the other list getters, this returns the field as is, so it can be null.
        return team_results;
    }

}
