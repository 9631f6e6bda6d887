/*
 * Shows the time-spent card of profile stats: up to four friends, each row giving rank, name and
 * total watch time in a short form built from months, days and hours. When the entry has no user
 * or no users list, bind shows the loading view and starts fetchStats off the UI thread.
 * fetchStats numbers the friends list, cuts a four-row window around the profile user, stores it
 * in the entry and passes it to statsFetched, which draws it on the UI thread through the private
 * bind. Tapping the table or the see-all row opens the time-spent screen for the entry's user.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZTimeUnit;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestStatDimensionValue;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_profile_time_spent_stat)
public class ProfileStatTimeSpentItemView extends ProfileStatItemView {

    @ViewById
    public LinearLayout              tableEntries;
    @ViewById
    public View                      content, loading, table;

    public ProfileStatTimeSpentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    public ProfileStatTimeSpentItemView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ProfileStatTimeSpentItemView(Context context) {
	super(context);
    }

    private void bind(final ProfileStatsAdapter.Entry data, List<RestUser> stats) {
	content.setVisibility(View.VISIBLE);
	loading.setVisibility(View.GONE);
	// A recycled view may still show rows from another entry, so all rows are removed before
	// adding new ones.
	tableEntries.removeAllViews();
	for (RestUser stat : stats) {
	    if(stat == null || stat.getStats()==null || stat.getStats().getTimeSpent() == null) 
		continue;
	    
	    ProfileStatChartTableEntryItemView item = ProfileStatChartTableEntryItemView_.build(getContext());
	    // Each unit is added only when above zero and units are joined by spaces; months keep the
	    // first two letters of the lowercased localized word, days and hours the first one, so
	    // months=1, days=0, hours=5 gives "1" plus two letters, a space, then "5" plus one letter.
	    TZTimeUnit time = TZUtils.computeTimeSpent(stat.getStats().getTimeSpent());
	    String timeStr = "";
	    if (time.months > 0) {
		String letter = getContext().getString(R.string.Months).toLowerCase();
		if (letter.length() > 2)
		    letter = letter.substring(0, 2);
		timeStr += String.format("%d%s", time.months, letter);
	    }
	    if (time.days > 0) {
		if (!timeStr.isEmpty())
		    timeStr += " ";
		String letter = getContext().getString(R.string.Days).toLowerCase();
		if (letter.length() > 1)
		    letter = letter.substring(0, 1);
		timeStr += String.format("%d%s", time.days, letter);
	    }
	    if (time.hours > 0) {
		if (!timeStr.isEmpty())
		    timeStr += " ";
		String letter = getContext().getString(R.string.Hours).toLowerCase();
		if (letter.length() > 1)
		    letter = letter.substring(0, 1);
		timeStr += String.format("%d%s", time.hours, letter.substring(0, 1));
	    }
	    // When every unit is zero the lowercased "None" string is shown instead of an empty cell.
	    if(timeStr.isEmpty()) {
		timeStr = getResources().getString(R.string.None).toLowerCase();
	    }
	    String value = stat.getName();
	    // The viewer's own row passes the name through the YouStat format string.
	    if (app.getUserId() == stat.getId())
		value = getResources().getString(R.string.YouStat, value);
	    // Left cell is the one-based position, a dot and the name, e.g. position 3 gives "3. "
	    // followed by the name.
	    RestStatDimensionValue dimensionValue = new RestStatDimensionValue(String.format("%d. %s", stat.getPosition(), value), timeStr);
	    item.bind(dimensionValue, R.color.transparent);
	    tableEntries.addView(item);
	}
	OnClickListener listener = new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		UserActivity_.intent(getContext()).userId(data.getUser().getId()).userParcel(Parcels.wrap(data.getUser())).timeSpent(true).start();
	    }
	};
	// The see-all row is added whenever more than one friend came back, on any profile.
	if (stats.size() > 1) {
	    ProfileStatChartTableEntryItemView item = ProfileStatChartTableEntryItemView_.build(getContext());
	    item.bind(getResources().getString(R.string.SeeAll));
	    item.setOnClickListener(listener);
	    tableEntries.addView(item);
	}
	table.setVisibility(stats.isEmpty() ? View.GONE : View.VISIBLE);
	table.setOnClickListener(listener);
    }

    @UiThread
    public void statsFetched(ProfileStatsAdapter.Entry data) {
	bind(data, data.getUsers());
    }

    @Background
    public void fetchStats(ProfileStatsAdapter.Entry data) {
	try {
	    // Fetches the friends' stats for the entry's user; a null result returns early and leaves
	    // the loading view up.
	    List<RestUser> snapshot = app.getRestClient().getFriendsStats(data.getUser().getId());
	    if(snapshot == null)
		return;
	    // Positions are assigned before trimming, so each row keeps its rank in the full list.
	    for (int i = 0; i < snapshot.size(); i++) {
		snapshot.get(i).setPosition(i + 1);
	    }
	    // keep four consecutive users around the current user
	    if (snapshot.size() > 4) {
		// Position of the profile user in the list; if the user is absent the loop ends with index
		// equal to the list size.
		int index = 0;
		for (RestUser s : snapshot) {
		    if (data.getUser().getId() == s.getId()) {
			break;
		    }
		    index++;
		}
		int position = 0;
		// With ten users: index 1 gives start 0 (ranks 1-4), index 5 gives start 3 (ranks 4-7,
		// user in the third row), index 8 gives start 6 (ranks 7-10).
		if (index < 3) {
		    position = 0;
		} else if (index > snapshot.size() - 4) {
		    position = snapshot.size() - 4;
		} else {
		    position = index - 2;
		}
		// The window is always exactly four long, since the start never exceeds size minus four.
		snapshot = snapshot.subList(position, position + 4);
	    }
	    data.setUsers(snapshot);
	    statsFetched(data);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ProfileStatsAdapter.Entry data) {
	super.bind(adapter, position, data);
	if (data == null)
	    return;
	// Type 9 is the time-spent entry; any other type gets only the superclass bind.
	if(data.getType() != 9)
	    return;
	RestUser user = data.getUser();
	List<RestUser> users = data.getUsers();
	// INVISIBLE keeps the content's space while loading shows until both user and users are
	// present.
	content.setVisibility(user == null || users == null ? View.INVISIBLE : View.VISIBLE);
	loading.setVisibility(user != null && users != null ? View.GONE : View.VISIBLE);
	if (user == null || users == null)
	    fetchStats(data);
	else
	    bind(data, users);
    }

}
