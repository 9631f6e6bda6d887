/*
 * Leaderboard item view that only adds blank space: both inherited hooks do nothing, and bind(int)
 * just sets the footer view's height.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestQuizTeamResult;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.footer_space)
public class QuizLeaderboardSpaceFooter extends QuizLeaderboardItemView {
    public QuizLeaderboardSpaceFooter(Context context) {
        super(context);
    }

    public QuizLeaderboardSpaceFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizLeaderboardSpaceFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    View footer;

    @Override
    public void initViews() {

    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestQuizTeamResult> entry) {

    }

    /**
     * Only sets the value in the existing layout params and asks for no layout, so the height
     * applies on the next layout pass. The value is in pixels, or a LayoutParams constant. Throws
     * NullPointerException if footer has not been bound yet.
     */
    public void bind(int height) {
        footer.getLayoutParams().height = height;
    }
}
