/*
 * Sets the inherited app field to the application singleton on every broadcast, before the parent
 * handles it, so onUpdate can read the login state.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;
import android.content.Intent;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class TVShowTimeAppWidgetAgendaProvider_
    extends TVShowTimeAppWidgetAgendaProvider
{

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
    }

}
