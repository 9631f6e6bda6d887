/*
 * Shows a show's comment-leaderboard block in a show list. After the base bind sets the show, it
 * hides the whole block for a missing or incomplete show. Otherwise it shows either a no-captain
 * message or the leader's avatar, with a tap that opens the full leaderboard fragment.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.ShowLeaderboardFragment;
import com.lantatia.tvshowtime.fragment.ShowLeaderboardFragment_;
import com.lantatia.tvshowtime.model.RestImagePoster;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.layout_show_hall_of_fame)
public class ShowHallOfFameView extends ShowItemView {

    public ShowHallOfFameView(Context context) {
        super(context);
    }

    public ShowHallOfFameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowHallOfFameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewById
    View showHallOfFame, bestCommentator;
    @ViewById
    TextView bestCommentatorText;
    @ViewById
    ImageView leaderImage;

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ShowAdapter.Entry model) {
        super.bind(adapter, position, model);
        // An incomplete show is hidden rather than partly shown, and the early return skips
        // reading the leaderboard entirely.
        if(show == null || !show.isComplete()) {
            showHallOfFame.setVisibility(GONE);
            return;
        }
        List<RestUser> members = show.getLeaderboard();
        // A lone entry with a negative position counts as no leader. For example, a list holding
        // one user at position -1 shows NoCaptainYet, while one user at position 1 shows the
        // leaderboard link.
        if(members.size() == 0 || (members.size() == 1 && ((RestUser)members.get(0)).getPosition().intValue() < 0)) {
            bestCommentatorText.setText(getContext().getString(R.string.NoCaptainYet));
            // A do-nothing listener replaces any navigation listener set by an earlier bind of
            // this reused view, so a tap cannot open a leaderboard for a previously bound show.
            bestCommentator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            bestCommentatorText.setText(getContext().getString(R.string.CommentsLeaderboards));
            GlideApp.with(getContext()).load(members.get(0).getSmallImage()).user().into(leaderImage);
            bestCommentator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The show field is read at tap time, not at bind time, and wrapped with
                    // Parcels so the leaderboard fragment receives it as a Parcelable argument.
                    ShowLeaderboardFragment fragment = ShowLeaderboardFragment_.builder().showParcel(Parcels.wrap(show)).build();
                    activity.loadFragment(fragment, true);
                }
            });
        }
        showHallOfFame.setVisibility(VISIBLE);
    }
}
