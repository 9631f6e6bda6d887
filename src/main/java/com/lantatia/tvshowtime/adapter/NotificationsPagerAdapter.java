/*
 * Supplies the two tabs of the notifications screen: a notifications fragment at position 0 and a
 * conversations fragment at position 1, both built once in the constructor and kept for the
 * adapter's life. Titles come from each fragment given the stored context, and getTabView shows
 * the lowercased title in a custom tab view. scrollToTop forwards to every fragment or to the one
 * at a given position.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;

import com.lantatia.tvshowtime.fragment.ConversationsFragment_;
import com.lantatia.tvshowtime.fragment.NotificationTabFragment;
import com.lantatia.tvshowtime.fragment.NotificationsFragment_;
import com.lantatia.tvshowtime.view.NotificationTabItemView;
import com.lantatia.tvshowtime.view.NotificationTabItemView_;

import java.util.ArrayList;
import java.util.List;

public class NotificationsPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<NotificationTabFragment> fragments = new ArrayList<>();

    public NotificationsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments.clear();
        fragments.add(NotificationsFragment_.builder().build());
        fragments.add(ConversationsFragment_.builder().build());
    }

    @Override
    public Fragment getItem(int pos) {
        // Returns the same instance on every call; a position outside 0..1 throws
        // IndexOutOfBoundsException.
        return fragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle(context);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public View getTabView(int position) {
        NotificationTabItemView view = NotificationTabItemView_.build(context);
        // The title is lowercased with the default locale before it is shown.
        view.bind(getPageTitle(position).toString().toLowerCase());
        return view;
    }

    public void scrollToTop() {
        for (NotificationTabFragment fragment : fragments) {
            fragment.scrollToTop();
        }
    }

    public void scrollToTop(int pos) {
        // An out-of-range pos matches no index, so nothing happens instead of throwing.
        for (int i = 0; i < getCount(); i++) {
            if (i == pos) {
                fragments.get(pos).scrollToTop();
            }
        }
    }
}
