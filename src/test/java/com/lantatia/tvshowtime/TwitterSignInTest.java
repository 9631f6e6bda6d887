package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * Twitter's login from the welcome's Dart side, whose oauth:// callback comes back through the deep-link router
 * (the tokens go to Dart); then a signed-in user's Twitter link, whose callback the main screen takes to the server
 * (twitterconnect). The app's twitter4j is pointed at the server stand-in's OAuth endpoints by its own settings.
 */
public class TwitterSignInTest extends AppHost {

    @Test
    public void twitterTokensReachDartAndTheServer() throws Exception {
        System.setProperty("twitter4j.oauth.requestTokenURL", server.baseUrl() + "/oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", server.baseUrl() + "/oauth/access_token");
        TVShowTimeApplication app = startApp();
        Activity welcome = launch();
        Object[] answer = {null};
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(),
                "com.lantatia.tvshowtime.flutter/authService").invokeMethod("twitterAuth", null, new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { answer[0] = code; }
            @Override public void notImplemented() { answer[0] = "not implemented"; }
        });
        waitFor(() -> TwitterUtil_.getInstance_(app).isAuthorizationInProgress());
        // Twitter sends the user back to the app once the user allowed it
        openLink("oauth://com.lantatia.tvshowtime.oauth.twitter/authorize?oauth_token=rt-1&oauth_verifier=v-1");
        waitFor(() -> answer[0] != null);
        assertEquals("at-2", ((Map<?, ?>) answer[0]).get("token"));

        signIn(app, "bird3");
        Uri callback = Uri.parse("oauth://com.lantatia.tvshowtime.oauth.twitter/settings?oauth_token=rt-3&oauth_verifier=v-3");
        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, callback)).setup();
        // the link goes to the main screen (the sign-in's own main screen and the age gate may open beside it)
        assertEquals(KMainActivity_.class, started(i -> callback.equals(i.getData())).getClass());
        waitFor(() -> app.getRestClient().getUserParameters(app.getUserId()).getBody().hasTwitterAccount());
    }
}
