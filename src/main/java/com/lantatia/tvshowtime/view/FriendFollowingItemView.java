/*
 * Row for a friend in a following list: shows the user's image, an optional badge and name, and a
 * line about the first of the user's shows. Depending on that show, the row shows a rating bar, a
 * favorite message, or neither.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_friend_following)
public class FriendFollowingItemView extends TZItemView<TZRecyclerAdapter.Entry<RestUser>> {

    @ViewById
    TextView textView;
    @ViewById
    ImageView userImage;
    @ViewById
    ImageView userBadge;
    @ViewById
    TextView descriptionView;
    @ViewById
    RatingBar ratingBar;
    @ViewById
    ImageView chat;

    public FriendFollowingItemView(Context context) {
        super(context);
    }

    public FriendFollowingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendFollowingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> data) {
        super.bind(adapter, position, data);
        // A missing entry or user leaves the row showing whatever the previous bind set.
        if (data == null || data.getData() == null)
            return;
        RestUser user = data.getData();
        GlideApp.with(getContext()).load(user.getSmallImage()).user().into(userImage);
        // VIP is checked first, so a user who is both VIP and premium gets the VIP badge; users
        // with neither have the badge removed from the layout.
        if (user.isVIP()) {
            userBadge.setImageResource(R.drawable.ic_vip_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else if(user.isPremium()) {
            userBadge.setImageResource(R.drawable.ic_vif_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else {
            userBadge.setVisibility(View.GONE);
        }
        textView.setText(user.getName());

        // Only the first show in the user's list is considered; an empty list hides both the
        // rating bar and the description.
        if (!user.getShows().isEmpty()) {
            RestShow show = user.getShows().get(0);
            Float rate = show.getRate();
            ratingBar.setRating(rate);
            // A positive rate wins over the favorite flag: a show rated 3 and marked favorite
            // shows the rating bar set to 3 and no text, while rate 0 with favorite shows the
            // favorite message chosen by the user's gender.
            if (rate > 0) {
                descriptionView.setVisibility(GONE);
                ratingBar.setVisibility(VISIBLE);
            } else if (show.isFavorite()) {
                if (user.isFemale()) {
                    descriptionView.setText(R.string.AddedToFavoritesFemale);
                } else {
                    descriptionView.setText(R.string.AddedToFavoritesMale);
                }
                descriptionView.setVisibility(VISIBLE);
                ratingBar.setVisibility(GONE);
            } else {
                descriptionView.setVisibility(GONE);
                ratingBar.setVisibility(GONE);
            }
        } else {
            descriptionView.setVisibility(GONE);
            ratingBar.setVisibility(GONE);
        }

    }

}
