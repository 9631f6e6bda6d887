/*
 * Fills a list with news items. load fetches a page of the community or friends feed off the UI
 * thread, updateNews adds the items on the UI thread, and getView picks a row view for each item
 * by its kind. The fragment set by bind chooses the feed and is passed to several row views, so
 * bind must come before load or getView. The stories set follows the list through the clear and
 * add overrides, so a story already shown is skipped when a later page repeats it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.NewsTabFragment;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.view.FeedCommentItemView;
import com.lantatia.tvshowtime.view.FeedCommentItemView_;
import com.lantatia.tvshowtime.view.StoryAddedFriendItemView;
import com.lantatia.tvshowtime.view.StoryAddedFriendItemView_;
import com.lantatia.tvshowtime.view.StoryBaseItemView;
import com.lantatia.tvshowtime.view.StoryBaseItemView_;
import com.lantatia.tvshowtime.view.StoryCommunityPublishedArticleItemView;
import com.lantatia.tvshowtime.view.StoryCommunityPublishedArticleItemView_;
import com.lantatia.tvshowtime.view.StoryImageVideoItemView;
import com.lantatia.tvshowtime.view.StoryImageVideoItemView_;
import com.lantatia.tvshowtime.view.StoryScreencapItemView;
import com.lantatia.tvshowtime.view.StoryScreencapItemView_;
import com.lantatia.tvshowtime.view.StorySubjectItemView;
import com.lantatia.tvshowtime.view.StorySubjectItemView_;
import com.lantatia.tvshowtime.view.StoryWatchedEpisodeItemView;
import com.lantatia.tvshowtime.view.StoryWatchedEpisodeItemView_;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;

@EBean
public class NewsAdapter extends TZArrayAdapter<RestEntityObject> {

	public final static String TAG = NewsAdapter.class.getSimpleName();
	/**
	 * Set by bind; load reads isAll and isFriends from it, and the comment, article, meme and
	 * image/video rows receive it when bound.
	 */
	private NewsTabFragment fragment;
	/**
	 * Passed unchanged to every row view's bind; null until setViewContext is called.
	 */
	private String viewContext;
	// ids of the items already added, used to skip duplicate stories
	private HashSet<String> stories = new HashSet<String>();

	@App
	TVShowTimeApplication app;
	@RootContext
	Context context;

	public NewsAdapter(Context context) {
		super(context);
	}

	public void bind(NewsTabFragment fragment) {
		this.fragment = fragment;
	}

	public void setViewContext(String context) {
		this.viewContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		RestEntityObject item = getItem(position);
		// A RestComment gets the comment row only if it is a comment or a video clip; any other
		// item that is not a RestStory falls through to the empty layout at the end.
		if (item instanceof RestComment && (item.isComment() || ((RestComment) item).isVideoClip())) {
			FeedCommentItemView itemView;
			// A recycled view is reused only when it is already the needed class, because the list
			// may hand over a row of another kind; otherwise a new one is built with
			// build(context).
			if (convertView == null || !(convertView instanceof FeedCommentItemView))
				itemView = FeedCommentItemView_.build(context);
			else
				itemView = (FeedCommentItemView) convertView;
			itemView.bind(fragment, (RestComment) item, false, viewContext);
			view = itemView;
		} else if (item instanceof RestStory) {
			RestStory story = (RestStory) item;
			if (story.isCommunityPublishedArticle()) {
				StoryCommunityPublishedArticleItemView itemView;
				if (convertView == null || !(convertView instanceof StoryCommunityPublishedArticleItemView))
					itemView = StoryCommunityPublishedArticleItemView_.build(context);
				else
					itemView = (StoryCommunityPublishedArticleItemView) convertView;
				itemView.bind(fragment, story, viewContext);
				view = itemView;
			} else if (story.isCreatedMeme()) {
				StoryScreencapItemView itemView;
				if (convertView == null || !(convertView instanceof StoryScreencapItemView))
					itemView = StoryScreencapItemView_.build(context);
				else
					itemView = (StoryScreencapItemView) convertView;
				itemView.bind(fragment, story, viewContext);
				view = itemView;
			} else if (story.hasVideo()) {
				StoryImageVideoItemView itemView;
				if (convertView == null || !(convertView instanceof StoryImageVideoItemView))
					itemView = StoryImageVideoItemView_.build(context);
				else
					itemView = (StoryImageVideoItemView) convertView;
				itemView.bind(fragment, story, viewContext);
				view = itemView;
			} else if (story.hasImage()) {
				StoryImageVideoItemView itemView;
				if (convertView == null || !(convertView instanceof StoryImageVideoItemView))
					itemView = StoryImageVideoItemView_.build(context);
				else
					itemView = (StoryImageVideoItemView) convertView;
				itemView.bind(fragment, story, viewContext);
				view = itemView;
			} else if (story.isComment()) {
				StorySubjectItemView itemView;
				if (convertView == null || !(convertView instanceof StorySubjectItemView))
					itemView = StorySubjectItemView_.build(context);
				else
					itemView = (StorySubjectItemView) convertView;
				itemView.bind(story, viewContext);
				view = itemView;
			} else if (story.isFollowedShow()) {
				StorySubjectItemView itemView;
				if (convertView == null || !(convertView instanceof StorySubjectItemView))
					itemView = StorySubjectItemView_.build(context);
				else
					itemView = (StorySubjectItemView) convertView;
				itemView.bind(story, viewContext);
				view = itemView;
			} else if (story.isBecameFriends()) {
				StoryAddedFriendItemView itemView;
				if (convertView == null || !(convertView instanceof StoryAddedFriendItemView))
					itemView = StoryAddedFriendItemView_.build(context);
				else
					itemView = (StoryAddedFriendItemView) convertView;
				itemView.bind(story, viewContext);
				view = itemView;
			} else if (story.isWatchedEpisode()) {
				StoryWatchedEpisodeItemView itemView;
				if (convertView == null || !(convertView instanceof StoryWatchedEpisodeItemView))
					itemView = StoryWatchedEpisodeItemView_.build(context);
				else
					itemView = (StoryWatchedEpisodeItemView) convertView;
				itemView.bind(story, viewContext);
				view = itemView;
			} else if (!story.getSubjects().isEmpty()) {
				StorySubjectItemView itemView;
				if (convertView == null || !(convertView instanceof StorySubjectItemView))
					itemView = StorySubjectItemView_.build(context);
				else
					itemView = (StorySubjectItemView) convertView;
				itemView.bind(story, viewContext);
				view = itemView;
			} else {
				StoryBaseItemView itemView;
				if (convertView == null || !(convertView instanceof StoryBaseItemView))
					itemView = StoryBaseItemView_.build(context);
				else
					itemView = (StoryBaseItemView) convertView;
				itemView.bind(story, viewContext);
				view = itemView;
			}
		} else {
			// Items of no known kind get an empty layout, so getView never returns null.
			view = new LinearLayout(getContext());
		}
		return view;
	}

	@Background
	public void load(int page) {
		if (!isLoading()) {
			notifyDataLoading(0, page);
			try {
				List<RestEntityObject> data = null;
				// data stays null when the fragment is neither the community (all) nor the friends
				// tab. updateNews then leaves the list unchanged.
				if (fragment.isAll()) {
					data = app.getRestClient().getCommunityFeed(app.getUserId(), page, 10);
				} else if (fragment.isFriends()) {
					// The friends feed result is copied into a new ArrayList of RestEntityObject
					// so it can be held in data.
					data = new ArrayList<RestEntityObject>(app.getRestClient().getFriendsFeed(app.getUserId(), page, 10));
				}
				updateNews(data, page);
			} catch (Exception e) {
				notifyDataError(0, page, 0, e);
			}
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	void updateNews(List<RestEntityObject> data, int page) {
		if (data != null) {
			if (page == 0) {
				clear();
			}
			for (RestEntityObject item : data) {
				if (item != null) {
					// Only stories are checked for duplicates; comments and other items are always
					// added. Example: page 1 returns 10 stories, 2 of them already listed, so 8
					// are added.
					if (item instanceof RestStory) {
						if (!stories.contains(getId(item)))
							add(item);
					} else {
						add(item);
					}
				}
			}
			notifyDataSetChanged();
			// Reports the fetched size, nulls and duplicates included, so the example above
			// reports 10 though 8 rows were added.
			notifyDataLoaded(0, page, data.size());
		}
	}

	@Override
	public void clear() {
		super.clear();
		stories.clear();
	}

	@Override
	public void add(RestEntityObject item) {
		super.add(item);
		stories.add(getId(item));
	}

	/**
	 * Stories and comments carry their own ids; other items have none (null).
	 */
	private static String getId(RestEntityObject item) {
		if (item instanceof RestStory)
			return ((RestStory) item).getId();
		if (item instanceof RestComment)
			return ((RestComment) item).getId();
		return null;
	}

}
