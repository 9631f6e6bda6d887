/*
 * Shows a user's show leaderboard ranks as a small table and loads them on first bind when the
 * adapter entry does not carry them yet. The adapter-facing bind handles only entries of type 8.
 * When both user and ranks are present it fills the table at once; otherwise it shows the loading
 * view and calls fetchStats. fetchStats runs in the background, stores at most four ranks back
 * into the entry and hands the entry to statsFetched on the UI thread, which renders it with the
 * private bind. Because the ranks are cached in the entry, a later bind of that same entry skips
 * the request.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.model.RestShowRank;
import com.lantatia.tvshowtime.model.RestStatDimensionValue;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_profile_leaderboards_stat)
public class ProfileStatLeaderboardsItemView extends ProfileStatItemView {

    @ViewById
    public View content;
    @ViewById
    public TextView chartTitle;
    @ViewById
    public View table;
    @ViewById
    public TextView columnX;
    @ViewById
    public LinearLayout tableEntries;
    @ViewById
    public TextView noRanking;
    @ViewById
    public View loading;
    @Bean
    public LangHelper langHelper;

    public ProfileStatLeaderboardsItemView(Context context) {
        super(context);
    }

    @Background
    public void fetchStats(ProfileStatsAdapter.Entry data) {
        try {
            // Blocking REST request for the entry's user's leaderboard in the system language. It
            // runs off the UI thread because of @Background. If the entry has no user, the
            // exception from getId is caught below and only printed.
            List<RestShowRank> stat = app.getRestClient().getUserLeaderboard(data.getUser().getId(), 0, langHelper.getSystemLanguage(false));
            // On a null result nothing is stored or drawn, so the view keeps its loading state.
            if (stat == null) return;
            // Only the first four ranks are kept
            data.setRanks(stat.size() > 4 ? stat.subList(0, 4) : stat);
            // Rendering goes through statsFetched, because this method runs on a background thread
            // and views may only be changed on the UI thread.
            statsFetched(data);
        } catch (Exception e) {
            // Any failure is only printed, so the loading view stays up and the entry's ranks stay
            // unset.
            e.printStackTrace();
        }
    }

    /**
     * Runs once the children are looked up and sets the fixed header texts once per view instead
     * of on every bind.
     */
    @AfterViews
    public void initViews() {
        chartTitle.setText(R.string.CommentsLeaderboards);
        columnX.setText(R.string.Show);
    }

    @UiThread
    public void statsFetched(ProfileStatsAdapter.Entry data) {
        bind(data, data.getRanks());
    }


    public ProfileStatLeaderboardsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final ProfileStatsAdapter.Entry data) {
        super.bind(adapter, position, data);
        // super.bind still runs for a null entry, but nothing else is drawn.
        if (data == null) return;
        // Only type 8 is handled; for any other type the views keep whatever they showed before.
        switch (data.getType()) {
            case 8:
                final RestUser stat = data.getUser();
                List<RestShowRank> ranks = data.getRanks();
                // While loading, content is INVISIBLE rather than GONE, so it keeps its size and
                // the row does not change height when the ranks arrive.
                content.setVisibility(stat == null || ranks == null ? INVISIBLE : VISIBLE);
                loading.setVisibility(stat == null || ranks == null ? VISIBLE : GONE);
                if (stat != null && ranks != null) {
                    bind(data, ranks);
                } else {
                    // The fetch writes into this same entry object, so a later bind of it finds
                    // the ranks and takes the branch above.
                    fetchStats(data);
                }
        }
    }

    /**
     * Rebuilds the table: one row per rank, then a see-leaderboards row when there are two or more
     * ranks, and the empty-state text when there are none.
     */
    private void bind(final ProfileStatsAdapter.Entry data, List<RestShowRank> ranks) {
        content.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        // Clearing first keeps rows from a previous bind from piling up when the view is reused.
        tableEntries.removeAllViews();
        for (RestShowRank rank : ranks) {
            ProfileStatChartTableEntryItemView entryItemView = ProfileStatChartTableEntryItemView_.build(getContext());
            // Each row pairs the show's stripped name with its rank, so position 3 becomes "#3",
            // drawn on a transparent background.
            entryItemView.bind(new RestStatDimensionValue(rank.getStrippedName(), String.format("#%d", rank.getPosition())), R.color.transparent);
            tableEntries.addView(entryItemView);
        }
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the entry user's profile with the comment-likes option set, passing the
                // user both as an id and as a parcel.
                UserActivity_.intent(getContext()).userId(data.getUser().getId()).userParcel(Parcels.wrap(data.getUser())).commentLikes(true).start();
            }
        };
        if (ranks.size() > 1) {
            ProfileStatChartTableEntryItemView entryItemView = ProfileStatChartTableEntryItemView_.build(getContext());
            entryItemView.bind(getResources().getString(R.string.SeeLeaderboards));
            entryItemView.setOnClickListener(clickListener);
            tableEntries.addView(entryItemView);
        }
        // An empty list hides the table and shows noRanking. With one rank the table shows that
        // row without the see-leaderboards row, but a tap on the table still opens the profile.
        noRanking.setVisibility(ranks.isEmpty() ? VISIBLE : GONE);
        table.setVisibility(ranks.isEmpty() ? GONE : VISIBLE);
        table.setOnClickListener(clickListener);
    }

    public ProfileStatLeaderboardsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
