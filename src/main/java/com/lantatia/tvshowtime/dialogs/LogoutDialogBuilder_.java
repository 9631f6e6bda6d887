/*
 * Creates LogoutDialogBuilder instances and fills in the application, the agenda, to-watch and
 * feed adapters, and the Facebook helper. Each getInstance_ call returns a new builder.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AgendaAdapter_;
import com.lantatia.tvshowtime.adapter.FeedAdapter_;
import com.lantatia.tvshowtime.adapter.ToWatchAdapter_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;

public final class LogoutDialogBuilder_
    extends LogoutDialogBuilder
{

    private Context context_;

    private LogoutDialogBuilder_(Context context) {
        super(context);
        // context_ must be set before init_, because the adapters and the Facebook helper are
        // obtained with it.
        context_ = context;
        init_();
    }

    public static LogoutDialogBuilder_ getInstance_(Context context) {
        return new LogoutDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        app = TVShowTimeApplication_.getInstance();
        agendaAdapter = AgendaAdapter_.getInstance_(context_);
        toWatchAdapter = ToWatchAdapter_.getInstance_(context_);
        feedAdapter = FeedAdapter_.getInstance_(context_);
        fbUtil = FacebookUtil_.getInstance_(context_);
    }

    /**
     * Swaps context_ and fetches every injected object again for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
