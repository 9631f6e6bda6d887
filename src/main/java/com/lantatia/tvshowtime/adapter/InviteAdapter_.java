/*
 * Builds InviteAdapter through getInstance_ and fills app from the application singleton. It fills
 * the context field only when the given context is a ChatActivity and logs a warning otherwise.
 * rebind swaps the context and runs the same filling again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.ChatActivity;

public final class InviteAdapter_
    extends InviteAdapter
{

    private Context context_;

    /**
     * InviteAdapter's no-argument constructor runs implicitly, so the base class gets no context
     * at construction.
     */
    private InviteAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static InviteAdapter_ getInstance_(Context context) {
        return new InviteAdapter_(context);
    }

    private void init_() {
        app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
        // Any other context leaves the context field unchanged: null at first, or the earlier
        // ChatActivity after a rebind.
        if (context_ instanceof ChatActivity) {
            context = ((ChatActivity) context_);
        } else {
            Log.w("InviteAdapter_", ((("Due to Context class "+ context_ .getClass().getSimpleName())+", ")+"the @RootContext ChatActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
