/*
 * Generated subclass that injects the application and sets the adapter's context field to the
 * context given to getInstance_ or rebind.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ChatAdapter_
    extends ChatAdapter
{

    private Context rootContext;

    private ChatAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    public static ChatAdapter_ getInstance_(Context context) {
        return new ChatAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // Item views are built from this context, so rebinding also changes the context for rows
        // created afterwards.
        context = rootContext;
    }

    public void rebind(Context context) {
        rootContext = context;
        init_();
    }

}
