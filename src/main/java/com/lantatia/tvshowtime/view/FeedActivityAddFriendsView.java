/*
 * Shows a fixed add-friends entry in the feed row. bind ignores the entry, disables the second
 * avatar border and makes a tap open the add-friends screen for a result.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_feed_activity_add_friends)
public class FeedActivityAddFriendsView extends FeedActivityItemView {

    @ViewById
    View shadowImage2;

    public FeedActivityAddFriendsView(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> entry) {
        // super.bind is not called, so none of the parent's user fields are filled here.
        shadowImage2.setEnabled(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back under FRIENDS_CODE, with "FeedPage" passed as the cta
                // context.
                AddFriendsActivity_.intent(getContext()).ctaContext("FeedPage").startForResult(TVShowTimeRequestCodes.FRIENDS_CODE);
            }
        });
	}
}
