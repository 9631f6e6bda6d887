/*
 * Feeds a pager from a fixed array of tab fragments: the count is the array length, each position
 * returns the fragment at that index, and each tab title comes from that fragment's getTitle with
 * the stored context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.AbstractTabFragment;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private AbstractTabFragment[] pages;

    public NewsPagerAdapter(FragmentManager supportFragmentManager,
            Context context, AbstractTabFragment[] pages) {
        super(supportFragmentManager);
        this.context = context;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int pos) {
        // Positions run from 0 to pages.length - 1, and the same stored instance is returned on
        // every call.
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

}
