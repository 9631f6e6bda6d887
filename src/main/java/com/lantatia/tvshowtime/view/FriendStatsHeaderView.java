/*
 * Section header for the friend statistics list, built on FriendStatsItemView but shown with the
 * header_section_text layout. bind only sets header to the Leaderboard string. It neither calls
 * the parent bind nor reads the entry, so a null entry or user has no effect.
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

@EViewGroup(R.layout.header_section_text)
public class FriendStatsHeaderView extends FriendStatsItemView {

    @ViewById
    public TextView header;
    
    public FriendStatsHeaderView(Context context) {
        super(context);
    }

    public FriendStatsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> entry) {
        header.setText(getContext().getString(R.string.Leaderboard));
    }

    public FriendStatsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
}
