/*
 * Builds the season progress section of a show screen. For a complete show, it replaces the
 * loading placeholder with one SeasonProgressItemView per season that has episodes, and tapping a
 * row opens that season's episode list. Seen counts and episode stats come from two sparse arrays
 * keyed by season number. The smallest stats key serves as the base, so seasons are numbered from
 * 1.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.collection.SparseArrayCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.EpisodesListFragment;
import com.lantatia.tvshowtime.fragment.EpisodesListFragment_;
import com.lantatia.tvshowtime.model.RestSeasonStats;
import com.lantatia.tvshowtime.model.RestSeenSeason;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.layout_show_seasons)
public class ShowSeasonsView extends ShowItemView {
    @ViewById
    View showSeasonsLayout;
    @ViewById
    TextView seasonProgressTitle;
    @ViewById
    LinearLayout seasonProgressList;
    @ViewById
    View seasonsLoading, noEpisode;

    public ShowSeasonsView(Context context) {
        super(context);
    }

    public ShowSeasonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowSeasonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter parent, int position, ShowAdapter.Entry item) {
        super.bind(parent, position, item);
        // The title is hidden only when this section sits at adapter position 1.
        seasonProgressTitle.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        if (show != null && show.isComplete()) {
            final SparseArrayCompat<RestSeenSeason> seenMap = show.getSeenMap();
            final SparseArrayCompat<RestSeasonStats> statsMap = show.getStatsMap();
            final int maxSeason = show.getMaxSeason();
            final int maxTotal = show.getMaxTotal();
            // Removing the loading placeholder first means it is gone in both branches below.
            seasonProgressList.removeView(seasonsLoading);
            if (statsMap.size() == 0)
                noEpisode.setVisibility(View.VISIBLE);
            else {
                // Clearing the list first keeps rows from piling up when the same view is bound
                // again.
                seasonProgressList.removeAllViews();
                for (int i = 0; i < statsMap.size(); i++) {
                    // SparseArrayCompat keeps its keys in ascending order, so the key at index 0
                    // is the lowest season. For example, keys 0, 1 and 2 give minSeason 0, and
                    // season 2 is shown as number 3.
                    final Integer minSeason = statsMap.keyAt(0);
                    final Integer season = statsMap.keyAt(i);
                    SeasonProgressItemView seasonProgressItemView = SeasonProgressItemView_.build(activity);
                    final RestSeasonStats seasonStats = statsMap.get(season);
                    // Seasons with no stats, or with a total of 0, get no row, and the item view
                    // built above is dropped.
                    if (seasonStats != null && seasonStats.getTotal() > 0) {
                        RestSeenSeason seenSeason = seenMap.get(season);
                        // A season with no seen data gets a fresh RestSeenSeason. Only existing
                        // entries get the rebased season number.
                        if (seenSeason == null)
                            seenSeason = new RestSeenSeason();
                        else
                            seenSeason.setSeasonNumber(season - minSeason + 1);
                        // i + 1 counts every stats entry, including the seasons skipped above.
                        seasonProgressItemView.bind(show, seenSeason, seasonStats, seenMap, statsMap, minSeason, i + 1, maxSeason, maxTotal);
                        seasonProgressItemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final EpisodesListFragment fragment = EpisodesListFragment_.builder().showId(show.getId()).showParcel(Parcels.wrap(show)).season(season).minSeason(minSeason).build();
                                activity.loadFragment(fragment, true);
                            }
                        });
                        seasonProgressList.addView(seasonProgressItemView);
                    }
                }
            }
            showSeasonsLayout.setVisibility(View.VISIBLE);
        } else
            showSeasonsLayout.setVisibility(View.GONE);
    }
}
