/*
 * Footer row for the agenda list whose button opens the main screen on its discover page. bind
 * ignores its adapter, index and entry and only sets the click handler.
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

@EViewGroup(R.layout.footer_find_more)
public class AgendaFindMoreFooter extends AgendaItemView {

    @ViewById
    TZButton btFindMore;
    @ViewById
    View footer;

    public AgendaFindMoreFooter(Context context) {
        super(context);
    }

    public AgendaFindMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgendaFindMoreFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int index, TZRecyclerAdapter.Entry<RestEpisode> entry) {
        // Each bind replaces the previous listener with a new one.
        btFindMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is sent as the enum's ordinal position, so reordering PAGES changes
                // which index is requested.
                KMainActivity_.intent(getContext()).page(KMainPagerAdapter.PAGES.DISCOVER.ordinal()).start();
            }
        });
    }

}
