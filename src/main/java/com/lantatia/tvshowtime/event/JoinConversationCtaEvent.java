/*
 * Bundles an Activity, an episode and a source string into one object, so a single value carries
 * all three; each getter returns exactly what was passed in.
 */
package com.lantatia.tvshowtime.event;

import android.app.Activity;

import com.lantatia.tvshowtime.model.RestEpisode;

public class JoinConversationCtaEvent {
	Activity activity;
	RestEpisode episode;
	String source;

	public JoinConversationCtaEvent(Activity activity, RestEpisode episode, String source) {
		this.activity = activity;
		this.episode = episode;
		this.source = source;
	}

	public Activity getActivity() {
		return activity;
	}

	public RestEpisode getEpisode() {
		return episode;
	}

	public String getSource() {
		return source;
	}
}
