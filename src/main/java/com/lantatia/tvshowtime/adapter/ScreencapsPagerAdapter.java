/*
 * Two-tab pager for picking an episode image. The first tab shows screencaps and is built with the
 * show and episode ids; the second shows fun images. Both tabs receive the episode as a parcel and
 * are bound to the same select fragment. pages holds the fragment for each tab. instantiateItem
 * swaps in whichever instance the FragmentManager actually attaches, so later title and scroll
 * calls reach the live fragment.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.CaptionableImagesSelectFragment;
import com.lantatia.tvshowtime.fragment.CaptionableImagesTabFragment;
import com.lantatia.tvshowtime.fragment.FunImagesTabFragment_;
import com.lantatia.tvshowtime.fragment.ScreencapsTabFragment_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.KTabItemView;
import com.lantatia.tvshowtime.view.KTabItemView_;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ScreencapsPagerAdapter extends FragmentPagerAdapter {

    private List<CaptionableImagesTabFragment> pages = new ArrayList<CaptionableImagesTabFragment>();
    private Context context;
    private CaptionableImagesSelectFragment captionableImagesSelectFragment;

    public ScreencapsPagerAdapter(FragmentManager fm, Context context, CaptionableImagesSelectFragment captionableImagesSelectFragment, Integer show_id,
                                  Integer episode_id, RestEpisode restEpisode) {
        super(fm);
        this.context = context;
        this.captionableImagesSelectFragment = captionableImagesSelectFragment;
        pages.clear();
        pages.add(ScreencapsTabFragment_.builder()
                .showId(show_id).episodeId(episode_id)
                .episodeParcel(Parcels.wrap(restEpisode)).build().bind(captionableImagesSelectFragment));
        pages.add(FunImagesTabFragment_.builder()
                .episodeParcel(Parcels.wrap(restEpisode)).build().bind(captionableImagesSelectFragment));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CaptionableImagesTabFragment page = (CaptionableImagesTabFragment) super.instantiateItem(container, position);
        // When the FragmentManager supplies a fragment other than the one built here, that
        // instance is given the select fragment and replaces the stored entry.
        if (page != pages.get(position)) {
            page.fragment = captionableImagesSelectFragment;
            pages.set(position, page);
        }
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each tab's title comes from its fragment, using this context.
        return pages.get(position).getTitle(context);
    }

    public View getTabView(int position) {
        // Builds a fresh tab view on every call, so position must be a valid tab index.
        KTabItemView tabItemView = KTabItemView_.build(context);
        tabItemView.bind(getPageTitle(position).toString());
        return tabItemView;
    }

    public void scrollToTop() {
        for (CaptionableImagesTabFragment page : pages) {
            page.scrollToTop();
        }
    }

    public void scrollToTop(int position) {
        // Only the tab at position scrolls. An out-of-range position does nothing, because no
        // index matches it.
        for (int i = 0; i < getCount(); i++) {
            if (i != position)
                continue;
            pages.get(position).scrollToTop();
        }
    }
}
