/*
 * Binds one rating entry to a row: the rater's small avatar loaded through Glide, a caption naming
 * the rater, and a star bar showing the rated value. Tapping the row opens the rater's user
 * screen, passing the user id and a RestNewUser built from the rating's user.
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
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestRate;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_show_rating)
public class ShowRatingItemView extends TZView {
    @ViewById
    ImageView userImage;
    @ViewById
    TextView showRatingText;
    @ViewById
    RatingBar showRatingBar;

    public ShowRatingItemView(Context context) {
        super(context);
    }

    public ShowRatingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowRatingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fills the row from rate. A null rate leaves the row as it was, including any earlier click
     * listener. The listener captures rate, so each rebind replaces it with one that points at the
     * new user.
     */
    public void bind(final RestRate rate) {
        if (rate == null)
            return;
        GlideApp
                .with(getContext())
                .load(rate.getUser().getSmallImage())
                .user()
                .into(userImage);
        showRatingText.setText(getContext().getString(R.string.XRatedThisShow, rate.getUser().getName()));
        showRatingBar.setRating(rate.getValue());
        // A value of 0 hides the bar instead of showing empty stars. For example, 0 gives GONE and
        // 4 gives VISIBLE.
        showRatingBar.setVisibility(rate.getValue() == 0 ? View.GONE : View.VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user screen is started for a result under request code 9.
                KUserActivity_
                        .intent(getContext())
                        .userId(rate.getUser().getId())
                        .newUser(new RestNewUser(rate.getUser()))
                        .startForResult(9);
            }
        });
    }
}
