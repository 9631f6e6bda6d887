/*
 * Loads and shows a show's leaderboard: the first-place user in a captain panel, other ranked
 * users as rows. bind stores the show id and starts loadLeaderboard, which fetches users on a
 * background thread and hands any non-null list to leaderboardLoaded on the UI thread. initViews
 * also starts the fetch after view binding if an id is already set. show_id and the app field are
 * shared between the threads.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.dialog_fragment_leaderboard)
public class LeaderboardView extends TZView {
    @ViewById
    RelativeLayout captain;
    @ViewById
    ImageView captainImage;
    @ViewById
    TextView captainName;
    @ViewById
    TextView captainPoints;
    @ViewById
    TextView captainDetails;
    @ViewById
    LinearLayout challengers;
    @ViewById
    LinearLayout extraChallenger;

    /**
     * Read by loadLeaderboard on a background thread; null until bind is called.
     */
    private Integer show_id;

    public LeaderboardView(Context context) {
        super(context);
    }

    public LeaderboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the id and starts the request, which reads show_id on a background thread.
     */
    public LeaderboardView bind(Integer show_id) {
        this.show_id = show_id;
        loadLeaderboard();
        return this;
    }

    @AfterViews
    void initViews() {
        // Runs once the views are bound; the fetch starts here only if a show id is already set.
        if (show_id != null) loadLeaderboard();
    }

    @Background
    void loadLeaderboard() {
        try {
            // Blocking network call, which is why this method runs off the UI thread; the numeric
            // arguments are passed through as they stand.
            List<RestUser> users = app.getRestClient().getShowLeaderboard(show_id, app.getUserId(), 1, 5, 0, null);
            // A null result leaves the views unchanged.
            if (users != null) leaderboardLoaded(users);
        } catch (Exception e) {
            // Any failure in the request is only printed, and the panels keep their previous
            // content.
            e.printStackTrace();
        }
    }

    /**
     * REUSE runs the method straight away when the caller is already on the UI thread instead of
     * posting it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void leaderboardLoaded(final List<RestUser> users) {
        // Clears rows from an earlier load so a reload does not duplicate challengers.
        challengers.removeAllViews();
        for (final RestUser user : users) {
            // Position 1 fills the captain panel instead of adding a row.
            if (user.getPosition() == 1) {
                Glide.with(getContext())
                        .load(user.getSmallImage())
                        .placeholder(R.drawable.default_user).fitCenter()
                        .transform(new CropCircleTransformation()).dontAnimate()
                        .into(captainImage);
                captainName.setText(user.getName());
                int points = user.getScore();
                // Under 2 counts as singular, so 0 and 1 points use NbPointsSingular and 2 or more
                // use NbPointsPlural.
                if (points < 2)
                    captainPoints.setText(getContext().getString(R.string.NbPointsSingular, points));
                else captainPoints.setText(getContext().getString(R.string.NbPointsPlural, points));
                int nbComments = user.getNbComments();
                int nbLikes = user.getNbLikes();
                // Comments and likes pick the plural form separately. Example: 3 comments and 1
                // like take the Plural outer branch and the Singular inner branch, giving
                // NbCommentsLikedNbTimesPluralSingular.
                if (nbComments < 2) {
                    if (nbLikes < 2)
                        captainDetails.setText(getContext().getString(R.string.NbCommentsLikedNbTimesSingularSingular,
                                nbComments, nbLikes));
                    else
                        captainDetails.setText(getContext().getString(R.string.NbCommentsLikedNbTimesSingularPlural,
                                nbComments, nbLikes));
                } else {
                    if (nbLikes < 2)
                        captainDetails.setText(getContext().getString(R.string.NbCommentsLikedNbTimesPluralSingular,
                                nbComments, nbLikes));
                    else
                        captainDetails.setText(getContext().getString(R.string.NbCommentsLikedNbTimesPluralPlural,
                                nbComments, nbLikes));
                }
                captain.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the user screen with the id and the wrapped user, with 9 as the
                        // request code.
                        UserActivity_.intent(getContext())
                                .userId(user.getId())
                                .userParcel(Parcels.wrap(user))
                                .startForResult(9);
                    }
                });
            } else if (user.getPosition() >= 0 && user.getPosition() <= 5) {
                LeaderboardChallengerItemView v = LeaderboardChallengerItemView_.build(getContext());
                v.bind(user);
                challengers.addView(v);
            } else {
                LeaderboardChallengerItemView v = LeaderboardChallengerItemView_.build(getContext());
                v.bind(user);
                extraChallenger.addView(v);
                extraChallenger.setVisibility(View.VISIBLE);
            }
        }
    }

}
