/*
 * A row in the list of downloaded episodes that shows the poster, titles, air date and file size.
 * Tapping it plays the local file, and swiping it away deletes that file. The tap starts the video
 * player with a file URI, the episode's subtitles from its own directory and casting disabled. A
 * swipe removes the entry from the adapter, deletes the episode's folder under the app's external
 * "episodes" directory and shows a toast. Pull-to-refresh on the adapter is off while a drag is in
 * progress and turns back on when the drag ends.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.cast.MediaInfo;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.activity.VideoPlayerActivity_;
import com.lantatia.tvshowtime.adapter.OfflineAdapter;
import com.lantatia.tvshowtime.helper.SwipeDismissTouchListener;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.OfflineEpisode;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adp_offline_episode)
public class OfflineItemView extends TZView {

    /**
     * Set by casting the constructor's context, so this view must be built with a MainActivity
     * context or the constructor throws ClassCastException.
     */
    MainActivity activity;
    @ViewById
    TextView showTitle;
    @ViewById
    TextView episodeNumber;
    @ViewById
    TextView episodeTitle;
    @ViewById
    TextView episodeDate;
    @ViewById
    TextView episodeSize;
    @ViewById
    ImageView showPoster;
    @ViewById
    View offlineItem;
    /**
     * Kept for reference; the listeners below use the captured parameter rather than this field.
     */
    private OfflineAdapter adapter;

    public OfflineItemView(Context context) {
        super(context);
        activity = (MainActivity) context;
    }

    public void bind(final OfflineAdapter adapter, final OfflineEpisode episode) {
        this.adapter = adapter;
        // The same placeholder shows while the poster loads and if loading fails, and dontAnimate
        // skips the fade when the image arrives.
        Glide.with(activity).load(episode.getPoster()).error(R.drawable.show_placeholder).placeholder(R.drawable.show_placeholder).centerCrop().dontAnimate().into(showPoster);
        showTitle.setText(episode.getShowName());
        episodeNumber.setText(episode.getShortNumber(getContext()));
        episodeTitle.setText(episode.getName());
        episodeDate.setText(episode.getAirDate());
        // Bytes divided by 1048576 (1024 × 1024) truncate to whole MiB: 157286400 bytes gives 150,
        // and a file under 1 MiB shows 0.
        int mb = (int) (episode.getSize().longValue() / 1048576);
        episodeSize.setText(getContext().getString(R.string.str_size, mb));
        // On Android a disabled view does not deliver click or touch-listener events, so a seen
        // episode can't be started from this row.
        offlineItem.setEnabled(!episode.getSeen());
        offlineItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RestEpisode ep = episode.getEpisode();
                MediaInfo mi = ep.toMediaInfo(getContext());
                // Passed as null when getUser() returns null.
                String subtitleLang = app.getUser() != null ? app.getUser().getDefaultSubtitleLanguage() : null;
                // Plays from the local file URI with cast turned off; startForResult uses request
                // code 10, so the activity receives the result in onActivityResult with that code.
                VideoPlayerActivity_.intent(activity).url(Uri.fromFile(new File(episode.getFile())).toString()).episodeId(ep.getId()).mediaInfo(RestEpisode.fromMediaInfo(mi))
                        .subtitles(ep.getSubtitlesBundle(getContext(), episode.getEpisodeDir(getContext()))).shouldStart(true)
                        .disableCast(true).subtitleLang(subtitleLang).startForResult(10);
            }
        });
        offlineItem.setOnTouchListener(new SwipeDismissTouchListener(offlineItem, new ArrayList<View>(), null, null, null, new SwipeDismissTouchListener.DismissCallbacks() {
            @Override
            public boolean canDismiss(Object o) {
                return true;
            }

            @Override
            public void onDismiss(View view, Object token, boolean isLeftSwipe, boolean isRightSwipe, boolean isFromUser) {
                // The listener also reports a plain tap, with neither side set; only a swipe removes.
                if (!isLeftSwipe && !isRightSwipe)
                    return;
                // The adapter is updated before anything is deleted, so the row disappears at
                // once; then the folder named after the episode id is removed from external
                // storage.
                adapter.remove(episode);
                adapter.notifyDataSetChanged();
                File episodes = getContext().getExternalFilesDir("episodes");
                File dir = new File(episodes, String.valueOf(episode.getId()));
                TZUtils.deleteRecursive(dir);
                TZUtils.showToast(getContext(), getContext().getString(R.string.str_episode_removed, episode.getName()));
            }

            @Override
            public void startDrag() {
                // Pull-to-refresh stays off for as long as a drag lasts; endDrag must follow to
                // turn it back on.
                adapter.setPTRenabled(false);
            }

            @Override
            public void endDrag() {
                adapter.setPTRenabled(true);
            }
        }, true, false, false));
    }
}
