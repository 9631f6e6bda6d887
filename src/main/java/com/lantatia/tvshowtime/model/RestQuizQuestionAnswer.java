/*
 * Plain quiz answer record whose public fields are copied directly by Parceler and Java
 * serialization; isCorrect reports a missing correct flag as false.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestQuizQuestionAnswer implements Serializable {
    public int id;
    public String text;
    public Boolean correct;

    public RestQuizQuestionAnswer() {
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Boolean isCorrect() {
        return correct == null ? false : correct;
    }
}
