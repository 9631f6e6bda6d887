/*
 * Sets up two leaderboard tabs, friends first and global second, each built fresh and bound to the
 * same leaderboard fragment.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.fragment.app.FragmentManager;

import com.lantatia.tvshowtime.fragment.QuizLeaderboardFragment;
import com.lantatia.tvshowtime.fragment.QuizLeaderboardTabFragment_;

public class QuizLeadzerboardPagerAdapter extends AbstractFragmentPagerAdapter {

    public QuizLeadzerboardPagerAdapter(FragmentManager fm, Context context, QuizLeaderboardFragment leaderboardFragment) {
        super(fm, context);

        // Cleared first so the tabs are exactly these two, in this order.
        pages.clear();
        pages.add(QuizLeaderboardTabFragment_.builder().build().bindFriends(leaderboardFragment));
        pages.add(QuizLeaderboardTabFragment_.builder().build().bindGlobal(leaderboardFragment));
    }

}
