/*
 * Leaderboard row for one user. bind unwraps the RestUser from an adapter entry, then fills the
 * rank, avatar, name and a short time-spent text, and highlights the signed-in user's row. Tapping
 * the row starts KUserActivity_ with the user's id and a RestNewUser built from that user.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZTimeUnit;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_friend_stats)
public class FriendStatsItemView extends TZItemView<TZRecyclerAdapter.Entry<RestUser>> {

    @ViewById
    public View layout;
    @ViewById
    public TextView rank;
    @ViewById
    public ImageView userImage;
    @ViewById
    public TextView userName;
    @ViewById
    public TextView timeSpent;
    
    public FriendStatsItemView(Context context) {
        super(context);
    }

    public FriendStatsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendStatsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> entry) {
        // The parent bind runs before the null checks, so it also sees null entries. A null entry
        // or null data leaves this row's views as they were.
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        final RestUser user = entry.getData();
        if (user == null)
            return;
        bind(position, user);
    }

    /**
     * Overload that binds a user directly with a given rank; a null user returns without changing
     * anything.
     */
    public void bind(int position, final RestUser user) {
        if (user == null)
            return;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this user, so rebinding the row replaces it with a
                // listener for the new user.
                KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user)).start();
            }
        });
        // The position is shown as given with a trailing period, so position 3 shows "3." and
        // position 0 shows "0.".
        rank.setText(String.format("%d.", position));
        // The row is activated only when the user's id equals the app's current user id.
        layout.setActivated(user.getId() == app.getUserId());
        GlideApp.with(getContext()).load(user.getSmallImage()).user().into(userImage);
        userName.setText(user.getName());
        // Each nonzero unit adds its count plus a letter prefix, with parts joined by single
        // spaces. With months 2, days 0 and hours 5, the text is 2 plus the first two letters of
        // the lowercased Months string, a space, then 5 plus the first letter of Hours. The Months
        // string must have at least two characters, and Days and Hours at least one, or substring
        // throws.
        TZTimeUnit time = TZUtils.computeTimeSpent(user.getStats().getTimeSpent());
        String timestr = "";
        if (time.months > 0) {
            timestr += String.format("%d%s", time.months, getContext().getString(R.string.Months).toLowerCase().substring(0, 2));
        }
        if (time.days > 0) {
            if (!timestr.isEmpty())
                timestr += " ";
            timestr += String.format("%d%s", time.days, getContext().getString(R.string.Days).toLowerCase().substring(0, 1));
        }
        if (time.hours > 0) {
            if (!timestr.isEmpty())
                timestr += " ";
            timestr += String.format("%d%s", time.hours, getContext().getString(R.string.Hours).toLowerCase().substring(0, 1));
        }
        // When months, days and hours are all zero, the lowercased None string is shown instead of
        // an empty label.
        if (timestr.isEmpty())
            timestr = getResources().getString(R.string.None).toLowerCase();
        timeSpent.setText(timestr);
    }
    
}
