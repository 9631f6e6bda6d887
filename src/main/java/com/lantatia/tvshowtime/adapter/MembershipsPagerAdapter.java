/*
 * Pages through three membership plan fragments in a fixed order. Each is built with the same
 * source page title and bound to its own MembershipHolder. The list is filled once in the
 * constructor and never changed afterwards, so getCount is 3.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.MembershipFragment;
import com.lantatia.tvshowtime.fragment.MembershipFragment_;
import com.lantatia.tvshowtime.model.MembershipHolder;

import java.util.ArrayList;
import java.util.List;

public class MembershipsPagerAdapter extends FragmentPagerAdapter {

    private List<MembershipFragment> fragments = new ArrayList<MembershipFragment>();

    public MembershipsPagerAdapter(FragmentManager fm, String screenTitle) {
        super(fm);
        fragments.clear();
        // The order of these calls sets pager positions 0, 1 and 2. Each holder gets an identifier
        // string and a number, passed as they stand.
        fragments.add(MembershipFragment_.builder().sourcePage(screenTitle).build().bind(
                new MembershipHolder("com.lantatia.tvshowtime.plan.app_lover", 101)));
        fragments.add(MembershipFragment_.builder().sourcePage(screenTitle).build().bind(
                new MembershipHolder("com.lantatia.tvshowtime.plan.very_important_fan", 102)));
        fragments.add(MembershipFragment_.builder().sourcePage(screenTitle).build().bind(
                new MembershipHolder("com.lantatia.tvshowtime.plan.saver_fan", 103)));
    }

    @Override
    public MembershipFragment getItem(int pos) {
        // A position of 3 or more throws IndexOutOfBoundsException.
        return fragments.get(pos);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
