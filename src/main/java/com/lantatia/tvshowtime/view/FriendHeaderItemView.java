/*
 * Header row for friend lists that also acts as a sticky header. It reuses the FriendItemView base
 * class and adds only the header text. The recycler bind picks a section title from the user's
 * internal type, and the list-view bind shows either a pending-requests title or the name's
 * initial.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_recycler_view_header)
public class FriendHeaderItemView extends FriendItemView implements StickyHeader {

    @ViewById
    TextView header;

    public FriendHeaderItemView(Context context) {
        super(context);
    }

    public FriendHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null entry or a null user returns early and leaves the previous header text. The internal
     * type is compared with AddFriendsAdapter.TYPE ordinals, so it has to store an ordinal. Any
     * value matching none of PENDING, FOLLOWER or FOLLOWING, in that order, falls through to the
     * suggestions title.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> data) {
        if (null == data || null == data.getData())
            return;
        if (data.getData().getInternalType() == AddFriendsAdapter.TYPE.PENDING.ordinal()) {
            header.setText(getResources().getString(R.string.PendingApproval));
        } else if (data.getData().getInternalType() == AddFriendsAdapter.TYPE.FOLLOWER.ordinal()) {
            header.setText(getResources().getString(R.string.Followers));
        } else if (data.getData().getInternalType() == AddFriendsAdapter.TYPE.FOLLOWING.ordinal()) {
            header.setText(getResources().getString(R.string.Following));
        } else
            header.setText(getResources().getString(R.string.SuggestionsForYou));

    }

    /**
     * List-view header: with requests, pending friend requests share one header; any other user
     * gets the upper-cased first letter of the name.
     */
    public void bind(RestUser user, boolean requests) {
        // friend_request_status may be null, and only a positive value counts as pending.
        // Otherwise the name "alice" gives "A", and a null or empty name gives an empty header.
        if (requests && user.friend_request_status != null && user.friend_request_status > 0)
            header.setText(getResources().getString(R.string.PendingApproval));
        else
            header.setText(TZUtils.isNullOrEmpty(user.getName()) ? "" : user.getName().substring(0, 1).toUpperCase());
    }
}
