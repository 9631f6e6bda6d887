/*
 * Builds the profile statistics list for a bound user as a flat sequence of typed entries. load
 * fetches the user's badges, splits them by category and assembles chart, leaderboard, badge and
 * spacing entries in a fixed order. updateStats then replaces the adapter contents, and
 * onCreateItemView picks the view class for each entry type. bind must come before load, which
 * does nothing without a user. Bus events about badges, comments and the profile trigger a reload
 * only when the bound user is the signed-in one.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.KBadgeEvent;
import com.lantatia.tvshowtime.event.UserProfileEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestShowRank;
import com.lantatia.tvshowtime.model.RestStat;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ProfileStatBadgesGridItemView_;
import com.lantatia.tvshowtime.view.ProfileStatBadgesItemView_;
import com.lantatia.tvshowtime.view.ProfileStatChartItemView_;
import com.lantatia.tvshowtime.view.ProfileStatItemView;
import com.lantatia.tvshowtime.view.ProfileStatLeaderboardsItemView_;
import com.lantatia.tvshowtime.view.ProfileStatQuizLeaderboardsItemView;
import com.lantatia.tvshowtime.view.ProfileStatQuizLeaderboardsItemView_;
import com.lantatia.tvshowtime.view.ProfileStatTimeSpentItemView_;
import com.lantatia.tvshowtime.view.ProfileStatsSpacingItemView_;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class ProfileStatsAdapter
		extends
		TZRecyclerAdapter<ProfileStatsAdapter.Entry, ProfileStatItemView>
{
	@RootContext
	public TZSupportActivity activity;
	@App
	public TVShowTimeApplication app;
	@RootContext
	public Context context;
	@EventBusGreenRobot
	public EventBus bus;
	
	/**
	 * Profile being shown; it is also copied into most entries and into quiz leaderboard views.
	 */
	private RestUser user;
	
	public ProfileStatsAdapter()
	{
		super();
	}
	
	/**
	 * Builds a type 6 entry for one badge category. A null or empty list swaps the given label for
	 * the no-unlocked-badges text, and the list is stored as passed.
	 */
	private Entry newBadgesEntry(@StringRes int label,
			List<RestBadge> badges)
	{
		Entry entry = new Entry(6);
		entry.setCustomData(user);
		if (badges == null || badges.isEmpty())
			entry.setLabel(context.getString(R.string.NoUnlockedBadgesYet));
		else
			entry.setLabel(context.getString(label));
		entry.setBadges(badges);
		return entry;
	}
	
	/**
	 * Builds a type 7 entry holding all discovery badges, locked ones included, but the label
	 * counts only unlocked badges. With 3 unlocked, the plural text gets "3"; with 0 or 1, the
	 * singular text is used.
	 */
	private Entry newGridBadgesEntry(List<RestBadge> badges)
	{
		Entry entry = new Entry(7);
		entry.setCustomData(user);
		int nb = 0;
		for (RestBadge badge : badges)
		{
			if (!badge.isUnlocked())
				continue;
			nb++;
		}
		if (nb > 1)
			entry.setLabel(context.getString(R.string.XDiscoveryBadgesUnlockedPlural,
					String.format("%d", nb)));
		else
			entry.setLabel(context.getString(R.string.XDiscoveryBadgesUnlockedSingular,
					String.format("%d", nb)));
		entry.setBadges(badges);
		return entry;
	}
	
	/**
	 * Marks a badge as new when its unlock date is later than the stored badges timestamp; a badge
	 * without an unlock date is never new. With no stored timestamp, the flags stay as fetched.
	 */
	private void updateBadgesNewField(List<RestBadge> badges)
	{
		String timestamp = app.getBadgesTimestamp();
		if (timestamp == null)
			return;
		Date date = TZUtils.stringToDate(timestamp);
		for (RestBadge badge : badges)
		{
			if (badge.getUnlockDate() != null)
				badge.setIsNew(badge.getUnlockDate().after(date));
			else
				badge.setIsNew(false);
		}
	}
	
	/**
	 * Only stores the user and returns this for chaining; it does not reload.
	 */
	public ProfileStatsAdapter bind(@NonNull RestUser user)
	{
		this.user = user;
		return this;
	}
	
	/**
	 * Entry types double as view types. A missing entry maps to -1, which onCreateItemView does
	 * not handle.
	 */
	@Override
	public int getItemViewType(int position)
	{
		final Entry entry = getItem(position);
		if (entry == null)
			return -1;
		else
			return entry.getType();
	}
	
	/**
	 * Registers for bus events once fields are set; onDestroy undoes this.
	 */
	@AfterInject
	public void init()
	{
		bus.register(this);
	}
	
	/**
	 * Runs off the main thread, and is skipped while a load is in progress or before bind has set
	 * a user.
	 */
	@Background
	public void load()
	{
		if (isLoading() || user == null)
			return;
		
		notifyDataLoading(0, 0);
		
		try
		{
			final List<Entry> entries = new ArrayList<Entry>();
			
			List<RestBadge> stats = app.getRestClient().getBadges(user.getId());
			// New flags are computed and the badges timestamp saved only on the signed-in user's
			// own profile. Other profiles keep the flags as fetched.
			if (stats != null && user.getId() == app.getUser().getId())
			{
				updateBadgesNewField(stats);
				app.saveBadgesTimestamp();
			}
			// The lists start empty so every category check below still works when the fetch
			// returns null or nothing.
			List<RestBadge> watchedBadges = new ArrayList<RestBadge>();
			List<RestBadge> commentsBadges = new ArrayList<RestBadge>();
			List<RestBadge> quizBadges = new ArrayList<RestBadge>();
			List<RestBadge> votesBadges = new ArrayList<RestBadge>();
			List<RestBadge> followBadges = new ArrayList<RestBadge>();
			List<RestBadge> discoveryBadges = new ArrayList<RestBadge>();
			
			// A discovery badge goes only to the discovery list. A non-discovery badge lands in
			// every category whose flag it has, so it can appear in more than one.
			if (stats != null && !stats.isEmpty())
			{
				watchedBadges = TZUtils.filterList(stats, new TZUtils.IPredicate<RestBadge>() {
					
					@Override
					public boolean apply(final RestBadge b)
					{
						return b.isWatchBadge() && !b.isDiscovery();
					}
					
				});
				commentsBadges = TZUtils.filterList(stats, new TZUtils.IPredicate<RestBadge>() {
					
					@Override
					public boolean apply(final RestBadge b)
					{
						return b.isCommentBadge() && !b.isDiscovery();
					}
					
				});
				quizBadges = TZUtils.filterList(stats, new TZUtils.IPredicate<RestBadge>() {
					
					@Override
					public boolean apply(final RestBadge b)
					{
						return b.isQuizBadge() && !b.isDiscovery();
					}
					
				});
				votesBadges = TZUtils.filterList(stats, new TZUtils.IPredicate<RestBadge>() {
					
					@Override
					public boolean apply(final RestBadge b)
					{
						return b.isVoteBadge() && !b.isDiscovery();
					}
					
				});
				followBadges = TZUtils.filterList(stats, new TZUtils.IPredicate<RestBadge>() {
					
					@Override
					public boolean apply(final RestBadge b)
					{
						return b.isFollowBadge() && !b.isDiscovery();
					}
					
				});
				discoveryBadges = TZUtils.filterList(stats, new TZUtils.IPredicate<RestBadge>() {
					
					@Override
					public boolean apply(final RestBadge b)
					{
						return b.isDiscovery();
					}
					
				});
			}
			
			// The order here is the on-screen order. Type 3 charts are keyed by stat name and type
			// 2 spacers separate sections. A badge entry follows each section that has badges, and
			// the time-spent entry (type 9) appears only on the user's own profile.
			entries.add(new Entry(3,
					"watched",
					user));
			if (app.getUserId() == user.getId())
				entries.add(new Entry(9,
						user));
			if (!watchedBadges.isEmpty())
				entries.add(newBadgesEntry(R.string.UnlockedWatchBadges,
						watchedBadges));
			entries.add(new Entry(2));
			entries.add(new Entry(3,
					"remaining",
					user));
			
			entries.add(new Entry(2));
			entries.add(new Entry(3,
					"comments",
					user));
			entries.add(new Entry(8,
					user));
			if (!commentsBadges.isEmpty())
				entries.add(newBadgesEntry(R.string.UnlockedCommentsBadges,
						commentsBadges));
			
			entries.add(new Entry(11,
					user));
			if (!quizBadges.isEmpty())
				entries.add(newBadgesEntry(R.string.QuizUnlockedBadges,
						quizBadges));
			
			entries.add(new Entry(2));
			entries.add(new Entry(3,
					"emotions",
					user));
			if (!votesBadges.isEmpty())
				entries.add(newBadgesEntry(R.string.UnlockedRatingsBadges,
						votesBadges));
			
			entries.add(new Entry(2));
			entries.add(new Entry(3,
					"shows",
					user));
			if (!followBadges.isEmpty())
				entries.add(newBadgesEntry(R.string.UnlockedFollowBadges,
						followBadges));
			entries.add(new Entry(2));
			if (discoveryBadges != null && !discoveryBadges.isEmpty())
				entries.add(newGridBadgesEntry(discoveryBadges));
			
			// Runs on the UI thread, replacing the list.
			updateStats(entries);
		}
		catch (Exception e)
		{
			// Any failure while fetching or building reports the error instead of updating the
			// list.
			notifyDataError(0, 0, 0, e);
		}
	}
	
	/**
	 * Reloads only when the event is about the bound user and that user is the signed-in one.
	 */
	@Subscribe
	public void onBadgeEvent(KBadgeEvent event)
	{
		Integer userId = event.getUserId();
		if (user != null && user.getId() == app.getUserId() && user.getId() == userId)
		{
			load();
		}
	}
	
	/**
	 * Adjusts the signed-in user's comment counters locally before reloading. Comments attached to
	 * an object are ignored, and an episode comment takes precedence over a show comment. Example:
	 * deleting an episode comment when the count is 5 sets it to 4.
	 */
	@Subscribe
	public void onCommentEvent(CommentEvent event)
	{
		if (user != null && user.getId() == app.getUserId())
		{
			RestComment comment = event.getComment();
			if (comment == null)
				return;
			final RestEpisode episode = comment.getEpisode();
			final RestShow show = comment.getShow();
			if (comment.getObject() != null)
				return;
			int delta = (event.isDeleted() ? -1 : 1);
			if (episode != null)
			{
				user.setNbEpisodeComments(user.getNbEpisodeComments() + delta);
			}
			else if (show != null)
			{
				user.setNbShowComments(user.getNbShowComments() + delta);
			}
			
			load();
		}
	}
	
	/**
	 * Unregisters before the parent's teardown, pairing with the registration in init.
	 */
	@Override
	public void onDestroy()
	{
		bus.unregister(this);
		super.onDestroy();
	}
	
	/**
	 * For the signed-in user's profile, rebinds to the updated user and reloads; a null user in
	 * the event is ignored.
	 */
	@Subscribe
	public void onUserProfileEvent(UserProfileEvent event)
	{
		if (user != null && user.getId() == app.getUserId())
		{
			RestUser updatedUser = event.getUser();
			if (updatedUser == null)
				return;
			bind(updatedUser);
			load();
		}
	}
	
	/**
	 * A null list leaves the current contents. Otherwise all items are replaced, then the change
	 * and the loaded item count are reported.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateStats(List<Entry> stats)
	{
		if (stats == null)
			return;
		boolean isMyProfile = user != null && app.getUserId() == user.getId();
		clear();
		for (Entry stat : stats)
		{
			add(stat);
		}
		notifyDataSetChanged();
		notifyDataLoaded(0, 0, getItemCount());
	}
	
	/**
	 * Maps entry types to views: 2 spacing, 3 chart, 6 badge row, 7 badge grid, 8 leaderboards, 9
	 * time spent, 11 quiz leaderboards; any other type gets null. The quiz view receives the user
	 * bound when it is created.
	 */
	@Override
	public ProfileStatItemView onCreateItemView(ViewGroup parent,
			int viewType)
	{
		ProfileStatItemView view = null;
		if (viewType == 2)
			view = ProfileStatsSpacingItemView_.build(context);
		else if (viewType == 3)
			view = ProfileStatChartItemView_.build(context);
		else if (viewType == 6)
			view = ProfileStatBadgesItemView_.build(context);
		else if (viewType == 7)
			view = ProfileStatBadgesGridItemView_.build(context);
		else if (viewType == 8)
			view = ProfileStatLeaderboardsItemView_.build(context);
		else if (viewType == 11)
		{
			ProfileStatQuizLeaderboardsItemView leaderboards = ProfileStatQuizLeaderboardsItemView_.build(context);
			leaderboards.setUser(user);
			view = leaderboards;
		}
		else if (viewType == 9)
		{
			view = ProfileStatTimeSpentItemView_.build(context);
		}
		return view;
	}
	
	/**
	 * Row model: a type plus optional payloads such as the chart's stat name, the user and badge
	 * lists.
	 */
	public static class Entry
			extends TZRecyclerAdapter.Entry<List<RestStat>>
	{
		private List<RestBadge> badges;
		private List<RestQuizLeaderboard> quizzesLeaderboards;
		private List<RestUser> users;
		private List<RestShowRank> ranks;
		private RestUser user;
		private int page;
		private int position;
		private String stat;
		
		public Entry(List<RestStat> data)
		{
			super(data);
		}
		
		public List<RestBadge> getBadges()
		{
			return badges;
		}
		
		public int getPage()
		{
			return page;
		}
		
		public int getPosition()
		{
			return position;
		}
		
		public List<RestQuizLeaderboard> getQuizzesLeaderboards()
		{
			return quizzesLeaderboards;
		}
		
		public List<RestShowRank> getRanks()
		{
			return ranks;
		}
		
		public String getStat()
		{
			return stat;
		}
		
		public RestUser getUser()
		{
			return user;
		}
		
		public List<RestUser> getUsers()
		{
			return users;
		}
		
		public void setBadges(List<RestBadge> badges)
		{
			this.badges = badges;
		}
		
		public void setPage(int page)
		{
			this.page = page;
		}
		
		public void setPosition(int position)
		{
			this.position = position;
		}
		
		public void setQuizzesLeaderboards(List<RestQuizLeaderboard> quizzesLeaderboards)
		{
			this.quizzesLeaderboards = quizzesLeaderboards;
		}
		
		public void setRanks(List<RestShowRank> ranks)
		{
			this.ranks = ranks;
		}
		
		public void setUser(RestUser user)
		{
			this.user = user;
		}
		
		public void setUsers(List<RestUser> users)
		{
			this.users = users;
		}
		
		public Entry(Integer type, RestUser user)
		{
			super(null, type);
			this.user = user;
		}
		
		public Entry(Integer type, String stat, RestUser user)
		{
			super(null, type);
			this.stat = stat;
			this.user = user;
		}
		
		public Entry(Integer type)
		{
			super(type);
		}
	}
	
}
