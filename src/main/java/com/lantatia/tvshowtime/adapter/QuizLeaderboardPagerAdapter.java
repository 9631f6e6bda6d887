/*
 * Builds the leaderboard tabs. Any pages set by the superclass are cleared first, then a friends
 * tab is added only for individual leaderboards and a global tab is always added; both carry the
 * challenger id.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.lantatia.tvshowtime.fragment.QuizLeaderboardFragment;
import com.lantatia.tvshowtime.fragment.QuizLeaderboardTabFragment_;

public class QuizLeaderboardPagerAdapter
	extends
	AbstractFragmentPagerAdapter {

	public QuizLeaderboardPagerAdapter(FragmentManager fm, Context context, QuizLeaderboardFragment fragment, int challenge_id, boolean is_team) {
		super(fm, context);

		pages.clear();
		
		// With a team leaderboard the global tab is the only page, at index 0.
		if(!is_team)
			pages.add(QuizLeaderboardTabFragment_.builder().challenger_id(challenge_id).build().bindFriends(fragment));
		pages.add(QuizLeaderboardTabFragment_.builder().challenger_id(challenge_id).is_team(is_team).build().bindGlobal(fragment));
	}
}
