/*
 * A row shown at the end of the friend following list while more entries load. It uses the item
 * view base class but ignores the adapter, the position and the entry. Its bind only sets the
 * loading text and makes the footer visible.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class FriendFollowingLoadingFooter extends FriendFollowingItemView {

    @ViewById
    View footer;
    @ViewById
    TextView loadingText;

    public FriendFollowingLoadingFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position,
                     TZRecyclerAdapter.Entry<RestUser> realData) {
        loadingText.setText(R.string.LoadingMore);
        footer.setVisibility(VISIBLE);
    }
}
