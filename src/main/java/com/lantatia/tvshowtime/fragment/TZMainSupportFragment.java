/*
 * Abstract base fragment that tracks whether it is currently shown and whether loading is pending,
 * keeping both flags across recreation. Visibility comes from the pager callbacks, and the drawer
 * callbacks do nothing unless a subclass overrides them.
 */
package com.lantatia.tvshowtime.fragment;

import com.sbrukhanda.fragmentviewpager.FragmentVisibilityListener;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;

@EFragment
public abstract class TZMainSupportFragment extends TZSupportFragment implements
	FragmentVisibilityListener, TZSupportFragment.OnDrawerListener
{

    @InstanceState
    boolean visibleFragment = false;
    @InstanceState
    boolean mLoading = false;

    public boolean isFragmentVisible() {
	return visibleFragment;
    }

    @Override
    public void onFragmentVisible() {
	visibleFragment = true;
    }

    @Override
    public void onFragmentInvisible() {
	visibleFragment = false;
    }

    @Override
    public void onDrawerOpen() {
    }

    @Override
    public void onDrawerClose() {
    }

    protected void scheduleLoading() {
	mLoading = true;
    }

    protected void unscheduleLoading() {
	mLoading = false;
    }

    protected void refreshIfResumed() {
	// When the fragment is not resumed, the refresh is only scheduled. Otherwise refresh() runs
	// immediately.
	if (!isResumed())
	    scheduleRefresh();
	else
	    refresh();
    }

}
