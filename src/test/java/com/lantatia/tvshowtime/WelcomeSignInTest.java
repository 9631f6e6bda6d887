package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lantatia.tvshowtime.activity.KBaseFlutterActivity;
import com.lantatia.tvshowtime.activity.KConnectActivity_;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KFlutterWelcomeActivity_;
import com.lantatia.tvshowtime.activity.KGetStartedActivity_;
import com.lantatia.tvshowtime.rest.PostUser;

import org.junit.Test;

import java.time.Duration;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * The welcome screen's Dart side opens the native sign-in form, where the user signs in with e-mail
 * (a wrong password first); the user without a birthday meets the age gate, whose Dart side reports it done.
 */
public class WelcomeSignInTest extends AppHost {

    @Test
    public void welcomeOpensSignInAndAUserSignsInWithEmail() throws Exception {
        TVShowTimeApplication app = startApp();
        // the account the user made earlier; this start is signed out
        app.getRestClient().createUser(app.getUserId(), new PostUser("writer7", "writer7@example.org", "secret7"));

        Activity welcome = launch();
        assertEquals(KFlutterWelcomeActivity_.class, welcome.getClass());
        assertEquals(false, call("flutter_engine", "preferences", "is_logged_in", null));
        call("flutter_engine", "screenService", "openSignIn", null);
        Activity connect = follow(welcome);
        assertEquals(KConnectActivity_.class, connect.getClass());

        EditText login = connect.findViewById(R.id.login), password = connect.findViewById(R.id.password);
        login.setText("writer7@example.org");
        password.setText("wrong");
        connect.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> password.getError() != null);
        assertEquals(connect.getString(R.string.IncorrectPasswordError), password.getError().toString());
        assertFalse(app.isLogged());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes one click a half-second
        password.setText("secret7");
        connect.findViewById(R.id.sign_in_button).performClick();
        waitFor(app::isLogged);
        assertEquals("writer7", app.getUser().getName());
        assertEquals(true, call("flutter_engine", "preferences", "is_logged_in", null));

        Activity gate = startedScreen(KFlutterActivity_.class); // no birthday given yet: the age gate, beneath the onboarding
        assertEquals("/age_gating", gate.getIntent().getStringExtra("route"));
        assertEquals(true, call(((KBaseFlutterActivity) gate).engineId, "service", "ageGatingCompleted", null)); // the Dart side's call is answered
        assertEquals(true, call("flutter_engine", "preferences", "has_completed_age_gating", null));
        assertEquals(KGetStartedActivity_.class, follow(gate).getClass()); // the onboarding goes on

        // the welcome screen, once loaded, hides the Flutter layout's loading view, as the other Flutter screens do
        ((KFlutterWelcomeActivity_) welcome).loaded();
        waitFor(() -> welcome.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
    }

    /** Calls a method of one of the app's channels on an engine, as its Dart side does; returns the answer. */
    static Object call(String engineId, String channel, String method, Object arguments) {
        Object[] answer = {null};
        new MethodChannel(FlutterEngineCache.getInstance().get(engineId).getDartExecutor(), "com.lantatia.tvshowtime.flutter/" + channel)
                .invokeMethod(method, arguments, new MethodChannel.Result() {
                    @Override public void success(Object result) { answer[0] = result; }
                    @Override public void error(String code, String message, Object details) { answer[0] = "error " + code; }
                    @Override public void notImplemented() { answer[0] = "not implemented"; }
                });
        return answer[0];
    }
}
