/*
 * Runs a Facebook login twice without running Facebook's own screen. First the cached
 * flutter_engine's authService channel is asked for facebookAuth, and the answer must be a map
 * carrying the token. Then the Dart screenService opens the native connect screen, whose Facebook
 * button must log the app in with the second token and reach the main tabs. Each time,
 * facebookAnswers finds the FacebookActivity start and feeds a success result back to the activity
 * that started it.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.lantatia.tvshowtime.activity.KConnectActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.rest.PostShowFollow;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * Facebook's login from the welcome's Dart side (its token goes to Dart), then from the native sign-in screen,
 * whose token signs the user in through the server (fbconnect); a user who follows shows goes on to the main tabs.
 */
public class FacebookSignInTest extends AppHost {

    @Test
    public void facebookTokensReachDartAndTheServer() throws Exception {
        TVShowTimeApplication app = startApp();
        Activity welcome = launch();
        // A one-slot array lets the anonymous callback store the answer: the result, the error
        // code or a marker string. It stays null until the channel replies.
        Object[] answer = {null};
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(),
                "com.lantatia.tvshowtime.flutter/authService").invokeMethod("facebookAuth", null, new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { answer[0] = code; }
            @Override public void notImplemented() { answer[0] = "not implemented"; }
        });
        // Called after the invoke: facebookAnswers polls for the FacebookActivity that
        // facebookAuth starts from the welcome screen.
        facebookAnswers(welcome, "fb-token-1");
        waitFor(() -> answer[0] != null);
        assertEquals("fb-token-1", ((Map<?, ?>) answer[0]).get("token"));

        app.getRestClient().followShow(app.getUserId(), new PostShowFollow(101)); // the user follows a show before signing in
        // Asks the Dart screenService to open sign-in. follow then returns the screen it started,
        // which must be the connect activity.
        WelcomeSignInTest.call("flutter_engine", "screenService", "openSignIn", null);
        Activity connect = follow(welcome);
        assertEquals(KConnectActivity_.class, connect.getClass());
        connect.findViewById(R.id.btFacebookLogin).performClick();
        facebookAnswers(connect, "fb-token-2");
        waitFor(app::isLogged);
        assertTrue(app.getUser().hasFacebookAccount());
        startedScreen(KMainActivity_.class); // then the main tabs, not the onboarding
    }

    /** Facebook's login screen, started for a result, answers with a token for the permissions asked. */
    static void facebookAnswers(Activity from, String token) throws Exception {
        ShadowActivity shadow = shadowOf(from);
        ShadowActivity.IntentForResult[] started = {null};
        waitFor(() -> {
            // Takes started-for-result intents one by one until one targets FacebookActivity. Any
            // other start met on the way is dropped from the queue.
            for (ShadowActivity.IntentForResult next; started[0] == null && (next = shadow.getNextStartedActivityForResult()) != null; )
                if (FacebookActivity.class.getName().equals(next.intent.getComponent().getClassName())) started[0] = next;
            return started[0] != null;
        });
        while (shadowOf(from.getApplication()).getNextStartedActivity() != null) ; // Facebook's screen is not run here
        Set<String> permissions = Set.of("public_profile", "email");
        // LoginClient$Request and LoginClient$Result are not public, so the request constructor
        // and createTokenResult are reached by reflection and made accessible.
        Constructor<?> request = Class.forName("com.facebook.login.LoginClient$Request").getDeclaredConstructor(
                LoginBehavior.class, Set.class, DefaultAudience.class, String.class, String.class);
        request.setAccessible(true);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                request.getDeclaringClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The token expires an hour after now (3,600,000 ms), was issued now, and grants the same
        // two permissions the request asks for.
        AccessToken accessToken = new AccessToken(token, "app", "fb-user", permissions, Set.of(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date());
        // createTokenResult is static, hence the null receiver; it builds a success result for the
        // request and token.
        Object result = tokenResult.invoke(null, request.newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, permissions,
                DefaultAudience.FRIENDS, "app", "auth-1"), accessToken);
        // Delivered as an OK result for the very intent Facebook's screen was started with, under
        // the com.facebook.LoginFragment:Result extra.
        shadow.receiveResult(started[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result));
    }
}
