/*
 * List footer shown at the end of the to-watch list, whose button opens the main screen on its
 * Discover page.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.adapter.KMainPagerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation names footer_no_more as the layout this view group is built from, and the two
 * fields below are bound from it by view id.
 */
@EViewGroup(R.layout.footer_no_more)
public class ToWatchNoMoreFooter extends ToWatchItemView {

    @ViewById
    View footer;

    @ViewById
    TZButton btFindMore;

    public ToWatchNoMoreFooter(Context context) {
        super(context);
    }

    public ToWatchNoMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToWatchNoMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adapter, position and data are ignored; each bind replaces the single click listener, so
     * rebinding does not stack listeners.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEpisode> data) {
        btFindMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the DISCOVER constant's ordinal, so the page index follows the
                // declaration order of the PAGES enum.
                KMainActivity_.intent(getContext()).page(KMainPagerAdapter.PAGES.DISCOVER.ordinal()).start();
            }
        });
    }
}
