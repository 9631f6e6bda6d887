/*
 * Shows the comment section for a complete episode and a button that opens the comment composer.
 * bind hands the episode to the embedded CommentsView and switches between the list and an empty
 * message by comment count. btComment stores the episode in the composer's holder and passes the
 * returned id along with the show and episode ids.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ComposeCommentActivity;
import com.lantatia.tvshowtime.activity.ComposeCommentActivity_;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_episode_react)
public class EpisodeReactView extends EpisodeItemView {
	
	@ViewById
	View episodeReact;
	@ViewById
	CommentsView commentsView;
	@ViewById
	View emptyList;

	public EpisodeReactView(Context context) {
		super(context);
	}

	public EpisodeReactView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EpisodeReactView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void bind(TZRecyclerAdapter adapter, int position, EpisodeAdapter.Entry item) {
		super.bind(adapter, position, item);
		// Anything short of a complete episode hides the whole section.
		if (episode != null && episode.isComplete()) {
			commentsView.bind(episode);
			episodeReact.setVisibility(View.VISIBLE);

			// Exactly zero comments shows the empty message instead of the list, though the
			// comments view has still been bound.
			if (episode.getNbComments() == 0) {
				emptyList.setVisibility(View.VISIBLE);
				commentsView.setVisibility(View.GONE);
			} else {
				commentsView.setVisibility(View.VISIBLE);
				emptyList.setVisibility(View.GONE);
			}
		} else {
			episodeReact.setVisibility(View.GONE);
		}
	}

	@Click
	void btComment() {
		// Ignored until an episode has been bound.
		if (episode == null)
			return;
		int id = ComposeCommentActivity.Holder.INSTANCE.setEpisode(episode);
		ComposeCommentActivity_.intent(getContext()).showId(episode.getShow().getId()).episodeId(episode.getId()).sync(id).startForResult(8);
	}

}
