/*
 * Header row for the friends stats list that reuses FriendStatsItemView's fields. Every bind shows
 * the same Leaderboard title, whatever the entry holds.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_friends_stats)
public class FriendStatsHeaderItemView extends FriendStatsItemView {

    @ViewById
    TextView title;

    public FriendStatsHeaderItemView(Context context) {
        super(context);
    }

    public FriendStatsHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendStatsHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores adapter, position and data, so a null entry is harmless here.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> data) {
        title.setText(getContext().getString(R.string.Leaderboard));
    }
}
