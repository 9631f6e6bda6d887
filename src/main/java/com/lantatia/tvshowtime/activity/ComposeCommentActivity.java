package com.lantatia.tvshowtime.activity;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.KComposeCommentPreviewFragment_;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

/**
 * Writes a comment on one episode. The episode is handed over through Holder, and the sync extra
 * is the id Holder returned for it.
 */
@EActivity(R.layout.activity_tz)
public class ComposeCommentActivity extends ComposeActivity {

    @InstanceState
    @Extra
    public Integer showId;
    @InstanceState
    @Extra
    public Integer episodeId;
    @Extra
    public int sync = 0;
    public RestEpisode episode;

    @AfterInject
    public void init() {
        // Read once: null when sync is not the latest id handed out by setEpisode.
        episode = Holder.INSTANCE.getEpisode(sync);
        setScreenName("/episode/%d/comment", episodeId);
    }

    /**
     * Without a handed-over episode (e.g. after recreation) no fragment is loaded, and a restored
     * one stays in place.
     */
    @Override
    public void load() {
        if (episode != null)
            loadFragment(KComposeCommentPreviewFragment_.builder().showId(showId).episodeId(episodeId).episode(episode).build(), false);
    }

    /**
     * Hands an episode to the next activity by sync number. The episode is cleared on every read,
     * so only the first matching read gets it.
     */
    public enum Holder {
        INSTANCE;
        private int sync = 0;
        private RestEpisode episode;

        public RestEpisode getEpisode(int sync) {
            RestEpisode episode = sync == this.sync ? this.episode : null;
            this.episode = null;
            return episode;
        }

        /**
         * Returns the new counter to pass as the sync extra.
         */
        public int setEpisode(RestEpisode episode) {
            this.episode = episode;
            return ++this.sync;
        }
    }
}
