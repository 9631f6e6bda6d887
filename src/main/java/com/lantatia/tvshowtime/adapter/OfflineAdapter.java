/*
 * Lists episodes stored on the device for offline use. load scans the app's external "episodes"
 * directory, which holds one folder per show, reads every .json file there into an OfflineEpisode
 * and passes the list to updateEpisodes. The @Background and @UiThread annotations run load off
 * the main thread and updateEpisodes on it. The base class's loading, loaded and error
 * notifications bracket each run. bind must be called with the owning fragment before
 * setPTRenabled, which forwards to it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.OfflineFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.OfflineEpisode;
import com.lantatia.tvshowtime.view.OfflineItemView;
import com.lantatia.tvshowtime.view.OfflineItemView_;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class OfflineAdapter extends TZArrayAdapter<OfflineEpisode> {
    @App
    TVShowTimeApplication app;

    private OfflineFragment fragment;

    public OfflineAdapter(Context context) {
        super(context);
    }

    public void bind(OfflineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfflineItemView layout = null;
        if (convertView == null) {
            layout = OfflineItemView_.build(getContext());
        } else
            layout = (OfflineItemView) convertView;

        layout.bind(this, getItem(position));
        return layout;
    }

    @Background
    public void load(int page) {
        // A call made while a scan is already in progress is ignored.
        if (!isLoading()) {
            notifyDataLoading(0, page);
            try {
                File[] files = getContext().getExternalFilesDir("episodes").listFiles();
                // listFiles returns null when the directory is absent or unreadable; an empty list
                // is still posted so the load finishes with zero items.
                if (files == null)
                    updateEpisodes(new ArrayList<OfflineEpisode>(), page);
                else {
                    List<OfflineEpisode> episodes = new ArrayList<>();
                    for (File show : files) {
                        File[] show_episodes = show.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                return name.endsWith(".json");
                            }
                        });
                        // Every episode on disk is read on each call, whatever the page; e.g. two
                        // show folders holding three and one .json files give four episodes, and
                        // notifyDataLoaded then reports 4.
                        for (File episode : show_episodes) {
                            episodes.add(OfflineEpisode.fromJSON(TZUtils.getStringFromFile(episode.getPath())));
                        }
                    }
                    updateEpisodes(episodes, page);
                }
            } catch (Exception e) {
                notifyDataError(0, page, 0, e);
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateEpisodes(List<OfflineEpisode> episodes, int page) {
        if (episodes != null) {
            // Only page 0 clears the existing rows; later pages append to what is already shown.
            if (page == 0)
                clear();
            addAll(episodes);
            notifyDataSetChanged();
            notifyDataLoaded(0, page, episodes.size());
        }
    }

    public void setPTRenabled(boolean enabled) {
        fragment.setPTRenabled(enabled);
    }
}
