/*
 * Supplies one UserActivitiesFragment page per user to a view pager. Users come from a bound
 * KForYouUserActivitiesAdapter or, when none is bound, from a local copy of a RestUser list. Both
 * bind methods return the pager adapter, so calls can be chained. Once an activities adapter is
 * bound, it decides both the page count and the data given to each page, and every change it
 * reports makes the pager refresh. onDestroy empties the list and drops the bound adapter, after
 * which the count falls back to the list size.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sbrukhanda.fragmentviewpager.adapters.FragmentStatePagerAdapter;
import com.lantatia.tvshowtime.fragment.UserActivitiesFragment;
import com.lantatia.tvshowtime.fragment.UserActivitiesFragment_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.ArrayList;
import java.util.List;

public class UsersActivitiesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty rather than null, so getCount returns 0 and addAll can append before any bind
     * call.
     */
    private List<RestUser> users = new ArrayList<RestUser>();

    /**
     * When set, it takes precedence over users in both getCount and instantiateFragment.
     */
    private KForYouUserActivitiesAdapter userActivitiesAdapter;

    public UsersActivitiesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public UsersActivitiesPagerAdapter bind(List<RestUser> users) {
        // Copies the given list, so later changes to the caller's list do not reach the pages.
        this.users = new ArrayList<RestUser>(users);
        return this;
    }

    /**
     * Each call registers another observer on the given adapter. That observer forwards every kind
     * of item change (insert, remove, move or update of any range) to the pager as one full
     * notifyDataSetChanged.
     */
    public UsersActivitiesPagerAdapter bind(KForYouUserActivitiesAdapter userActivitiesAdapter) {
        this.userActivitiesAdapter = userActivitiesAdapter;
        this.userActivitiesAdapter.registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        super.onItemRangeChanged(positionStart, itemCount);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                        super.onItemRangeChanged(positionStart, itemCount, payload);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        super.onItemRangeRemoved(positionStart, itemCount);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                        notifyDataSetChanged();
                    }
                });
        return this;
    }

    @Override
    public Fragment instantiateFragment(int position) {
        UserActivitiesFragment userActivitiesFragment = UserActivitiesFragment_
                .builder()
                .build();
        if (userActivitiesAdapter != null) {
            userActivitiesFragment.bind(userActivitiesAdapter.getItem(position).getData(), position);
        } else if (users != null) {
            userActivitiesFragment.bind(users.get(position), position);
        }
        return userActivitiesFragment;
    }

    @Override
    public int getCount() {
        if (userActivitiesAdapter != null) {
            return userActivitiesAdapter.getNbUsers();
        } else if (users != null) {
            return users.size();
        }
        return 0;
    }

    /**
     * Appends only users not already present, judged by RestUser equality, and keeps the existing
     * order. For example, binding [A, B] and then calling addAll([B, C]) leaves [A, B, C]. It does
     * not call notifyDataSetChanged itself.
     */
    public void addAll(List<RestUser> users) {
        for (RestUser user : users) {
            if (!this.users.contains(user)) {
                this.users.add(user);
            }
        }
    }

    /**
     * Leaves the pager with no source, so getCount returns 0 until bind is called again.
     */
    public void onDestroy() {
        users.clear();
        userActivitiesAdapter = null;
    }

}
