// Stand-in for RtlViewPager (not served by any registry).
// An AndroidX ViewPager that, in a right-to-left locale, lays its pages out from right to left:
// page 0 is the rightmost one. Positions seen by callers (current item, adapter, page change
// listeners) stay the logical ones; in left-to-right locales it is a plain ViewPager.
package com.booking.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RtlViewPager extends ViewPager {

    private final Map<OnPageChangeListener, ReversingListener> listeners = new HashMap<>();
    private ReversingAdapter reversingAdapter;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    private int reverse(int position) {
        PagerAdapter adapter = reversingAdapter != null ? reversingAdapter.delegate : null;
        int count = adapter != null ? adapter.getCount() : 0;
        return count == 0 ? position : Math.max(0, count - 1 - position);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (reversingAdapter != null) {
            reversingAdapter.release();
            reversingAdapter = null;
        }
        // The stub decides right-to-left from the default locale, and only when an adapter is set.
        // The library's RtlViewPager instead follows the view's own layout direction and reorders
        // its pages when that direction changes. This stub never does that.
        if (adapter != null && isRtl()) {
            reversingAdapter = new ReversingAdapter(adapter);
            super.setAdapter(reversingAdapter);
            super.setCurrentItem(reverse(0), false);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return reversingAdapter != null ? reversingAdapter.delegate : super.getAdapter();
    }

    @Override
    public int getCurrentItem() {
        return reversingAdapter != null ? reverse(super.getCurrentItem()) : super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(reversingAdapter != null ? reverse(item) : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reversingAdapter != null ? reverse(item) : item, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        ReversingListener wrapper = new ReversingListener(listener);
        listeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        ReversingListener wrapper = listeners.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        listeners.clear();
        super.clearOnPageChangeListeners();
    }

    /** Gives listeners logical positions when the pages are reversed. */
    private final class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener delegate;

        ReversingListener(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (reversingAdapter == null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
            }
            int logical = reverse(position);
            if (positionOffset > 0f) {
                delegate.onPageScrolled(logical - 1, 1f - positionOffset, getWidth() - positionOffsetPixels);
            } else {
                delegate.onPageScrolled(logical, 0f, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            delegate.onPageSelected(reversingAdapter != null ? reverse(position) : position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    /** Shows the delegate's pages in reverse order. */
    private final class ReversingAdapter extends PagerAdapter {
        final PagerAdapter delegate;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                ReversingAdapter.super.notifyDataSetChanged();
            }
        };

        ReversingAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer);
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            delegate.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return delegate.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            delegate.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            delegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @Override
        public Parcelable saveState() {
            return delegate.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            delegate.restoreState(state, loader);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = delegate.getItemPosition(object);
            return position >= 0 ? reverse(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return delegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return delegate.getPageWidth(reverse(position));
        }
    }
}
