package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;

import com.lantatia.tvshowtime.model.RestUser;

import org.junit.Test;

/**
 * Notification settings: a switch is saved in the user's parameters and the alert offset on the server; the
 * activity comments and likes switches show the user's values and are saved too.
 */
public class NotificationSettingsTest extends AppHost {

    @Test
    public void theSwitchesAndTheOffsetAreSavedOnTheServer() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "notified1");
        PreferenceFragment page = (PreferenceFragment) openLink("tvst://profile/settings/notifications").getFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PreferenceFragment).findFirst().orElseThrow(AssertionError::new);

        TwoStatePreference friendComments = (TwoStatePreference) page.findPreference("notifications_friend_comments_settings");
        boolean wanted = !friendComments.isChecked();
        friendComments.setChecked(wanted); // as a tap on the switch does
        waitFor(() -> app.getRestClient().getUserParameters(app.getUserId()).getBody().getNotificationsFriendComments() == wanted);

        ListPreference offset = (ListPreference) page.findPreference("default_notifications_settings");
        String chosen = java.util.Arrays.stream(offset.getEntryValues()).map(CharSequence::toString)
                .filter(v -> !v.equals(offset.getValue()) && !v.equals("0")).findFirst().orElseThrow(AssertionError::new);
        offset.setValue(chosen); // as picking an entry of the list does
        waitFor(() -> app.getRestClient().getUserParameters(app.getUserId()).getBody().getDefaultNotificationOffset() == Integer.parseInt(chosen));

        // the activity switches show the user's values; a tap on each saves the other value
        boolean comments = !app.getUser().getNotificationsActivityComments(), likes = !app.getUser().getNotificationsActivityLikes();
        ((TwoStatePreference) page.findPreference("notifications_activity_comments_settings")).setChecked(comments);
        ((TwoStatePreference) page.findPreference("notifications_activity_likes_settings")).setChecked(likes);
        waitFor(() -> {
            RestUser user = app.getRestClient().getUserParameters(app.getUserId()).getBody();
            return user.getNotificationsActivityComments() == comments && user.getNotificationsActivityLikes() == likes;
        });
    }
}
