/*
 * Footer row that shows the LoadingMoreComments text; it extends CommentItemView, but its bind
 * ignores the adapter, position and entry, does not call super.bind, and only sets that text and
 * makes footer visible.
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
public class ProfileCommentsLoadingFooter extends CommentItemView {

	@ViewById
	public TextView loadingText;
	@ViewById
	public View footer;

	public ProfileCommentsLoadingFooter(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry data) {
		loadingText.setText(R.string.LoadingMoreComments);
		footer.setVisibility(View.VISIBLE);
	}

}
