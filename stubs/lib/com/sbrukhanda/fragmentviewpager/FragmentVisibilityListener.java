// Stand-in for FragmentViewPager (not served by any registry).
// Implemented by pages of a FragmentViewPager to learn when they become shown or hidden.
package com.sbrukhanda.fragmentviewpager;

public interface FragmentVisibilityListener {
    void onFragmentVisible();

    void onFragmentInvisible();
}
