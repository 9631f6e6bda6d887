/*
 * Shows the stickers of one episode. bind sets the show and episode ids. load fetches the
 * episode's screencaps in the background. updateStickers then adds the stickers on the main thread
 * and reports the result through the inherited load listeners.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.rest.RestSticker;
import com.lantatia.tvshowtime.view.StickerImageItemView;
import com.lantatia.tvshowtime.view.StickerImageItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class StickersSelectorAdapter extends
		TZRecyclerAdapter<RestSticker, StickerImageItemView> {
	@App
	public TVShowTimeApplication app;
	private Integer show_id, episode_id;

	public void bind(Integer show_id, Integer episode_id) {
		this.show_id = show_id;
		this.episode_id = episode_id;
	}

	@Background
	public void load(int page) {
		if (isLoading())
			return;

		int type = 0;
		notifyDataLoading(type, page);
		try {
			// The request depends only on the bound ids, not on page. Page only decides clearing
			// and what the listeners are told.
			ResponseEntity<RestEpisode> episode = app.getRestClient()
					.getEpisodeScreencaps(show_id, episode_id);
			// Any status other than 200 is reported as an error with no exception attached.
			if (episode.getStatusCode() == HttpStatus.OK)
				updateStickers(episode.getBody().getStickers(), page);
			else
				notifyDataError(type, page, 0, null);
		} catch (Exception e) {
			notifyDataError(type, page, 0, e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateStickers(List<RestSticker> stickers, int page) {
		// A missing sticker list still ends loading, reported as zero items.
		if (stickers == null) {
			notifyDataLoaded(0, page, 0);
			return;
		}

		if (page == 0)
			clear();

		// Read before addAll, so it is the index where the new stickers begin; on page 0 it is 0
		// after clearing.
		int itemCount = getItemCount();
		addAll(stickers);
		this.notifyItemInserted(itemCount);
		notifyDataLoaded(0, page, stickers.size());
	}

	@Override
	public StickerImageItemView onCreateItemView(ViewGroup parent, int viewType) {
		return StickerImageItemView_.build(context);
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

}
