// Stand-in for FragmentViewPager (not served by any registry).
// An AndroidX ViewPager that calls onFragmentVisible/onFragmentInvisible on its pages (those that
// are FragmentVisibilityListeners) as they become the shown page, and as the whole pager is made
// visible or invisible by notifyPagerVisible/notifyPagerInvisible; swiping can be turned off.
package com.sbrukhanda.fragmentviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sbrukhanda.fragmentviewpager.adapters.FragmentStatePagerAdapter;

public class FragmentViewPager extends ViewPager {

    private boolean pagerVisible = true;
    private boolean pagingEnabled = true;

    public FragmentViewPager(Context context) {
        super(context);
    }

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = getAdapter();
        if (old instanceof FragmentStatePagerAdapter) {
            ((FragmentStatePagerAdapter) old).setOnPrimaryFragmentChangedListener(null);
        }
        super.setAdapter(adapter);
        if (adapter instanceof FragmentStatePagerAdapter) {
            ((FragmentStatePagerAdapter) adapter).setOnPrimaryFragmentChangedListener(
                    new FragmentStatePagerAdapter.OnPrimaryFragmentChangedListener() {
                        @Override
                        public void onPrimaryFragmentChanged(Fragment previous, Fragment current) {
                            if (!pagerVisible) {
                                return;
                            }
                            if (previous instanceof FragmentVisibilityListener) {
                                ((FragmentVisibilityListener) previous).onFragmentInvisible();
                            }
                            if (current instanceof FragmentVisibilityListener) {
                                ((FragmentVisibilityListener) current).onFragmentVisible();
                            }
                        }
                    });
        }
    }

    private Fragment currentFragment() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof FragmentStatePagerAdapter) {
            FragmentStatePagerAdapter a = (FragmentStatePagerAdapter) adapter;
            Fragment f = a.getPrimaryFragment();
            return f != null ? f : a.getFragment(getCurrentItem());
        }
        return null;
    }

    /** The pager is shown again: its current page is told it is visible. */
    public void notifyPagerVisible() {
        pagerVisible = true;
        Fragment f = currentFragment();
        if (f instanceof FragmentVisibilityListener) {
            ((FragmentVisibilityListener) f).onFragmentVisible();
        }
    }

    /** The pager is hidden: its current page is told it is invisible. */
    public void notifyPagerInvisible() {
        Fragment f = currentFragment();
        if (pagerVisible && f instanceof FragmentVisibilityListener) {
            ((FragmentVisibilityListener) f).onFragmentInvisible();
        }
        pagerVisible = false;
    }

    /** With paging disabled the user cannot swipe between pages (setCurrentItem still works). */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
