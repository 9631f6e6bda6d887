/*
 * Footer row at the end of the explore list. Each bind sets the "loading more shows" text and
 * makes the footer visible.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class ExploreLoadingFooter extends AddShowItemView {

	public ExploreLoadingFooter(Context context) {
		super(context);
	}

	@ViewById
	TextView loadingText;
	@ViewById
	View footer;

	/**
	 * Ignores the adapter, the position and the entry, so every bind shows the same loading text.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			TZRecyclerAdapter.Entry model) {
		loadingText.setText(R.string.LoadingMoreShows);
		footer.setVisibility(View.VISIBLE);
	}

}
