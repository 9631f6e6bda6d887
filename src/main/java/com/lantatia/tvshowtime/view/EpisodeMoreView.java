/*
 * Shows an IMDb link for an episode row. After the superclass bind, the more block stays hidden
 * unless the episode is present, complete and has a non-empty IMDb id. A tap builds a VIEW intent
 * from the imdb_intent format and opens it if some app can handle it. Otherwise it opens the
 * imdb_link page in WebViewActivity, titled with the episode name.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_episode_more)
public class EpisodeMoreView extends EpisodeItemView {

	@ViewById
	View more;
	@ViewById
	View imdb;
	@ViewById
	TextView imdbLink;
	
	public EpisodeMoreView(Context context) {
		super(context);
	}

	public EpisodeMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EpisodeMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void bind(final TZRecyclerAdapter adapter, int position, final EpisodeAdapter.Entry entry) {
		super.bind(adapter, position, entry);
		// Checks the episode field that the superclass bind has just set.
		if (episode == null || !episode.isComplete()) {
			more.setVisibility(View.GONE);
			return;
		}
		final String imdbID = episode.getImdb_id(); 
		if (StringUtils.isNullOrEmpty(imdbID)) {
			more.setVisibility(View.GONE);
			return;
		}
		imdb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(String.format(getResources().getString(R.string.imdb_intent), imdbID)));
				// Checking first avoids calling startActivity for an intent with no handler.
				if (TZIntent.canHandleIntent(getContext(), intent)) {
					getContext().startActivity(intent);					
				} else {
					WebViewActivity_.intent(getContext()).url(String.format(getResources().getString(R.string.imdb_link), imdbID))
						.title(episode.getName()).start();
				}
			}
		});
		// Shown explicitly because a recycled row may have been hidden by an earlier bind.
		more.setVisibility(View.VISIBLE);
	}
}
