/*
 * Section header for the friends list that picks its title from the internal type of the bound
 * user entry.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_friend)
public class FriendHeaderView extends FriendItemView implements StickyHeader {

    /**
     * Filled after inflation; calling bind before that throws NullPointerException.
     */
    @ViewById
    public TextView header;

    public FriendHeaderView(Context context) {
        super(context);
    }

    public FriendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Leaves the header text unchanged when item or its data is null, so a reused view keeps its
     * previous title.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> item) {
        if (item != null && item.getData() != null) {
            // Compares the stored int with enum ordinals, so reordering AddFriendsAdapter.TYPE
            // changes which title a value gets, and a null internal type throws here. A value
            // equal to FOLLOWER.ordinal() shows Followers; any value matching none of the three
            // shows SuggestionsForYou.
            if (item.getData().getInternalType().intValue() == AddFriendsAdapter.TYPE.PENDING.ordinal())
                header.setText(getResources().getString(R.string.PendingApproval));
            else if (item.getData().getInternalType().intValue() == AddFriendsAdapter.TYPE.FOLLOWER.ordinal())
                header.setText(getResources().getString(R.string.Followers));
            else if (item.getData().getInternalType().intValue() == AddFriendsAdapter.TYPE.FOLLOWING.ordinal())
                header.setText(getResources().getString(R.string.Following));
            else
                header.setText(getResources().getString(R.string.SuggestionsForYou));
        }
    }
}
