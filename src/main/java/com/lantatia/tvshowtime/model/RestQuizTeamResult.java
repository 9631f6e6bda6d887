/*
 * Team quiz outcome that pairs two player results; Jackson picks the concrete class from the
 * "type" property and falls back to this class. The result getters never return null, so callers
 * can read either member directly.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import org.parceler.Parcel;

@Parcel
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible=true, defaultImpl = RestQuizTeamResult.class)
public class RestQuizTeamResult extends RestEntityObject {
	public RestQuizResult result_1;
	public RestQuizResult result_2;

	/**
	 * Adds the right answers of both results; a missing member is replaced by an empty result,
	 * which contributes 0.
	 */
	public int getNumberOfRightAnswers() {
		int count = 0;
		if (getResult1() != null) {
			count += getResult1().getNumberOfRightAnswers();
		}
		if (getResult2() != null) {
			count += getResult2().getNumberOfRightAnswers();
		}
		return count;
	}

	public RestQuizResult getResult1() {
		// A null result_1 yields a new empty result that is not stored, so changes made to it are
		// lost.
		return result_1 == null ? new RestQuizResult() : result_1;
	}

	public RestQuizResult getResult2() {
		return result_2 == null ? new RestQuizResult() : result_2;
	}

	public void setResult1(RestQuizResult result_1) {
		this.result_1 = result_1;
	}

	public void setResult2(RestQuizResult result_2) {
		this.result_2 = result_2;
	}
}
