/*
 * Supplies a view pager with fragments held in the public pages list, so page count, fragment
 * lookup and titles all read from that list. Subclasses or callers fill pages, and each title
 * comes from its fragment's getTitle with the stored context. Tab views and scroll-to-top requests
 * are passed through to the same list.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.AbstractTabFragment;
import com.lantatia.tvshowtime.view.KTabItemView;
import com.lantatia.tvshowtime.view.KTabItemView_;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<AbstractTabFragment> pages = new ArrayList<>();
    private Context context;

    public AbstractFragmentPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        this.context = context;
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
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle(context);
    }

    /**
     * Builds a new custom tab view on each call and binds it to the page title, so getPageTitle
     * must not return null for this position.
     */
    public View getTabView(int position) {
        KTabItemView ktabItemView = KTabItemView_.build(context);
        ktabItemView.bind(getPageTitle(position).toString());
        return ktabItemView;
    }

    public void scrollToTop() {
        for (AbstractTabFragment page : pages)
            page.scrollToTop();
    }

    /**
     * Reaches scrollToTop only when position is between 0 and getCount() - 1; any other position
     * does nothing instead of throwing.
     */
    public void scrollToTop(int position) {
        for (int i = 0; i < getCount(); i++) {
            if (position == i) {
                pages.get(position).scrollToTop();
            }
        }
    }
}
