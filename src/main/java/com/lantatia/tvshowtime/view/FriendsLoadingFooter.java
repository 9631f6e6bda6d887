/*
 * A friend-list row that reuses the friend-row base class but uses the loading footer layout. Its
 * bind ignores the adapter, position and entry, and only makes the footer view visible.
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
public class FriendsLoadingFooter extends FriendItemView {

    @ViewById
    public View footer;
    @ViewById
    public TextView loadingText;

    public FriendsLoadingFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry data) {
        footer.setVisibility(VISIBLE);
    }

}
