/*
 * List adapter that shows each user as an AddFriendItemView and reports a click on a row to the
 * bound AddSelectableFriendsFragment through selectUser. Rows are reused when the list passes back
 * a view it built earlier.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.AddSelectableFriendsFragment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.AddFriendItemView;
import com.lantatia.tvshowtime.view.AddFriendItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public class AddSelectableFriendsAdapter extends TZArrayAdapter<RestUser> {
    private static final String TAG = AddSelectableFriendsAdapter.class
            .getSimpleName();

    @App
    TVShowTimeApplication app;
    /**
     * Set through bind; it must be bound before any row is clicked, because every click calls
     * selectUser on it.
     */
    AddSelectableFriendsFragment fragment;

    public AddSelectableFriendsAdapter(Context context) {
        super(context);
    }

    public void bind(AddSelectableFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddFriendItemView itemView;
        // A recycled view is rebound rather than rebuilt; the list only hands back views this
        // method returned, so the cast holds.
        if (convertView == null) {
            itemView = AddFriendItemView_.build(getContext());
        } else {
            itemView = (AddFriendItemView) convertView;
        }
        final RestUser item = getItem(position);
        // A new listener is attached on every call and captures this position's user, so a
        // recycled row reports the user it shows now and not an earlier one.
        itemView.bind(item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.selectUser(item);
            }
        });
        return itemView;
    }

}
