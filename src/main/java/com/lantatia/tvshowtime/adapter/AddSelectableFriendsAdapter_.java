/*
 * Generated subclass that injects the application into the adapter. Each getInstance_ call builds
 * a new adapter, and rebind stores a new context and injects the application again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class AddSelectableFriendsAdapter_
    extends AddSelectableFriendsAdapter
{

    private Context rootContext;

    private AddSelectableFriendsAdapter_(Context context) {
        super(context);
        // Kept as the root context for this instance; rebind replaces it.
        rootContext = context;
        init_();
    }

    public static AddSelectableFriendsAdapter_ getInstance_(Context context) {
        return new AddSelectableFriendsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        rootContext = context;
        init_();
    }

}
