/*
 * Row of a friend list used to pick who receives a show recommendation. bind fills in the name and
 * picture and sets the check box from the fragment's current selection. It also installs a click
 * listener that adds or removes the user through the fragment and mirrors the result in the check
 * box.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.FriendsRecommendFragment;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A friend who can be picked as recipient of a show recommendation. A tap toggles the friend in
 * the fragment's selection.
 */
@EViewGroup(R.layout.item_friend_recommend)
public class FriendRecommendItemView extends TZView {

    /**
     * Filled with the view of the same id in the row layout once the layout is inflated.
     */
    @ViewById
    ImageView userImage;
    @ViewById
    TextView userName;
    @ViewById
    CheckBox selected;

    public FriendRecommendItemView(Context context) {
        super(context);
    }

    public FriendRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendRecommendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null user leaves the row as it was.
     */
    public FriendRecommendItemView bind(final FriendsRecommendFragment fragment, final RestUser user, RestShow show) {
        if (user == null)
            return this;
        userName.setText(user.getName());
        GlideApp.with(getContext()).load(user.getSmallImage()).user().into(userImage);
        // With no fragment, the box starts unchecked.
        selected.setChecked(fragment != null && fragment.containsUser(user));
        // Replaces any listener from an earlier bind, so a reused row acts for its latest user.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a fragment, a tap changes nothing.
                if (fragment == null)
                    return;
                // The fragment is asked each time rather than the box, so the box follows the
                // fragment's selection.
                if (fragment.containsUser(user)) {
                    fragment.removeUser(user);
                    selected.setChecked(false);
                } else {
                    fragment.addUser(user);
                    selected.setChecked(true);
                }
            }
        });
        return this;
    }
}
