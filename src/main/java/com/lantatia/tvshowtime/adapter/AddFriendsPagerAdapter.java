/*
 * Pager adapter with four fixed tabs for finding friends: suggested, Facebook, Twitter and
 * contacts. The fragments are created once in the constructor and returned by position, and each
 * tab title comes from its fragment.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.AbstractTabFragment;
import com.lantatia.tvshowtime.fragment.ContactsTabFragment_;
import com.lantatia.tvshowtime.fragment.FacebookTabFragment_;
import com.lantatia.tvshowtime.fragment.SuggestedTabFragment_;
import com.lantatia.tvshowtime.fragment.TwitterTabFragment_;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled in the constructor; list order is tab order, so position 0 is the suggested tab and
     * position 3 the contacts tab.
     */
    private List<AbstractTabFragment> pages = new ArrayList<>();
    private Context context;

    public AddFriendsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        pages.add(new SuggestedTabFragment_());
        pages.add(new FacebookTabFragment_());
        pages.add(new TwitterTabFragment_());
        pages.add(new ContactsTabFragment_());
    }

    public List<AbstractTabFragment> getPages() {
        return pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment supplies its own title from the stored context.
        return pages.get(position).getTitle(context);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public void clear() {
        // Empties the tab list, so getCount returns 0 and any getItem call afterwards throws
        // IndexOutOfBoundsException.
        pages.clear();
    }
}
