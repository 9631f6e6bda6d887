/*
 * A preference whose row shows a pager of auto-share pages with a dots indicator. Every
 * constructor creates one AutoSharePagerAdapter, and each onBindView attaches that same adapter to
 * the autoSharePager view in the bound row and links the autoSharePagerIndicator view to it.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AutoSharePagerAdapter;

public class AutoSharePreference extends Preference {

    /**
     * Created once per preference and reused on every bind, so rebinding a row does not build a
     * new adapter.
     */
    private AutoSharePagerAdapter adapter;

    public AutoSharePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public AutoSharePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AutoSharePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoSharePreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        adapter = new AutoSharePagerAdapter(getContext());
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        ViewPager pager = (ViewPager) view.findViewById(R.id.autoSharePager);
        // The cast requires a DotsIndicator; any other view with this id throws
        // ClassCastException.
        BaseDotsIndicator indicator = (DotsIndicator) view.findViewById(R.id.autoSharePagerIndicator);

        // If the row layout lacks either view, binding leaves the pager and indicator untouched
        // instead of failing.
        if (pager != null && indicator != null) {
            pager.setAdapter(adapter);
            indicator.setViewPager(pager);
        }
    }
}
