/*
 * Listens for Firebase instance ID token refreshes and passes the current token to the
 * application's registerDeviceToken, using the application injected into the @App field.
 */
package com.lantatia.tvshowtime.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lantatia.tvshowtime.TVShowTimeApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EService;

@EService
public class TZFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @App
    TVShowTimeApplication app;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        app.registerDeviceToken(FirebaseInstanceId.getInstance().getToken());
    }
}
