/*
 * Shows a title with a count and a row of user entries for either a show or an episode, and opens
 * the full user list when that row is tapped. Each bind overload clears the list before filling
 * it, so binding again replaces the entries instead of adding to them. The click listener set on
 * the list also replaces any earlier one. fansTitle and fansList must already be looked up before
 * bind runs, because bind writes to them directly.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.UsersFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.fans_view)
public class FansView extends TZView {

    @ViewById
    TextView fansTitle;
    @ViewById
    LinearLayout fansList;

    public FansView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(final RestShow show) {
        // The number in the title is the show's total follower count, not the size of the list
        // below it: with nbFollowers 1200 and five users in getFollowers(), the title formats 1200
        // and five rows are drawn.
        fansTitle.setText(String.format(activity.getString(R.string.last_fans), show.getNbFollowers()));
        List<RestUser> usersList = show.getFollowers();
        // Without this clear, a second bind on the same view would append a second set of rows.
        fansList.removeAllViews();
        for (RestUser u : usersList) {
            FanItemView fanItemView = FanItemView_.build(activity);
            // Each entry is bound on its own, outside any adapter, so a null adapter and position
            // 0 are passed.
            fanItemView.bind(null, 0, u);
            fansList.addView(fanItemView);
        }
        fansList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The show is wrapped with Parceler so the fragment receives it as an argument
                // rather than as a live reference.
                UsersFragment f = UsersFragment_.builder().showParcel(Parcels.wrap(show)).build();
                activity.loadFragment(f, true);
            }
        });
    }

    public void bind(final RestEpisode episode) {
        // Same flow as the show overload, but it uses the viewer count and the recent watchers,
        // and the fragment gets an episode parcel instead.
        fansTitle.setText(String.format(activity.getString(R.string.last_viewers), episode.getNbViewers()));
        List<RestUser> usersList = episode.getRecentWatchers();
        fansList.removeAllViews();
        for (RestUser u : usersList) {
            FanItemView fanItemView = FanItemView_.build(activity);
            fanItemView.bind(null, 0, u);
            fansList.addView(fanItemView);
        }
        fansList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UsersFragment f = UsersFragment_.builder().episodeParcel(Parcels.wrap(episode)).build();
                activity.loadFragment(f, true);
            }
        });
    }
}
