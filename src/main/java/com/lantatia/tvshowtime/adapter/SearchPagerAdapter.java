/*
 * Pager adapter for a search screen with two fixed tabs: show search and user search. Both
 * fragments are built once in the constructor and each is bound to its SearchAdapter.TAB value.
 * The tab view, page title and scroll-to-top calls all read from that same list, so page order is
 * the tab order.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.SearchShowFragment_;
import com.lantatia.tvshowtime.fragment.SearchTabFragment;
import com.lantatia.tvshowtime.fragment.SearchUserFragment_;
import com.lantatia.tvshowtime.view.KTabItemView;
import com.lantatia.tvshowtime.view.KTabItemView_;

import java.util.ArrayList;
import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private final List<SearchTabFragment> pages = new ArrayList<SearchTabFragment>();
    private Context context;

    public SearchPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // The list is empty at this point, so clearing it has no effect. Index 0 is the show tab
        // and index 1 is the user tab.
        pages.clear();
        pages.add(SearchShowFragment_.builder().build().bind(SearchAdapter.TAB.SHOW));
        pages.add(SearchUserFragment_.builder().build().bind(SearchAdapter.TAB.USER));
    }

    @Override
    public Fragment getItem(int i) {
        // An index at or past the end yields null rather than throwing.
        if (i >= pages.size())
            return null;
        return pages.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the tab fragment itself, given this context.
        return pages.get(position).getTitle(context);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public View getTabView(int position) {
        KTabItemView ktabItemView = KTabItemView_.build(context);
        // The tab label reuses getPageTitle, so a tab view and its page title always show the same
        // text.
        ktabItemView.bind(getPageTitle(position).toString());
        return ktabItemView;
    }
    
    public void scrollToTop() {
        for (SearchTabFragment searchTabFragment : pages) {
            searchTabFragment.scrollToTop();
        }
    }

    public void scrollToTop(int position) {
        // Only the page at position is scrolled. A position outside 0 to getCount()-1 never
        // matches, so nothing happens.
        for (int i = 0; i < getCount(); i++) {
            if (i == position)
                pages.get(position).scrollToTop();
        }
    }
}
