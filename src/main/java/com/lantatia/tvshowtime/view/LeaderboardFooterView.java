/*
 * A LeaderboardItemView variant that uses the leaderboards_footer layout and has a bind that does
 * nothing. Its content comes from the layout alone and stays the same whatever adapter entry it is
 * given. Its three constructors pass straight through to the parent.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShowRank;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.leaderboards_footer)
public class LeaderboardFooterView extends LeaderboardItemView {

    public LeaderboardFooterView(Context context) {
        super(context);
    }

    public LeaderboardFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No-op override: the adapter, position and entry are ignored, so none of the parent's binding
     * runs for this row.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int pos, TZRecyclerAdapter.Entry<RestShowRank> entry) {
    }
}
