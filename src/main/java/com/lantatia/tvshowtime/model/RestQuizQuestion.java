/*
 * Models one quiz question with its text, image, position, group and answers; getters replace some
 * nulls with defaults.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestQuizQuestion implements Serializable {

    /**
     * The only primitive field, so it defaults to 0 and is never null.
     */
    public int id;
    public Integer position;
    public String image;
    public String text;
    public List<RestQuizQuestionAnswer> answers;
    public Boolean answered;
    public Integer question_group;

    public List<RestQuizQuestionAnswer> getAnswers() {
        return answers == null ? new ArrayList<RestQuizQuestionAnswer>() : answers;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getPosition() {
        // A missing position reads as 0.
        return position == null ? 0 : position;
    }

    public Integer getQuestionGroup() {
        // Returned as is and may be null, unlike getPosition.
        return question_group;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    /**
     * Returns a boxed Boolean, but never null: a missing flag gives false.
     */
    public Boolean isAnswered() {
        return answered == null ? false : answered;
    }

    /**
     * Boxes the argument, so position is never null after this call.
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
