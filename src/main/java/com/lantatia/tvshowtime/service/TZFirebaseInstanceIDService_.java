/*
 * Subclass of the instance-ID service that fills its app field from
 * TVShowTimeApplication_.getInstance() when the service is created, and offers an intent builder
 * aimed at this subclass.
 */
package com.lantatia.tvshowtime.service;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class TZFirebaseInstanceIDService_
    extends TZFirebaseInstanceIDService
{


    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the parent's onCreate already sees app set.
        init_();
        super.onCreate();
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    public static TZFirebaseInstanceIDService_.IntentBuilder_ intent(Context context) {
        return new TZFirebaseInstanceIDService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<TZFirebaseInstanceIDService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, TZFirebaseInstanceIDService_.class);
        }

    }

}
