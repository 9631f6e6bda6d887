// Stand-in for ViewPagerIndicator (not served by any registry: only an apklib of its sources is).
// A pager adapter that also gives an icon per page.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
