/*
 * Shows three comment tabs in a view pager, all built once in the constructor from the same show,
 * episode and display arguments. The first tab is set up by friends, the second by lang with the
 * other language, and the third by all. Page titles come from each tab's getTitle. insert and
 * refresh fan out to every tab, so a new comment or a reload reaches all three together.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.fragment.CommentsFragment;
import com.lantatia.tvshowtime.fragment.CommentsTabFragment;
import com.lantatia.tvshowtime.fragment.CommentsTabFragment_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;

public class CommentsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed at construction: its order sets tab positions 0 to 2, and its length is getCount.
     */
    private final CommentsTabFragment[] pages;
    private Context context;

    public CommentsPagerAdapter(FragmentManager fm, Context context,
            CommentsFragment commentsFragment, Integer showId, Parcelable show,
            Integer episodeId, Parcelable episode, Integer minToLoad, Boolean followingFirst,
            String otherLang, KSort.TYPE commentsType, boolean hideUnseenSpoilers) {
        super(fm);
        this.context = context;
        // The three builders take the same seven values. Only the final call differs: friends and
        // all take the parent fragment and sort type, and lang also takes the context and
        // otherLang.
        pages = new CommentsTabFragment[] {
                CommentsTabFragment_
                        .builder()
                        .showId(showId)
                        .showParcel(show)
                        .episodeId(episodeId)
                        .episodeParcel(episode)
                        .minToLoad(minToLoad)
                        .hideUnseen(hideUnseenSpoilers).followingFirst(followingFirst)
                        .build().friends(commentsFragment, commentsType),
                CommentsTabFragment_
                        .builder()
                        .showId(showId)
                        .showParcel(show)
                        .episodeId(episodeId)
                        .episodeParcel(episode)
                        .minToLoad(minToLoad)
                        .hideUnseen(hideUnseenSpoilers).followingFirst(followingFirst)
                        .build().lang(context, commentsFragment, otherLang, commentsType),
                CommentsTabFragment_
                        .builder()
                        .showId(showId)
                        .showParcel(show)
                        .episodeId(episodeId)
                        .episodeParcel(episode)
                        .minToLoad(minToLoad)
                        .hideUnseen(hideUnseenSpoilers).followingFirst(followingFirst)
                        .build().all(commentsFragment, commentsType)
        };
    }

    @Override
    public Fragment getItem(int pos) {
        // pos is 0, 1 or 2, because the pager only asks for positions below getCount.
        return pages[pos];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages[position].getTitle(context);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    public void insert(RestComment message, int position) {
        for (CommentsTabFragment page : pages) {
            // A fresh Entry is made for each tab, so the tabs never share one entry object.
            TZRecyclerAdapter.Entry<RestEntityObject> entry = new TZRecyclerAdapter.Entry<>(message);
            // A tab with no adapter yet skips the insert, but scrollTop still runs for it.
            if (page.getAdapter() != null)
                page.getAdapter().insert(entry, position);
            page.scrollTop();
        }
    }

    public void refresh() {
        for (CommentsTabFragment page : pages) {
            page.refresh();
        }
    }

}
