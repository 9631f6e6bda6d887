package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lantatia.tvshowtime.activity.KConnectActivity_;

import org.junit.Test;

/**
 * The native sign-in screen's "Login with twitter" (the welcome's openSignIn opens it): Twitter's page opens in
 * the browser, and the callback that Twitter sends back reaches that screen, which signs the user in through the
 * server (twitterconnect). A class of its own: TwitterSignInTest's one app start is the welcome's Dart-side login.
 */
public class TwitterSignInScreenTest extends AppHost {

    @Test
    public void theSignInScreensTwitterLoginSignsIn() throws Exception {
        System.setProperty("twitter4j.oauth.requestTokenURL", server.baseUrl() + "/oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", server.baseUrl() + "/oauth/access_token");
        TVShowTimeApplication app = startApp();
        Activity welcome = launch();
        WelcomeSignInTest.call("flutter_engine", "screenService", "openSignIn", null);
        Activity connect = follow(welcome);
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        connect.findViewById(R.id.btTwitterLogin).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // Twitter's page, in the browser
        // Twitter sends the user back; Android hands the callback to the screen whose filter takes it, as a new intent
        // to the open one when its launch mode keeps one
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("oauth://com.lantatia.tvshowtime.oauth.twitter/login?oauth_token=rt-1&oauth_verifier=v-1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = app.getPackageManager().resolveActivity(callback, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(KConnectActivity_.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(connect, callback);
        waitFor(app::isLogged);
        assertTrue(app.getUser().hasTwitterAccount());
    }
}
