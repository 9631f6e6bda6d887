/*
 * Loading row for the review list. It has a single-Context constructor and replaces the review
 * bind with one that only shows footer and sets loadingText to the LoadingMoreReviews string,
 * without calling the parent bind.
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
public class ProductReviewLoadingFooter extends ProductReviewItemView {

	@ViewById
	View footer;
	@ViewById
	TextView loadingText;

	public ProductReviewLoadingFooter(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			TZRecyclerAdapter.Entry entry) {
		loadingText.setText(R.string.LoadingMoreReviews);
		footer.setVisibility(View.VISIBLE);
	}
}
