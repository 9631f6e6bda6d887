/*
 * Feeds a tab pager from a fixed array of shop tab fragments, which here holds only the
 * recommended tab bound to the owning shop fragment. Page count, page fragments, titles and custom
 * tab views all read from that array, and scroll requests are forwarded to the matching fragments.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.lantatia.tvshowtime.fragment.ShopFragment;
import com.lantatia.tvshowtime.fragment.ShopTabFragment;
import com.lantatia.tvshowtime.fragment.ShopTabFragment_;
import com.lantatia.tvshowtime.view.TabItemView;
import com.lantatia.tvshowtime.view.TabItemView_;

public class ShopPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final ShopTabFragment[] pages;
    private Context context;

    public ShopPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, Context ctxt,
            ShopFragment fragment) {
        super(fragmentManager);
        context = ctxt;
        // The fragments are built once here, so getItem returns the same instance for a position
        // each time.
        pages = new ShopTabFragment[] {
                ShopTabFragment_.builder().build().bindRecommended(context, fragment)
        };

    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages[position].getTitle(context);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * Builds a new tab view on each call, with the same title getPageTitle gives.
     */
    public View getTabView(int position) {
        TabItemView tabItem = TabItemView_.build(context);
        tabItem.bind(pages[position].getTitle(context));
        return tabItem;
    }

    public void scrollToTop() {
        for (ShopTabFragment page : pages) {
            page.scrollToTop();
        }
    }

    /**
     * Scrolls only the fragment at pos; a pos outside the array matches no index and does nothing.
     */
    public void scrollToTop(int pos) {
        for (int i = 0; i < getCount(); i++) {
            if (i == pos) {
                pages[pos].scrollToTop();
            }
        }
    }

}
