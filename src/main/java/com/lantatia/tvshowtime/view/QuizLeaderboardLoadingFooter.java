/*
 * Shows a loading-more footer in the quiz leaderboard list. It reuses the row view type but uses
 * the loading_footer layout, shows fixed text and does none of the row setup.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestQuizTeamResult;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class QuizLeaderboardLoadingFooter extends QuizLeaderboardItemView {

    @ViewById
    public View footer;
    @ViewById
    public TextView loadingText;

    public QuizLeaderboardLoadingFooter(Context context) {
        super(context);
    }

    public QuizLeaderboardLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizLeaderboardLoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignores adapter, position and data, and skips super.bind, so a null entry is fine; it only
     * sets the loading text and shows the footer.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestQuizTeamResult> data) {
        loadingText.setText(R.string.LoadingMoreEntries);
        footer.setVisibility(VISIBLE);
    }

    /**
     * Skips the parent's RecyclerView setup, which would dereference quizResults and quiz2Results.
     */
    @Override
    public void initViews() {
        //Do nothing
    }
}
