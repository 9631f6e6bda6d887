/*
 * List row for one show, showing its poster, its name, its latest aired and last watched episodes,
 * and opening that show's screen on tap. bind stores the show and redraws the row. initViews also
 * runs once the child views are looked up after inflation, when the show may still be null, so the
 * row stays hidden until bind supplies one.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_my_show)
public class MyShowsListItemView extends TZView {

	@ViewById
	TextView showLastAired, showName, showLastWatched;
	@ViewById
	ImageView showPoster;

	RestShow show;

	public MyShowsListItemView(Context context) {
		super(context);
	}

	public void bind(RestShow show) {
		this.show = show;
		initViews();
	}

	@AfterViews
	void initViews() {
		// An unbound row is GONE, so it takes no space in the list.
		if (show == null) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			// All images and the poster must be non-null here, and the image is only shrunk to the
			// dimen size, never enlarged.
			Picasso.with(getContext()).load(show.getAllImages().getPoster().getBig())
					.resizeDimen(R.dimen.content_show_cover_width, R.dimen.content_show_cover_height).onlyScaleDown()
					.placeholder(R.drawable.show_placeholder).into(showPoster);
			showName.setText(show.getName());

			RestEpisode last_aired = show.getLastAired();
			RestEpisode last_seen = show.getLastSeen();

			// Each label defaults to the no-episode text. With an episode, the season text is
			// joined to the episode text, for example season 2 then episode 5, and the result is
			// placed into the aired or seen format string.
			String last_aired_str = getContext().getString(R.string.no_show_latest_aired_episode);
			if (last_aired != null) {
				last_aired_str = getContext().getString(R.string.content_show_latest_season, last_aired.getSeasonNumber()) + getContext().getString(R.string.content_show_latest_episode, last_aired.getNumber());
			}
			showLastAired.setText(String.format(getContext().getString(R.string.content_show_latest_aired), last_aired_str));
			String last_seen_str = getContext().getString(R.string.no_show_latest_aired_episode);
			if (last_seen != null) {
				last_seen_str = getContext().getString(R.string.content_show_latest_season, last_seen.getSeasonNumber()) + getContext().getString(R.string.content_show_latest_episode, last_seen.getNumber());
			}
			showLastWatched.setText(String.format(getContext().getString(R.string.content_show_last_seen), last_seen_str));

			// The listener reads the show field at click time, so a later bind changes which show
			// opens.
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ShowActivity_.intent(getContext()).showId(show.getId()).start();
				}
			});
		}
	}
}
