/*
 * Lays out an episode's filtered emotions as equal-width rows across the screen, with each item
 * view bound to the episode. bind fills the rows and computes the shared layout params that
 * onCreateItemView applies to every new view. reset clears the vote on the emotion that matches
 * the episode's chosen one.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.view.EmotionItemView;
import com.lantatia.tvshowtime.view.EmotionItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class EmotionsAdapter extends
	TZRecyclerAdapter<RestEmotion, EmotionItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    private RestEpisode episode;
    private ViewGroup.LayoutParams layoutParams;

    @Override
    protected EmotionItemView onCreateItemView(ViewGroup parent, int viewType) {
	EmotionItemView itemView = EmotionItemView_.build(context);
	// The width comes from the params computed in the latest bind, so bind needs to run before
	// views are created.
	itemView.setLayoutParams(layoutParams);
	itemView.bind(episode);
	return itemView;
    }

    public void bind(RestEpisode episode) {
	this.episode = episode;
	clear();
	addAll(episode.getFilteredEmotions());
	int margin = app.getResources().getDimensionPixelSize(
		R.dimen.big_item_spacing);
	// Screen width minus both margins, split evenly. A 1080 px screen, 32 px margin and 4 emotions
	// give (1080 - 64) / 4 = 254 px. Zero emotions uses a divisor of one.
	int width = (UiUtils.Companion.getScreenWidth(app) - margin * 2)
		/ Math.max(1, getItemCount());
	layoutParams = new ViewGroup.LayoutParams(width,
		ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void reset() {
	super.reset();
	// Only the row whose id equals the episode's emotion id is unvoted, and then every row is
	// redrawn.
	for (int i = 0; i < getItemCount(); i++) {
	    RestEmotion emotion = getItem(i);
	    if (episode.getEmotion() != null
		    && episode.getEmotion().getId() == emotion.getId()) {
		emotion.unvote();
	    }
	}
	notifyDataSetChanged();
    }

}
