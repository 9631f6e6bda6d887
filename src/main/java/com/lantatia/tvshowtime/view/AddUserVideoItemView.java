/*
 * List item that lets the user start a video reaction for an episode. The episode comes from
 * setEpisode, and tapping the add button opens the compose screen for it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ComposeVideoReactionActivity;
import com.lantatia.tvshowtime.activity.ComposeVideoReactionActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.UserVideosAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_add_user_video)
public class AddUserVideoItemView extends UserVideoItemView {

    private RestEpisode episode;

    public AddUserVideoItemView(Context context) {
        super(context);
    }

    public AddUserVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddUserVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binds nothing, since this item shows no entry data.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, UserVideosAdapter.Entry data) {

    }

    public void setEpisode(RestEpisode episode) {
        this.episode = episode;
    }

    @Click
    void btAddVideo() {
        // A tap before setEpisode has been called is ignored.
        if (episode == null)
            return;
        // The episode is handed over through a shared holder, and the int it returns is passed in
        // the intent as sync, together with the show and episode ids.
        int sync = ComposeVideoReactionActivity.Holder.INSTANCE.setEpisode(episode);
        ComposeVideoReactionActivity_.intent(getContext()).showId(episode.getShow().getId()).episodeId(episode.getId()).sync(sync).start();
    }
}
