/*
 * Carries one RestQuizLeaderboard, set by the only constructor and readable through the field or
 * getLeaderboard.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestQuizLeaderboard;

public class QuizPlayedEvent {

	public RestQuizLeaderboard leaderboard;
	
	public QuizPlayedEvent(RestQuizLeaderboard leaderboard) {
		this.leaderboard = leaderboard;
	}
	
	public RestQuizLeaderboard getLeaderboard() {
		return leaderboard;
	}
}
