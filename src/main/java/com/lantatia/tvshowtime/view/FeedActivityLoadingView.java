/*
 * Shows a loading footer in place of a user row. bind makes footer visible and skips the parent
 * bind, so none of the user fields are read or filled.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_feed_activity)
public class FeedActivityLoadingView extends FeedActivityItemView {

    @ViewById
    View footer;

    public FeedActivityLoadingView(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> entry) {
        footer.setVisibility(View.VISIBLE);
	}
}
