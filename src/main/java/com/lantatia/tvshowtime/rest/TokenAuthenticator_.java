/*
 * Keeps one shared TokenAuthenticator for the whole process. The first `getInstance_` call creates
 * it with the application context and runs `init_`, which sets `app` to the application singleton.
 * Later calls return the stored instance and ignore the context they are given.
 */
package com.lantatia.tvshowtime.rest;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TokenAuthenticator_
    extends TokenAuthenticator
{

    private static TokenAuthenticator_ instance_;

    private Context context_;
    private Object rootFragment_;

    private TokenAuthenticator_(Context context) {
        context_ = context;
    }

    public static TokenAuthenticator_ getInstance_(Context context) {
        if (instance_ == null) {
            // Puts a null notifier in place while the object is built, then restores the previous
            // notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TokenAuthenticator_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Stores the root fragment but does not run `init_`, so `app` is left unset.
     */
    private TokenAuthenticator_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}
