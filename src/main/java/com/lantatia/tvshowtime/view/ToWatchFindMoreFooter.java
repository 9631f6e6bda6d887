/*
 * Shows the footer row of the to-watch list, reusing the to-watch item type with a layout named in
 * the annotation. Its button opens the main screen on the discovery page.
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
public class ToWatchFindMoreFooter extends ToWatchItemView {

	/**
	 * Filled by id after inflation; null until then, so bind must not run before the view has
	 * finished inflating.
	 */
	@ViewById
	View footer;
	@ViewById
	TZButton btFindMore;

	public ToWatchFindMoreFooter(Context context) {
		super(context);
	}

	public ToWatchFindMoreFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToWatchFindMoreFooter(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEpisode> data) {
		// The adapter, position and entry are ignored. Each bind replaces the previous listener,
		// so rebinding a recycled footer never stacks click handlers.
		btFindMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the DISCOVER enum's ordinal as the page index, so reordering PAGES
				// changes which page opens.
				KMainActivity_.intent(getContext()).page(KMainPagerAdapter.PAGES.DISCOVER.ordinal()).start();
			}
		});
	}
}
