/*
 * Keeps a paged list of users for a RecyclerView: one entry per user, plus a footer entry while
 * more pages may exist. Each load* method fetches a page of up to 12 users, or likes converted to
 * users, from the REST client. It reports progress through the notifyData* callbacks and passes
 * the list to updateUsers. updateUsers replaces or appends entries, moves the footer and advances
 * currentPage. The loadNext* methods request currentPage + 1, and bindUsers fills the list in one
 * go without paging.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.UserItemView;
import com.lantatia.tvshowtime.view.UserItemView_;
import com.lantatia.tvshowtime.view.UserLoadingFooter_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class UsersAdapter extends
		TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, UserItemView> {

	// entry type 5 is the loading footer
	private Entry<RestUser> footer = new Entry<RestUser>(
			Integer.valueOf(5));
	@RootContext
	public Context context;
	@App
	public TVShowTimeApplication app;
	/**
	 * Set by bindConversation and not reset here; it is read only when an item view is created, so
	 * rows built later pick it up.
	 */
	private Boolean conversation = false;
	
	public void addFooter() {
		if (footer == null)
			return;
		add(footer);
	}

	/**
	 * The flag is set before binding so that item views created for these users already show
	 * conversation styling.
	 */
	public void bindConversation(List<RestUser> users) {
		conversation = true;
		bindUsers(users, true);
	}

	/**
	 * Always clears first, so a call replaces the list rather than appending; a null list returns
	 * early and keeps the old contents. Entries are added without individual notifications and
	 * announced together by one range insert starting at the count after clearing.
	 */
	public void bindUsers(List<RestUser> users, boolean isConversation) {
		if (users == null)
			return;
		clear();
		int size = users.size();
		int pos = getItemCount();
		for (RestUser user : users)
			add(new Entry<RestUser>(user), false);
		notifyItemRangeInserted(pos, size);
		// Only conversation binds report a finished load, as page 0 with the full size.
		if(isConversation)
			notifyDataLoaded(0, 0, size);
	}
	
	/**
	 * Returns -1 for a position with no entry; onCreateItemView has no branch for -1 and returns
	 * null.
	 */
	@Override
	public int getItemViewType(int position) {
		Entry<RestUser> entry = getItem(position);
		if (entry == null)
			return -1;
		return entry.getType();
	}

	/**
	 * The isLoading guard drops the call outright while another load is running, with no queueing.
	 * Results go to updateUsers, and any Exception is reported through notifyDataError with the
	 * requested page.
	 */
	@Background
	public void loadAdLikers(String adId, int startPage) {
		if (isLoading())
			return;
		notifyDataLoading(0, startPage);
		try {
			// The page size of 12 matches the hasMore threshold in updateUsers, so a full page
			// implies another may follow.
			List<RestLike> data = app.getRestClient().getAdLikes(adId,
					app.getUserId(), startPage, 12);
			if (data == null)
				return;
			List<RestUser> users = TZUtils.likesToUsers(data);
			updateUsers(users, startPage);
		} catch (Exception e) {
			notifyDataError(0, startPage, 0, e);
		}
	}

	@Background
	public void loadArticleLikers(String articleId, int startPage) {
		if (isLoading())
			return;
		notifyDataLoading(0, startPage);
		try {
			List<RestLike> data = app.getRestClient().getArticleLikes(
					articleId, app.getUserId(), startPage, 12);
			if (data == null)
				return;
			List<RestUser> users = TZUtils.likesToUsers(data);
			updateUsers(users, startPage);
		} catch (Exception e) {
			notifyDataError(0, startPage, 0, e);
		}
	}

	@Background
	public void loadEpisodeCommentLikers(int episodeId, int episodeNumber,
			String episodeComment, int startPage) {
		if (isLoading())
			return;
		notifyDataLoading(0, startPage);
		try {
			List<RestLike> data = app.getRestClient()
					.getEpisodeCommentLikes(episodeId, episodeNumber,
							episodeComment, startPage, 12);
			if (data == null)
				return;
			List<RestUser> users = TZUtils.likesToUsers(data);
			updateUsers(users, startPage);
		} catch (Exception e) {
			notifyDataError(0, startPage, 0, e);
		}
	}

	@Background
	public void loadEpisodeViewers(int episodeId, int episodeNumber,
			int startPage) {
		if (isLoading())
			return;
		notifyDataLoading(0, startPage);
		try {
			// Unlike the like-based loaders, the list is passed on without a null check;
			// updateUsers ignores null itself.
			List<RestUser> users = app.getRestClient().getEpisodeViewers(
					episodeId, episodeNumber, startPage, 12);
			updateUsers(users, startPage);
		} catch (Exception e) {
			notifyDataError(0, startPage, 0, e);
		}
	}

	/**
	 * Requests the page after currentPage. currentPage only advances in updateUsers after a full
	 * page arrives, so repeating the call before that refetches the same page.
	 */
	public void loadNextAdLikers(String adId) {
		loadAdLikers(adId, this.currentPage + 1);
	}

	public void loadNextArticleLikers(String articleId) {
		loadArticleLikers(articleId, this.currentPage + 1);
	}

	public void loadNextEpisodeCommentLikers(int episodeId, int episodeNumber,
			String episodeComment) {
		loadEpisodeCommentLikers(episodeId, episodeNumber, episodeComment,
				this.currentPage + 1);
	}

	public void loadNextEpisodeViewers(int episodeId, int episodeNumber) {
		loadEpisodeViewers(episodeId, episodeNumber, this.currentPage + 1);
	}

	public void loadNextShowCommentLikers(int showId, String showComment) {
		loadShowCommentLikers(showId, showComment, this.currentPage + 1);
	}

	public void loadNextShowFollowers(int showId) {
		loadShowFollowers(showId, this.currentPage + 1);
	}

	@Background
	public void loadShowCommentLikers(int showId, String showComment,
			int startPage) {
		if (isLoading())
			return;
		notifyDataLoading(0, startPage);
		try {
			List<RestLike> data = app.getRestClient().getShowCommentLikes(
					showId, showComment, startPage, 12);
			if (data == null)
				return;
			List<RestUser> users = TZUtils.likesToUsers(data);
			updateUsers(users, startPage);
		} catch (Exception e) {
			notifyDataError(0, startPage, 0, e);
		}
	}

	@Background
	public void loadShowFollowers(int showId, int startPage) {
		if (isLoading())
			return;
		notifyDataLoading(0, startPage);
		try {
			List<RestUser> users = app.getRestClient().getShowFollowers(showId,
					startPage, 12);
			updateUsers(users, startPage);
		} catch (Exception e) {
			notifyDataError(0, startPage, 0, e);
		}
	}

	public void removeFooter() {
		if (footer == null)
			return;
		remove(footer);
	}

	/**
	 * Lets callers reset or position paging before a loadNext* call.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * REUSE means the method runs directly when already on the UI thread and is posted there
	 * otherwise.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateUsers(List<RestUser> users, int startPage) {
		if (users == null)
			return;
		// Page 0 replaces the list; any later page appends after the existing entries.
		if (startPage == 0)
			this.clear();
		int size = users.size();
		int pos = getItemCount();
		for (RestUser user : users)
			add(new Entry<RestUser>(user), false);
		notifyItemRangeInserted(pos, size);
		// The footer is removed before the check and re-added after it, so it always ends up after
		// the newest users. Example: with currentPage 0, loadNext asks for page 1; 12 results set
		// hasMore, add the footer and raise currentPage to 1. With 7 results there is no footer
		// and currentPage stays 0.
		removeFooter();
		hasMore = users.size() >= 12;
		if (hasMore)
			addFooter();
		// Page 0 never advances currentPage, so the first loadNext after it requests page 1.
		if (hasMore && startPage > 0)
			this.currentPage += 1;
		notifyDataLoaded(0, startPage, size);
	}
	
	@Override
	public UserItemView onCreateItemView(ViewGroup parent, int viewType) {
		// The item and footer types each get their own view; any other type, including -1, yields
		// null.
		if(viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
			UserItemView itemView = UserItemView_.build(context);
			itemView.setConversation(this.conversation);
			return itemView;
		} else if(viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
			return UserLoadingFooter_.build(context);
		}
		return null;
	}

	/**
	 * Binds as a plain list, without the loaded notification that conversation binds send.
	 */
	public void bindUsers(List<RestUser> users) {
		bindUsers(users, false);
	}
	
}
