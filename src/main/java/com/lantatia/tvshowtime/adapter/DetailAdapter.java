/*
 * Backs a detail screen for one comment, article or poll. A bind overload clears the list and lays
 * out a header row at position 0, a shared likes row at 1 and a "previous" paging row at 2, with
 * replies or comments below them. load picks the comment, article or poll request by whichever id
 * was bound, checked in that order. The background loaders fetch pages of ten and hand them to
 * updateComments on the UI thread, which drops hidden comments and blocked users and decides
 * whether the previous row stays. Bus events for comments and likes patch the list and counters in
 * place; registration in init is undone in onDestroy.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.fragment.DetailFragment;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestObject;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.view.ArticleItemView;
import com.lantatia.tvshowtime.view.ArticleItemView_;
import com.lantatia.tvshowtime.view.CommentItemView;
import com.lantatia.tvshowtime.view.CommentItemView_;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.LikesItemView_;
import com.lantatia.tvshowtime.view.PollItemView;
import com.lantatia.tvshowtime.view.PollItemView_;
import com.lantatia.tvshowtime.view.PreviousItemView_;
import com.lantatia.tvshowtime.view.QuizItemView_;
import com.lantatia.tvshowtime.view.ReplyItemView;
import com.lantatia.tvshowtime.view.ReplyItemView_;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class DetailAdapter extends
		TZSwipeRecyclerAdapter<Entry<RestEntityObject>, EntityObjectItemView> {

	@App
	public TVShowTimeApplication app;
	@Bean
	public PrefsHelper prefsHelper;
	@EventBusGreenRobot
	public EventBus bus;

	/**
	 * Handed to each comment, article and poll header view when it is created, so it has to be
	 * bound before those rows are built or the views receive null.
	 */
	private DetailFragment fragment;

	/**
	 * Page counter for loadNextPage, which asks for currentPage + 1; only updateComments advances
	 * it, and reset sets it back to 0.
	 */
	private int currentPage = 0;
	/**
	 * True when the last page came back with at least 10 results, the page size every loader
	 * requests.
	 */
	private boolean hasMore = false;
	/**
	 * Forwarded to the article header view when it is created.
	 */
	private boolean auto_start = false;

	/**
	 * Ids of the bound item; load tries them in order comment, article, poll, so the first
	 * non-null one decides the request.
	 */
	private String comment_id;
	private String article_id;
	private String poll_id;

	/**
	 * Pick the comment endpoints: both set uses the episode calls, only show_id set uses the show
	 * calls.
	 */
	private Integer show_id;
	private Integer episode_id;

	private RestComment comment;
	private RestArticle article;
	private RestPoll poll;

	/**
	 * One likes row reused across binds; view type 6 maps to LikesItemView in onCreateItemView,
	 * and every bind puts it at position 1, which updateLikes relies on.
	 */
	private Entry<RestEntityObject> likes = new Entry<RestEntityObject>(
			Integer.valueOf(6));
	/**
	 * Paging row at position 2 after a bind; view type 7 maps to PreviousItemView, and its custom
	 * flag and click listener are rewritten by updateComments.
	 */
	private Entry<RestEntityObject> previous = new Entry<RestEntityObject>(
			Integer.valueOf(7));

	@AfterInject
	public void init() {
		// Registers onCommentEvent and onLikeEvent with the bus; onDestroy unregisters.
		bus.register(this);
	}

	/**
	 * A null comment keeps the existing rows but still overwrites show_id and episode_id.
	 * Otherwise the list becomes comment header, likes, previous, with the previous row showing no
	 * listener until a page arrives.
	 */
	public void bind(Integer show_id, Integer episode_id, RestComment comment) {
		this.show_id = show_id;
		this.episode_id = episode_id;
		this.comment = comment;
		if (comment != null) {
			comment_id = comment.getId();
			clear();
			add(new Entry<RestEntityObject>(comment, Entry.ITEM_VIEW_TYPE_COMMENT));
			likes.setData(comment);
			add(likes);
			previous.setCustomBool(true);
			previous.setOcl(null);
			add(previous);
		}
	}

	/**
	 * auto_start is stored even for a null article; the header row uses view type 13.
	 */
	public void bind(RestArticle article, boolean auto_start) {
		this.article = article;
		this.auto_start = auto_start;
		if (article != null) {
			article_id = article.getId();
			clear();
			add(new Entry<RestEntityObject>(article,
					Integer.valueOf(13)));
			likes.setData(article);
			add(likes);
			previous.setCustomBool(true);
			previous.setOcl(null);
			add(previous);
		}
	}

	public void bind(RestPoll poll) {
		this.poll = poll;
		if (poll != null) {
			poll_id = poll.getId();
			clear();
			add(new Entry<RestEntityObject>(poll, Entry.ITEM_VIEW_TYPE_POLL));
			likes.setData(poll);
			add(likes);
			previous.setCustomBool(true);
			previous.setOcl(null);
			add(previous);
		}
	}

	/**
	 * Only stores the fragment; views that already exist keep the one they were given.
	 */
	public void bind(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * Asks for the first 12 likes (offset 0, count 12), branching like loadComment. The article
	 * and poll branches are reached only when comment_id or show_id is null. A null list leaves
	 * the stored likes unchanged, and exceptions are printed and swallowed.
	 */
	@Background
	public void loadLikes() {
		try {
			if (comment_id != null && show_id != null && episode_id != null) {
				List<RestLike> likes = app.getRestClient()
						.getEpisodeCommentLikes(show_id, episode_id,
								comment_id, 0, 12);
				if (likes == null)
					return;
				comment.setLikes(likes);
				updateLikes();
			} else if (comment_id != null && show_id != null) {
				List<RestLike> likes = app.getRestClient()
						.getShowCommentLikes(show_id, comment_id, 0, 12);
				if (likes == null)
					return;
				comment.setLikes(likes);
				updateLikes();
			} else if (article != null) {
				List<RestLike> likes = app.getRestClient().getArticleLikes(
						article.getId(), app.getUserId(), 0, 12);
				if (likes == null)
					return;
				article.setLikes(likes);
				updateLikes();
			} else if (poll != null) {
				List<RestLike> likes = app.getRestClient().getPollLikes(
						poll.getId(), app.getUserId(), 0, 12);
				if (likes == null)
					return;
				poll.setLikes(likes);
				updateLikes();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * REUSE runs the body directly when already on the main thread; position 1 is the likes row
	 * that every bind lays out.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateLikes() {
		notifyItemChanged(1);
	}

	@Background
	public void loadPoll(final int page) {
		// Drops the call while a load is already running, so overlapping page requests for this
		// adapter are ignored.
		if (isLoading())
			return;
		notifyDataLoading(0, page);
		try {
			List<RestComment> results;
			results = app.getRestClient().getPollComments(poll_id,
					app.getUserId(), page, 10);
			updateComments(results, page);
		} catch (Exception e) {
			notifyDataError(0, page, 0, e);
		}
	}

	@Background
	public void loadArticle(final int page) {
		if (isLoading())
			return;
		notifyDataLoading(0, page);
		try {
			List<RestComment> results;
			results = app.getRestClient().getArticleComments(article_id,
					app.getUserId(), page, 10);
			updateComments(results, page);
		} catch (Exception e) {
			notifyDataError(0, page, 0, e);
		}
	}

	@Background
	public void loadComment(final int page) {
		if (isLoading())
			return;
		notifyDataLoading(0, page);
		try {
			List<RestComment> results = null;
			// When neither id combination matches, results stay null and updateComments returns
			// early without reporting a load.
			if (comment_id != null && show_id != null && episode_id != null)
				results = app.getRestClient().getEpisodeCommentReplies(show_id,
						episode_id, comment_id, app.getUserId(), page, 10);
			else if (comment_id != null && show_id != null)
				results = app.getRestClient().getShowCommentReplies(show_id,
						comment_id, app.getUserId(), page, 10);
			// Each reply gets the parent's show, episode and comment type, so its row carries the
			// same context as the parent.
			if (comment != null && results != null) {
				for (RestComment reply : results) {
					reply.setShow(comment.getShow());
					reply.setEpisode(comment.getEpisode());
					reply.setType(AppObjects.COMMENT.toString());
				}
			}
			updateComments(results, page);
		} catch (Exception e) {
			notifyDataError(0, page, 0, e);
		}
	}

	/**
	 * Wraps the comment in an entry of the default type; a deletion removes the matching entry and
	 * any other event adds it.
	 */
	private void addComment(@NonNull CommentEvent event,
			@NonNull RestComment comment) {
		Entry<RestEntityObject> item = new Entry<RestEntityObject>(comment);
		if (event.isDeleted())
			remove(item);
		else
			add(item);
	}

	/**
	 * Acts only on events whose target object has the bound item's type and id. For a comment it
	 * updates the parent's reply list; for an article or poll it moves the comment count by one
	 * and refreshes the header at 0. Any non-deleted event that gets past the two null checks then
	 * reports the current count, even if no branch matched.
	 */
	@Subscribe
	public void onCommentEvent(CommentEvent event) {
		RestComment comment = event.getComment();
		if (comment == null)
			return;
		RestObject object = comment.getObject();
		if (object == null)
			return;
		String cid = object.getId();
		String ctype = object.getType();
		if (AppObjects.COMMENT.toString().equals(ctype)
				&& this.comment != null) {
			if (!this.comment.getId().equals(cid))
				return;
			addComment(event, comment);
			if (event.isDeleted())
				this.comment.removeReply(app.getUserId(), comment);
			else
				this.comment.addReply(app.getUserId(), comment);

			notifyItemChanged(0);
		} else if (AppObjects.ARTICLE.toString().equals(ctype)
				&& article != null) {
			if (!article.getId().equals(cid))
				return;
			addComment(event, comment);
			// Example: deleting from an article with 5 comments gives 5 + (-1) = 4; the commented
			// flag is set only when adding and never cleared here.
			int nbComments = event.isDeleted() ? -1 : 1;
			article.setNbComments(article.getNbComments() + nbComments);
			if (nbComments > 0)
				article.setCommented(true);
			notifyItemChanged(0);
		} else if (AppObjects.POLL.toString().equals(ctype) && poll != null) {
			if (!poll.getId().equals(cid))
				return;
			addComment(event, comment);
			int nbComments = event.isDeleted() ? -1 : 1;
			poll.setNbComments(poll.getNbComments() + nbComments);
			if (nbComments > 0)
				poll.setCommented(true);
			notifyItemChanged(0);
		}
		if (!event.isDeleted())
			notifyDataLoaded(1, 0, getNbComments());
	}

	@Subscribe
	public void onLikeEvent(LikeEvent event) {
		// Every like event reloads likes, whatever item it refers to.
		loadLikes();
	}

	/**
	 * Counts every row whose entry carries data, including the header and likes rows, which bind
	 * gives data.
	 */
	public int getNbComments() {
		int count = 0;
		Entry<RestEntityObject> item;
		for (int i = 0; i < getItemCount(); i++) {
			item = getItem(i);
			if (item != null && item.getData() != null)
				count++;
		}
		return count;
	}

	public void loadNextPage() {
		load(currentPage + 1);
	}

	/**
	 * Does nothing when no item is bound.
	 */
	public void load(int page) {
		if (comment_id != null)
			loadComment(page);
		else if (article_id != null)
			loadArticle(page);
		else if (poll_id != null)
			loadPoll(page);
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so no events arrive during teardown.
		bus.unregister(this);
		super.onDestroy();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateComments(List<RestComment> results, int page) {
		Set<String> hiddenComments = prefsHelper.getHiddenComments();
		Set<String> blockedUsers = prefsHelper.getBlockedUsers();
		if (results == null)
			return;
		int size = results.size();
		// Example: starting at currentPage 0, page 1 returns 10 results, so hasMore is true and
		// currentPage becomes 1, and the next click loads page 2. If that page returns 4, hasMore
		// turns false and the previous row is removed.
		hasMore = size >= 10;
		if (hasMore && page > 0)
			currentPage++;
		previous.setCustomBool(true);
		// On click, the row's flag is cleared and row 2 redrawn before the next page is requested.
		previous.setOcl(hasMore ? new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				previous.setCustomBool(false);
				notifyItemChanged(2);
				loadNextPage();
			}
		} : null);
		// With no more pages the previous row is removed, so comment rows then start at index 2
		// instead of 3.
		if (hasMore)
			notifyItemChanged(2);
		else
			remove(previous);

		// New comments go below the header and likes rows, and below the
		// "previous" row while it is still shown
		Entry<RestEntityObject> item;
		int added = 0;
		for (RestEntityObject entity : results) {
			if (entity instanceof RestComment) {
				if (hiddenComments.contains(((RestComment) entity).getId()))
					continue;
				// The user id is compared as a string, because that is how the blocked-users set
				// stores it.
				if (blockedUsers.contains(String
						.valueOf(((RestComment) entity).getUser().getId())))
					continue;
				item = new Entry<RestEntityObject>(entity);
				// Entries already present, as judged by contains, are skipped, so the same comment
				// is not listed twice.
				if (contains(item))
					continue;
				add(!hasMore ? 2 : 3, item, false);
				added++;
			}
		}
		// All rows added in this pass are announced with one range notice from the insert index,
		// for example 3 rows from index 3 when hasMore is true.
		if (added > 0)
			notifyItemRangeInserted(hasMore ? 3 : 2, added);

		// Reports the raw result count, including comments filtered out above.
		notifyDataLoaded(0, page, size);
	}

	@Override
	public void reset() {
		// Also clears the paging state, so the next load behaves like a first load.
		super.reset();
		currentPage = 0;
		hasMore = false;
	}

	@Override
	public EntityObjectItemView onCreateItemView(ViewGroup parent,
			int viewType) {
		if (viewType == 7)
			return PreviousItemView_.build(context);
		if (viewType == 6)
			return LikesItemView_.build(context);
		if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
			ReplyItemView view = ReplyItemView_.build(context);
			// Reply rows are tied to the bound parent, preferring the comment, then the article,
			// then the poll.
			view.bindParent((RestEntityObject) (comment == null ? (article == null ? poll
					: article)
					: comment));
			return view;
		}
		if (viewType == Entry.ITEM_VIEW_TYPE_QUIZ)
			return QuizItemView_.build(context);
		if (viewType == Entry.ITEM_VIEW_TYPE_COMMENT) {
			CommentItemView view = CommentItemView_.build(context);
			view.setFragment(fragment);
			return view;
		}
		if (viewType == Entry.ITEM_VIEW_TYPE_ARTICLE) {
			ArticleItemView view = ArticleItemView_.build(context);
			view.setAutoStart(auto_start);
			view.setFragment(fragment);
			return view;
		}
		if (viewType == Entry.ITEM_VIEW_TYPE_POLL) {
			PollItemView view = PollItemView_.build(context);
			view.setFragment(fragment);
			return view;
		}
		// An unmatched view type, including the -1 from getItemViewType, returns no view.
		return null;
	}

	@Override
	public void onBindViewHolder(
			TZViewHolder<Entry<RestEntityObject>, EntityObjectItemView> holder,
			int position) {
		super.onBindViewHolder(holder, position);
		try {
			// Exceptions thrown here are printed so that binding the row still completes.
			mItemManger.updateConvertView(holder.getView(), position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemViewType(int position) {
		Entry<RestEntityObject> entry = getItem(position);
		// A position without an entry maps to -1.
		return entry == null ? -1 : entry.getType();
	}
}
