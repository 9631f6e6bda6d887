/*
 * Header row for a profile's comment list that shows the active sort as a label and forwards taps
 * on that label; it inherits CommentItemView's behavior, and bind(sort) returns the view for
 * chaining.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.KSort;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_profile_comments)
public class ProfileCommentsHeaderView extends CommentItemView {

	@ViewById
	public TextView filterText;

	public ProfileCommentsHeaderView(Context context) {
		super(context);
	}

	/**
	 * Sorts other than the three listed hide the label; filterText must already be bound, so call
	 * this only after inflation.
	 */
	public ProfileCommentsHeaderView bind(KSort.TYPE sort) {
		filterText.setVisibility(View.VISIBLE);
		switch (sort) {
		case DEFAULT:
			filterText.setText(R.string.NewestSort);
			break;
		case MOST_LIKED:
			filterText.setText(R.string.MostLikedSort);
			break;
		case BEST:
			filterText.setText(R.string.BestSort);
			break;
		default:
			filterText.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * Only filterText receives the listener; the header itself gets none, so taps elsewhere on it
	 * are not reported.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		filterText.setOnClickListener(onClickListener);
	}

	public ProfileCommentsHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileCommentsHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
