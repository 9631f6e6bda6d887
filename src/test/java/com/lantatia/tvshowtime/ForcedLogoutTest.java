package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lantatia.tvshowtime.activity.KFlutterWelcomeActivity_;

import com.lantatia.tvshowtime.helper.FlutterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/** The log-outs that the app forces: the Flutter side's forced sign-out, and a JWT the server refuses. */
public class ForcedLogoutTest extends AppHost {

    @Test
    public void theFlutterSideAndARefusedJwtLogOutToo() throws Exception {
        TVShowTimeApplication app = startApp();
        MethodChannel service = new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(), FlutterHelper.SERVICE_CHANNEL);
        LogoutSteps.signInAndSettle(app, "flutterer");
        int first = app.getUserId();
        service.invokeMethod("userSignedOut", Map.of("userSignedOutForced", false)); // only acknowledged
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isLogged());
        service.invokeMethod("userSignedOut", Map.of("userSignedOutForced", true));
        waitFor(() -> server.deviceTokens(first).isEmpty() && app.getUserId() > 0 && app.getUserId() != first);
        assertFalse(app.isLogged());
        welcomeOpens();

        signIn(app, "expired");
        launch();
        LogoutSteps.settle();
        app.setJwtToken("refused.jwt.token");
        app.setJwtRefreshToken("not-a-refresh-token");
        try {
            app.getRestClient().getUserParameters(app.getUserId());
        } catch (Exception refused) {
            // the server refuses the JWT and its refresh (401): the app logs out
        }
        waitFor(() -> !app.isLogged() && app.getUserId() == 0);
        welcomeOpens();
    }

    /** Waits for the welcome screen, starting on the way each screen started before it (the log-out opens the main screen, which sends a signed-out user there). */
    private static void welcomeOpens() throws Exception {
        TVShowTimeApplication app = (TVShowTimeApplication) RuntimeEnvironment.getApplication();
        boolean[] opened = {false};
        waitFor(() -> {
            for (Intent next; !opened[0] && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) continue;
                if (next.getComponent().getClassName().equals(KFlutterWelcomeActivity_.class.getName())) opened[0] = true;
                else try {
                    Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return opened[0];
        });
    }
}
