/*
 * Builds one fragment per video for a swipeable pager, handing each fragment the show id, the
 * episode id and its video wrapped as a Parcel.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sbrukhanda.fragmentviewpager.adapters.FragmentStatePagerAdapter;
import com.lantatia.tvshowtime.fragment.UserVideoFragment_;
import com.lantatia.tvshowtime.model.RestUserVideo;

import java.util.List;

import org.parceler.Parcels;

public class UserVideosPagerAdapter
    extends FragmentStatePagerAdapter
{
    
    private int originalPosition = 0;
    private List<RestUserVideo> videos;
    private Integer showId;
    private Integer episodeId;

    public UserVideosPagerAdapter(final FragmentManager fm, int position, final Integer showId, final Integer episodeId,
                                  final List<RestUserVideo> videos) {
        super(fm);
        this.originalPosition = position;
        this.showId = showId;
        this.episodeId = episodeId;
        this.videos = videos;
    }

    /**
     * Reads the video at the pager position, so the list must not be null and the position must be
     * inside it.
     */
    @Override
    public Fragment instantiateFragment(int position) {
        return UserVideoFragment_.builder().showId(showId).episodeId(episodeId)
                .videoParcel(Parcels.wrap(videos.get(position))).build();
    }
    
    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an error.
        return videos != null ? videos.size() : 0;
    }
    
}
