package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.lantatia.tvshowtime.constant.AppRequest;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * The welcome's Dart side asks for Google sign-in; Google's answer comes back to the welcome screen, whose
 * server auth code goes to Dart; Dart hands the signed-in user back, who sees the main tabs and the age/gender wizard.
 */
public class GoogleSignInTest extends AppHost {

    @Test
    public void aGoogleSignInHandsTheServerCodeToDartAndTheUserBack() throws Exception {
        TVShowTimeApplication app = startApp();
        Activity welcome = launch();
        Object[] answer = {null};
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(),
                "com.lantatia.tvshowtime.flutter/authService").invokeMethod("googleAuth", null, new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { answer[0] = code; }
            @Override public void notImplemented() { answer[0] = "not implemented"; }
        });
        ShadowActivity shadow = shadowOf(welcome);
        ShadowActivity.IntentForResult[] forResult = {null};
        waitFor(() -> { // Google's sign-in screen, for a result
            for (ShadowActivity.IntentForResult next; forResult[0] == null && (next = shadow.getNextStartedActivityForResult()) != null; )
                if (next.requestCode == AppRequest.Codes.GOOGLE_SIGN_IN) forResult[0] = next;
            return forResult[0] != null;
        });

        // Google's answer, as its sign-in screen returns it
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"email\":\"gina@example.org\",\"serverAuthCode\":\"code-42\","
                + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g-1\",\"grantedScopes\":[]}");
        shadow.receiveResult(forResult[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitFor(() -> answer[0] != null);
        assertEquals("code-42", ((Map<?, ?>) answer[0]).get("jwt"));

        // Dart signs in with that code and hands the user back
        RestUser user = app.getRestClient().createUser(app.getUserId(), new PostUser("gina", "gina@example.org", "secret4")).getBody();
        assertEquals(true, WelcomeSignInTest.call("flutter_engine", "service", "userSignedIn",
                "{\"provider\":\"google\",\"user\":" + new Gson().toJson(user) + "}"));
        assertTrue(app.isLogged());
        assertTrue(app.getUser().hasGoogleAccount());
        assertEquals(user.getJwtToken(), app.getJwtToken());
        List<String> started = new ArrayList<>(); // once the user's parameters are read from the server
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                started.add(i.getComponent().getShortClassName() + " " + i.getStringExtra("params"));
            return started.contains(".activity.KFlutterActivity_ wizardIsFromLogin=true&wizardsToInclude=[birthday, gender]");
        });
        assertTrue(started.contains(".activity.KMainActivity_ null"));
        assertTrue(welcome.isFinishing());
    }
}
