/*
 * One row of a user leaderboard, made up of a rank, an avatar, a name and points, with a click
 * that opens the user's screen. The @ViewById fields are assigned from the
 * item_leaderboard_challenger layout after inflation, so bind may be called only after that has
 * happened. bind reads everything from one RestUser and compares its id with app.getUserId() to
 * mark the viewer's own row. nbLikes, nbComments and counts are bound but not filled here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_leaderboard_challenger)
public class LeaderboardChallengerItemView extends KBaseView {

    @ViewById
    public View layout;

    @ViewById
    public TextView rank;

    @ViewById
    public ImageView userImage;

    @ViewById
    public ImageView stripes;

    @ViewById
    public TextView user_name;

    @ViewById
    public TextView points;

    @ViewById
    public View counts;

    @ViewById
    public TextView nbLikes;

    @ViewById
    public TextView nbComments;

    public LeaderboardChallengerItemView(Context context) {
        super(context);
    }

    public void bind(final RestUser user) {
        // A null user returns early, so the row keeps whatever it showed before, click listener
        // included.
        if (user == null)
            return;
        // A negative position shows an infinity sign; otherwise, for example, position 3 shows as
        // "3.".
        if (user.getPosition() < 0)
            rank.setText("∞");
        else
            rank.setText(String.format("%d.", user.getPosition()));
        // Stripes are shown only for position 1 and hidden (GONE) for every other position,
        // including negative ones.
        stripes.setVisibility(user.getPosition() == 1 ? View.VISIBLE : View.GONE);
        GlideApp.with(getContext())
                .load(user.getSmallImage())
                .user()
                .into(userImage);
        // The row whose id equals app.getUserId() is activated and labelled with the You string;
        // every other row is deactivated, which resets a recycled row.
        if (user.getId() == app.getUserId()) {
            layout.setActivated(true);
            user_name.setText(R.string.You);
        } else {
            layout.setActivated(false);
            user_name.setText(user.getName());
        }
        // Scores below 2, including 0 and negatives, use the singular string with the raw int; 2
        // or more use the plural string with the number formatted for the default locale, so 12345
        // may show as "12,345".
        int score = user.getScore();
        if (score < 2)
            points.setText(getResources().getString(R.string.NbPointsSingular, score));
        else
            points.setText(getResources().getString(R.string.XPointsPluralStr, DecimalFormat.getInstance()
                    .format(score)));
        // The listener is replaced on every bind and captures this user, so a reused row opens the
        // most recently bound user.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // KUserActivity_ receives both the user id and a RestNewUser built from the same
                // RestUser.
                KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user))
                        .start();
            }
        });
    }

}
