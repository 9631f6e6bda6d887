package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantatia.tvshowtime.model.RestUser;


/** Steps that the log-out and account-deletion tests share. */
public abstract class LogoutSteps extends AppHost {

    /** Lets the sign-in's last background work end (its user-changed notice would reach the log-out's listener). */
    static void settle() throws InterruptedException {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in, then waits until the sign-in's background work has ended: its push token is on the server and its read of
     * the user's parameters has told the app's listeners (that notice would otherwise reach the log-out's listener).
     */
    static void signInAndSettle(TVShowTimeApplication app, String login) throws InterruptedException {
        boolean[] read = {false};
        TVShowTimeApplication.OnUserChangeListener listener = new TVShowTimeApplication.OnUserChangeListener() {
            @Override public void onUserChanged(RestUser user) { read[0] |= user != null && login.equals(user.getName()); }
            @Override public void onUserChanging() { }
            @Override public void onUserFailed() { }
        };
        app.attach(listener);
        signIn(app, login);
        waitFor(() -> read[0] && !server.deviceTokens(app.getUserId()).isEmpty());
        app.detach(listener);
    }

    /** Clicks a preference of the settings screen's list, as a tap on its row does. */
    static void clickPreference(Activity settings, String key) {
        assertTrue("no preference " + key, clickPreference(settings.getWindow().getDecorView(), key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickPreference(View view, String key) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof Preference && key.equals(((Preference) list.getAdapter().getItem(i)).getKey()))
                    return list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickPreference(((ViewGroup) view).getChildAt(i), key)) return true;
        return false;
    }
}
