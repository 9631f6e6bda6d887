package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lantatia.tvshowtime.service.KFirebaseMessagingService_;
import com.lantatia.tvshowtime.service.TZFirebaseInstanceIDService_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;

/** The push token reaches the server once the signed-in user's parameters are recovered; a new token too. */
public class PushTokenTest extends AppHost {

    @Test
    public void theTokenIsRegisteredAfterParametersAndWhenItChanges() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "pushy");
        launch(); // resuming the main screen recovers the parameters, then updateReceiver sends the token
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        waitFor(token::isComplete);
        waitFor(() -> server.deviceTokens(app.getUserId()).contains(token.getResult()));
        assertEquals(app.getUserId() + "-" + token.getResult(), app.sharedPref.extended_fcm_token().get());

        KFirebaseMessagingService_ push = Robolectric.buildService(KFirebaseMessagingService_.class).create().get();
        push.onNewToken("new-token");
        waitFor(() -> server.deviceTokens(app.getUserId()).equals(Set.of(token.getResult(), "new-token"))
                && app.sharedPref.extended_fcm_token().get().endsWith("new-token")); // kept once the server took it

        // the legacy service sends the instance's token again, which becomes the registered one
        Robolectric.buildService(TZFirebaseInstanceIDService_.class).create().get().onTokenRefresh();
        waitFor(() -> app.sharedPref.extended_fcm_token().get().endsWith(token.getResult()));
    }
}
