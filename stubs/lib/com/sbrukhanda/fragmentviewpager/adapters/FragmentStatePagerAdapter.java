// Stand-in for FragmentViewPager (not served by any registry).
// An AndroidX FragmentStatePagerAdapter whose pages come from instantiateFragment; it remembers
// the live fragment of each position and tells its pager when the primary page changes, once the
// update that made it primary is committed (the page is added).
package com.sbrukhanda.fragmentviewpager.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

@SuppressWarnings("deprecation")
public abstract class FragmentStatePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /** Told when the primary (shown) page changes. */
    public interface OnPrimaryFragmentChangedListener {
        void onPrimaryFragmentChanged(Fragment previous, Fragment current);
    }

    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment primaryFragment;
    private Fragment pendingPrimary;
    private OnPrimaryFragmentChangedListener primaryListener;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Creates the fragment shown at this position. */
    public abstract Fragment instantiateFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return instantiateFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragments.get(position) == object) {
            fragments.remove(position);
        }
        if (object == primaryFragment) {
            primaryFragment = null;
        }
        if (object == pendingPrimary) {
            pendingPrimary = null;
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        pendingPrimary = object instanceof Fragment ? (Fragment) object : null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        Fragment current = pendingPrimary;
        if (current != primaryFragment) {
            Fragment previous = primaryFragment;
            primaryFragment = current;
            if (primaryListener != null) {
                primaryListener.onPrimaryFragmentChanged(previous, current);
            }
        }
    }

    /** The live fragment at this position, or null when it is not instantiated. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    public void setOnPrimaryFragmentChangedListener(OnPrimaryFragmentChangedListener listener) {
        this.primaryListener = listener;
    }
}
