package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.helper.FlutterHelper;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUser;
import com.lantatia.tvshowtime.rest.PostUsernamePassword;

import org.junit.Test;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/** A start with a user who signed up and signed in on the welcome screen: the main tabs (the README's start command). */
public class SignedInStartTest extends AppHost {

    @Test
    public void aSignedInUserSeesTheMainTabs() throws Exception {
        TVShowTimeApplication app = startApp();
        // What the welcome screen's Dart side does: sign up, sign in, then hand the user to native code.
        assertEquals("OK", app.getRestClient().createUser(app.getUserId(), new PostUser("reader1", "reader1@example.org", "secret1"))
                .getBody().getResult());
        RestUser user = app.getRestClient().signIn(new PostUsernamePassword(app.getUserId(), "reader1", "secret1")).getBody();
        JsonObject auth = new JsonObject();
        auth.addProperty("provider", "email");
        auth.add("user", new Gson().toJsonTree(user));
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(), FlutterHelper.SERVICE_CHANNEL)
                .invokeMethod("userSignedIn", auth.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isLogged());

        Activity first = launch();
        System.out.println(describe(first));
        assertEquals(KMainActivity_.class, first.getClass());
    }
}
