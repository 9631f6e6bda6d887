/*
 * Subclass that sets app to the application singleton before each broadcast reaches the base
 * handler.
 */
package com.lantatia.tvshowtime.receiver;

import android.content.Context;
import android.content.Intent;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class InstallReferrerReceiver_
    extends InstallReferrerReceiver
{

    private void init_(Context context) {
        app = TVShowTimeApplication_.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // app must be set before super.onReceive reads it, or app would be null there.
        init_(context);
        super.onReceive(context, intent);
    }

}
