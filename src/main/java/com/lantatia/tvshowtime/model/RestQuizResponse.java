/*
 * Quiz response that adds an optional question group number to the shared response fields.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestQuizResponse extends RestResponse implements Serializable
{
	public Integer question_group;

	public Integer getQuestionGroup()
	{
		return question_group;
	}
}
