package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Header of the signed-in user's own friends list: a row to add friends and, when there are any,
 * a row with the number of pending friend requests.
 */
@EViewGroup(R.layout.header_profile_friends)
public class ProfileFriendsHeaderView extends FriendItemView {

    @ViewById
    View addFriends;
    @ViewById
    View pendingRequests;
    @ViewById
    TextView pendingRequestsText;

    public ProfileFriendsHeaderView(Context context) {
        super(context);
    }

    public ProfileFriendsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileFriendsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public FriendItemView bind(RestUser user) {
        super.bind(user);
        addFriends.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriendsActivity_.intent(getContext()).ctaContext("ProfileFriends").start();
            }
        });
        Integer nbPending = user == null ? null : user.getNbFriendsToConfirm();
        // A missing or zero count hides the pending row.
        if (nbPending != null && nbPending > 0) {
            pendingRequestsText.setText(nbPending.toString() + getContext().getString(R.string.pending_friends_requests));
            pendingRequests.setVisibility(View.VISIBLE);
            pendingRequests.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActivity_.intent(getContext()).pendingFollowRequests(true).start();
                }
            });
        } else {
            pendingRequests.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The header entry carries no user; the header is filled by bind(RestUser) when it is built.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> data) {
        mPosition = position;
    }
}
