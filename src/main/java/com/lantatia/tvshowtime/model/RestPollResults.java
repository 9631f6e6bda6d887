/*
 * Records which choice the user picked; getPollChoiceId reports -1 when none is set.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestPollResults implements Serializable {

	public Integer poll_choice_id;

	public Integer getPollChoiceId() {
		return poll_choice_id == null ? -1 : poll_choice_id.intValue();
	}
	
	public RestPollResults() {
	}

	public RestPollResults(Integer poll_choice_id) {
		this.poll_choice_id = poll_choice_id;
	}
}
