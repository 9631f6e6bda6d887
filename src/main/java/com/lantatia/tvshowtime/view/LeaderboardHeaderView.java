/*
 * A leaderboard list row that shows only a section title. It extends the ranking row so both can
 * share one list and one binding type, but it takes its text from bind(String) rather than from
 * ranking data.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShowRank;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_section_text)
public class LeaderboardHeaderView
    extends LeaderboardItemView {

    @ViewById
    public TextView header;

    public LeaderboardHeaderView(Context context) {
        super(context);
    }

    public LeaderboardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left empty so the parent's poster, name and rank updates never run on a header row.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestShowRank> data) {
    }

    public void bind(String title) {
        header.setText(title);
    }
}
