/*
 * Backs a list of an episode's screencaps in which each row is a selectable image. bind must be
 * called first, to set the fragment and the show and episode ids that load uses. load fetches the
 * episode from the REST client in the background. updateScreencaps then runs on the UI thread,
 * replaces all items with the episode's screencaps and hands its stickers to the hosting
 * CaptionableImagesActivity when there is one. Listeners hear about loading, loaded and error
 * through the inherited notifyData calls.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity;
import com.lantatia.tvshowtime.fragment.ScreencapsTabFragment;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestScreencap;
import com.lantatia.tvshowtime.rest.RestSticker;
import com.lantatia.tvshowtime.view.CaptionableImageItemView;
import com.lantatia.tvshowtime.view.CaptionableImageItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class ScreencapsAdapter extends CaptionableImagesAdapter<RestScreencap> {

	@App
    public TVShowTimeApplication app;
    @RootContext
    public CaptionableImagesActivity captionableImagesActivity;
    private Integer show_id;
    private Integer episode_id;
    private ScreencapsTabFragment fragment;

    public ScreencapsAdapter(Context context) {
        super(context);
    }

    public void bind(ScreencapsTabFragment fragment, Integer show_id, Integer episode_id) {
        this.fragment = fragment;
        this.show_id = show_id;
        this.episode_id = episode_id;
    }

    @Override
    public int getScrollPosition(int position, int currentPage) {
        // Scroll positions map one to one onto item positions, and the page is ignored.
        return position;
    }

    @Override
    public String getIndicatorForPosition(int position, int currentPage) {
        RestScreencap screencap = getItem(position);
        int timestamp = screencap.getTimestamp();
        // Splits the timestamp by 60 into two zero-padded fields. For example, 125 gives 02:05,
        // and 3725 gives 62:05, because the first field never rolls over.
        return String.format("%1$02d:%2$02d", timestamp / 60, timestamp % 60);
    }

    @Override
    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            RestScreencap screencap = getItem(i);
            // Null items and unselected items are skipped.
            if (screencap == null || !screencap.isSelected())
                continue;
            count++;
        }

        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaptionableImageItemView captionableImageItemView;
        // A recycled row is reused when one is given, and it must then be a
        // CaptionableImageItemView or the cast fails.
        if (convertView == null) {
            captionableImageItemView = CaptionableImageItemView_.build(getContext());
        } else {
            captionableImageItemView = (CaptionableImageItemView) convertView;
        }
        RestCaptionableImage captionableImage = getItem(position);
        // The last argument tells the row whether it sits inside a CaptionableImagesActivity.
        captionableImageItemView.bind(fragment, position, captionableImage, captionableImagesActivity != null);
        return captionableImageItemView;
    }

	@Background
	public void load(int page) {
		// If a load is already running, this call returns without sending a request.
		if (isLoading())
			return;
		notifyDataLoading(0, page);

		try {
			ResponseEntity<RestEpisode> episodeRes = app.getRestClient().getEpisodeScreencaps(show_id, episode_id);
			// Any status other than OK is reported as an error without an exception.
			if (episodeRes.getStatusCode() == HttpStatus.OK) {
				// The request fetches every screencap for the episode at once, so page only labels
				// the notifications.
				updateScreencaps(episodeRes.getBody().getScreencaps(), episodeRes.getBody().getStickers(), page);
			} else {
				notifyDataError(0, page, 0, null);
			}
		} catch (Exception e) {
			notifyDataError(0, page, 0, e);
		}

	}

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateScreencaps(List<RestScreencap> screencaps, List<RestSticker> stickers, int currentPage) {
        // A null list leaves the items unchanged but still reports a finished load with zero
        // items.
        if (screencaps == null) {
            notifyDataLoaded(0, currentPage, 0);
            return;
        }
        // Every load replaces the full list, whatever the page.
        clear();
        addAll(screencaps);
        notifyDataSetChanged();
        notifyDataLoaded(0, currentPage, screencaps.size());
        // Stickers are delivered only when the adapter is hosted in a CaptionableImagesActivity.
        if (captionableImagesActivity != null) {
            this.captionableImagesActivity.setStickers(stickers);
        }
    }
}
