/*
 * A row for a "see all" entry in a friends list. bind(RestUser) only stores the user and returns
 * this for chaining. The adapter-facing bind attaches the entry's click listener, but only once a
 * user has been stored.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.see_all_layout)
public class FriendsSeeAllItemView extends FriendItemView {

    private RestUser user;

    public FriendsSeeAllItemView(Context context) {
        super(context);
    }

    @Override
    public FriendsSeeAllItemView bind(RestUser user) {
        this.user = user;

        return this;
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        // With no earlier bind(RestUser) call the row gets no click listener, even when the entry
        // carries one.
        if (user == null)
            return;
        if (data.getOcl() != null)
            setOnClickListener(data.getOcl());

    }

}
