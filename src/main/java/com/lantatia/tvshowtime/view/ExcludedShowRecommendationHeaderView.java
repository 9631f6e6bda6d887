/*
 * Header row for the list of excluded show recommendations. It keeps the row's poster, name,
 * delete-button and reinclude behaviour, but inflates its own layout and adds a text field. Its
 * bind shows nothing from the data.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_excluded_show_recommendation)
public class ExcludedShowRecommendationHeaderView extends
		ExcludedShowRecommendationItemView {

	@ViewById
	TextView text;

	public ExcludedShowRecommendationHeaderView(Context context) {
		super(context);
	}

	public ExcludedShowRecommendationHeaderView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public ExcludedShowRecommendationHeaderView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Deliberately empty: the header shows only what its layout holds. The inherited poster, name
	 * and button listeners are never set up, and `text` is never written here.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position, RestShow model) {

	}

}
