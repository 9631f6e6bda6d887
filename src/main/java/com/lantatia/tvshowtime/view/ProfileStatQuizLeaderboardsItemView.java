/*
 * Shows the quiz leaderboard card of a profile stats list: a title, a column header and a few
 * rows, each pairing an episode number with the user's rank. When the adapter entry has no user or
 * no leaderboards yet, bind shows the loading view and calls fetchQuizLeaderboards, which loads
 * and trims the list off the UI thread and stores it in the entry. quizzesLeaderboardsFetched then
 * hands that list to the private bind on the UI thread. The user field, set through setUser,
 * decides whose rankings are fetched and whether the viewer is on their own profile.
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
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestStatDimensionValue;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_leaderboards_stat)
public class ProfileStatQuizLeaderboardsItemView extends ProfileStatItemView {

    @ViewById
    public TextView                  chartTitle, columnX, noRanking;
    @ViewById
    public View                      content, loading, table;
    @ViewById
    public LinearLayout              tableEntries;

    /**
     * Read by fetchQuizLeaderboards and the private bind for its id, so setUser must be called
     * before an entry without data is bound.
     */
    private RestUser                 user;

    public ProfileStatQuizLeaderboardsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    public ProfileStatQuizLeaderboardsItemView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ProfileStatQuizLeaderboardsItemView(Context context) {
	super(context);
    }

    /**
     * Runs once the layout's views have been looked up, so the header texts are in place before
     * any data arrives.
     */
    @AfterViews
    public void initViews() {
	 chartTitle.setText(R.string.QuizLeaderboards);
     columnX.setText(R.string.QuizTaken);
    }
    
    @Background
    public void fetchQuizLeaderboards(ProfileStatsAdapter.Entry data) {
	try {
	    // Requests twelve entries from offset 0, sorted by ranking; a null result stops here and
	    // leaves the loading view showing.
	    List<RestQuizLeaderboard> quizLeaderboards = app.getRestClient().getQuizLeaderboards(user.getId(), 0, 12, KSort.TYPE.RANKING.toString());
	    if (quizLeaderboards == null)
		return;
	    boolean fromProfile = app.getUserId() == user.getId();
	    // On the viewer's own profile one row is left for the see-all row, so twelve results are
	    // cut to the first four there and to five elsewhere; lists at or under the limit are kept
	    // whole.
	    int numItems = fromProfile ? 4 : 5;
	    data.setQuizzesLeaderboards(quizLeaderboards.size() > numItems ? quizLeaderboards.subList(0, numItems) : quizLeaderboards);
	    // The trimmed list now lives in the entry, so a later bind of the same entry draws it
	    // directly without fetching again.
	    quizzesLeaderboardsFetched(data);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @UiThread
    public void quizzesLeaderboardsFetched(ProfileStatsAdapter.Entry data) {
	bind(data.getQuizzesLeaderboards());
    }

    private void bind(List<RestQuizLeaderboard> quizzes) {
	content.setVisibility(View.VISIBLE);
	loading.setVisibility(View.GONE);
	// A recycled view may still hold rows from an earlier entry, so the rows are rebuilt from
	// scratch.
	tableEntries.removeAllViews();
	for (RestQuizLeaderboard ranking : quizzes) {
	    // Entries lacking a quiz or episode add no row but still count in quizzes.size() below.
	    if(ranking == null || ranking.getQuiz() == null || ranking.getQuiz().getEpisode() == null) 
		continue;
	    
	    ProfileStatChartTableEntryItemView item = ProfileStatChartTableEntryItemView_.build(getContext());
	    String value = ranking.getQuiz().getEpisode().getFullNumber(getContext());
	    // Left cell is the episode's full number, right cell the rank with a leading "#", e.g.
	    // rank 3 becomes "#3".
	    RestStatDimensionValue dimensionValue = new RestStatDimensionValue(value, String.format("#%d", ranking.getMyResult().getRank()));
	    item.bind(dimensionValue, R.color.transparent);
	    tableEntries.addView(item);
	}
	boolean fromProfile = app.getUserId() == user.getId();
	OnClickListener listener = new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		UserActivity_.intent(getContext()).quizzes(true).userId(user.getId()).start();
	    }
	};
	// The see-all row appears only on the viewer's own profile and only when more than one
	// leaderboard came back.
	if (fromProfile && quizzes.size() > 1) {
	    ProfileStatChartTableEntryItemView item = ProfileStatChartTableEntryItemView_.build(getContext());
	    item.bind(getResources().getString(R.string.SeeAll));
	    item.setOnClickListener(listener);
	    tableEntries.addView(item);
	}
	// An empty list swaps the table for the no-ranking text.
	noRanking.setVisibility(quizzes.isEmpty() ? View.VISIBLE : View.GONE);
	table.setVisibility(quizzes.isEmpty() ? View.GONE : View.VISIBLE);
	if (fromProfile)
	    table.setOnClickListener(listener);
    }

    public void setUser(RestUser user) {
	this.user = user;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ProfileStatsAdapter.Entry data) {
	super.bind(adapter, position, data);
	if (data == null)
	    return;
	// Type 11 is the quiz leaderboard entry; any other type gets only the superclass bind.
	if(data.getType() != 11)
	    return;
	RestUser user = data.getUser();
	List<RestQuizLeaderboard> quizzes = data.getQuizzesLeaderboards();
	// INVISIBLE keeps the content's space while loading shows; both flip once the entry holds a
	// user and leaderboards.
	content.setVisibility(user == null || quizzes == null ? View.INVISIBLE : View.VISIBLE);
	loading.setVisibility(user != null && quizzes != null ? View.GONE : View.VISIBLE);
	if (user == null || quizzes == null)
	    fetchQuizLeaderboards(data);
	else
	    bind(quizzes);
    }

}
