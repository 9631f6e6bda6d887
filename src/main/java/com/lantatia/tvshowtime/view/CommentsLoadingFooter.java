/*
 * Comment-list footer row whose bind ignores the adapter, position and entry and only shows the
 * footer with the loading-more-comments text.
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
public class CommentsLoadingFooter extends CommentItemView {
	@ViewById
	public View footer;
	@ViewById
	public TextView loadingText;

	public CommentsLoadingFooter(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry item) {
		loadingText.setText(R.string.LoadingMoreComments);
		// Set on every bind, so the footer is shown whatever its visibility was before.
		footer.setVisibility(View.VISIBLE);
	}
}
