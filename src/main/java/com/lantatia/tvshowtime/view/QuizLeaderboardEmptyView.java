/*
 * Leaderboard row variant that only shows the item_quiz_empty_leaderboard layout: initViews and
 * bind are both overridden with empty bodies, so no entry data ever reaches it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestQuizTeamResult;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_quiz_empty_leaderboard)
public class QuizLeaderboardEmptyView extends QuizLeaderboardItemView {

    @ViewById
    public RelativeLayout noFriendsMessage;

    public QuizLeaderboardEmptyView(Context context) {
        super(context);
    }

    public QuizLeaderboardEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizLeaderboardEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left empty, so the superclass's view setup is not run for this fixed layout.
     */
    @Override
    public void initViews() {
    }

    /**
     * Ignores its adapter, position and data, null included, so every entry looks the same.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestQuizTeamResult> data) {
    }
}
