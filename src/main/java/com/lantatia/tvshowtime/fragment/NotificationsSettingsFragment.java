/*
 * Runs the notification settings screen: it fills switches and an offset list from app-level flags
 * and the cached RestUser, then reacts to each shared-preference change by key. Device-level
 * options (master switch, vibrate, light, sound) only go through app setters. Account-level
 * options go to the server on a background thread, and on an OK response a UI-thread update method
 * ticks the switch and writes the value into the cached user. The new-episode switch and the
 * default-offset list are coupled through shared preferences: toggling the switch writes the
 * offset key, which fires the offset case in turn, while the last non-zero offset is kept under
 * its own key so it can be restored.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;

import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.NotificationsEnabledEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.UserHelper;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostNotificationOffset;
import com.lantatia.tvshowtime.rest.PostParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment
public class NotificationsSettingsFragment extends TZPreferenceFragment {

    /**
     * Each key must match a preference key in R.xml.notifications_settings, because findPreference
     * and the switch in onSharedPreferenceChanged look preferences up by these exact strings.
     */
    private static final String NOTIFICATIONS_SETTINGS = "notifications_settings";
    private static final String NOTIFICATIONS_VIBRATE_SETTINGS = "notifications_vibrate_settings";
    private static final String NOTIFICATIONS_LIGHT_SETTINGS = "notifications_light_settings";
    private static final String NOTIFICATIONS_SOUND_SETTINGS = "notifications_sound_settings";
    private static final String NOTIFICATIONS_NEW_EPISODE_SETTINGS = "notifications_new_episode_settings";
    private static final String NOTIFICATIONS_DEFAULT_SETTINGS = "default_notifications_settings";
    /**
     * Never bound to a visible preference here; it only remembers the last non-zero offset so that
     * turning new-episode notifications back on restores it, falling back to 1440 when nothing was
     * stored.
     */
    private static final String NOTIFICATIONS_PREVIOUS_DEFAULT_SETTINGS = "previous_default_notifications_settings";

    private static final String NOTIFICATIONS_COMMENT_LIKES_SETTINGS = "notifications_comment_likes_settings";
    private static final String NOTIFICATIONS_FRIEND_INVITES_SETTINGS = "notifications_friend_invites_settings";
    private static final String NOTIFICATIONS_FRIEND_COMMENTS_SETTINGS = "notifications_friend_comments_settings";
    private static final String NOTIFICATIONS_ACTIVITY_LIKES_SETTINGS = "notifications_activity_likes_settings";
    private static final String NOTIFICATIONS_ACTIVITY_COMMENTS_SETTINGS = "notifications_activity_comments_settings";
    private static final String NOTIFICATIONS_BADGE_UNLOCKS_SETTINGS = "notifications_badge_unlocks_settings";
    private static final String NOTIFICATIONS_NEWS_AND_ARTICLES_SETTINGS = "notifications_news_and_articles_settings";

    private static final String NOTIFICATIONS_NEW_CHATROOM_SETTINGS = "notifications_new_chatroom_settings";

    /**
     * Used only to post NotificationsEnabledEvent when the master switch is turned on.
     */
    @EventBusGreenRobot
    public EventBus bus;

    /**
     * Used only after an offset change, to recover user parameters once the requests finish.
     */
    @Bean
    public UserHelper userHelper;

    /**
     * Maps an offset value, as a string, to its display label; it supplies the list summary, and
     * an offset never passed to fillMaps has no label and yields null.
     */
    private HashMap<String, String> offsetMap = new HashMap<>();
    /**
     * entries and entryValues are parallel lists: index i of each comes from the same fillMaps
     * call, which is what ListPreference needs to pair labels with values.
     */
    private List<CharSequence> entries = new ArrayList<>();
    private List<CharSequence> entryValues = new ArrayList<>();

    /**
     * Adds one offset to all three collections at once so they stay aligned; a repeated offset
     * would overwrite its map entry but appear twice in both lists.
     */
    private void fillMaps(int offset) {
        String offsetStr = TZUtils.offsetToString(getActivity(), offset);
        offsetMap.put(String.valueOf(offset), offsetStr);
        entries.add(offsetStr);
        entryValues.add(String.valueOf(offset));
    }

    private void initToolbar() {
        getActivity().setTitle(R.string.AppSettingsNotificationsLbl);
    }

    /**
     * Runs once injection is done, so the three offsets are in place before onCreate calls
     * initValues.
     */
    @AfterInject
    public void init() {
        setScreenName("/settings/notifications");
        // The order of these calls is the order of the list: -60, then -10, then 1440.
        fillMaps(-60);
        fillMaps(-10);
        fillMaps(1440);
    }

    /**
     * Posted to the main-thread queue, so the call from onCreate runs later; user must be non-null
     * because its offset is dereferenced below.
     */
    @UiThread
    public void initValues(RestUser user) {
        // When the fragment is not resumed by the time this runs, every switch and the list keep
        // whatever state the preference XML and shared preferences gave them.
        if(!isResumed())
            return;
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_SETTINGS)).setChecked(app.notificationsEnabled());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_VIBRATE_SETTINGS)).setChecked(app.notificationsVibrateEnabled());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_LIGHT_SETTINGS)).setChecked(app.notificationsLightEnabled());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_SOUND_SETTINGS)).setChecked(app.notificationsSoundEnabled());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_NEW_EPISODE_SETTINGS)).setChecked(user.getDefaultNotificationOffset() != 0);
        // The new-episode switch above reads "off" from an offset of 0. With an offset of -10, the
        // summary is offsetMap.get("-10") and the value "-10" selects the matching entry; an
        // offset of 0 gets a null summary and matches no entry.
        ListPreference listPreference = (ListPreference) findPreference(NOTIFICATIONS_DEFAULT_SETTINGS);
        // The one-element seed array only fixes the element type; with three entries, toArray
        // allocates a new array of length three.
        listPreference.setEntries(entries.toArray(new CharSequence[]{""}));
        listPreference.setEntryValues(entryValues.toArray(new CharSequence[]{""}));
        listPreference.setSummary(offsetMap.get(user.getDefaultNotificationOffset().toString()));
        listPreference.setValue(user.getDefaultNotificationOffset().toString());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_COMMENT_LIKES_SETTINGS)).setChecked(user.getNotificationsCommentLikes());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_FRIEND_INVITES_SETTINGS)).setChecked(user.getNotificationsFriendInvites());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_FRIEND_COMMENTS_SETTINGS)).setChecked(user.getNotificationsFriendComments());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_BADGE_UNLOCKS_SETTINGS)).setChecked(user.getNotificationsBadgeUnlocks());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_NEWS_AND_ARTICLES_SETTINGS)).setChecked(user.getNotificationsNewsAndArticles());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_ACTIVITY_COMMENTS_SETTINGS)).setChecked(user.getNotificationsActivityComments());
        ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_ACTIVITY_LIKES_SETTINGS)).setChecked(user.getNotificationsActivityLikes());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before initValues so that every findPreference lookup
        // by key finds a preference.
        addPreferencesFromResource(R.xml.notifications_settings);
        initValues(app.getUser());
    }

    @Override
    public void onDestroy() {
        // Emptying the offset collections keeps a later init on the same instance from appending a
        // second copy of each offset.
        offsetMap.clear();
        entries.clear();
        entryValues.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so it is restored when returning from another
        // screen.
        initToolbar();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys not listed here are ignored. Most boolean reads default to true; friend comments
        // defaults to false.
        switch (key) {
            case NOTIFICATIONS_SETTINGS:
                boolean notificationsEnabled = sharedPreferences.getBoolean(NOTIFICATIONS_SETTINGS, true);
                app.setNotificationsEnabled(notificationsEnabled);
                // Only enabling posts an event; turning notifications off just stores the flag.
                if(notificationsEnabled)
                    bus.post(new NotificationsEnabledEvent());
                break;
            case NOTIFICATIONS_VIBRATE_SETTINGS:
                app.setNotificationsVibrateEnabled(sharedPreferences.getBoolean(NOTIFICATIONS_VIBRATE_SETTINGS, true));
                break;
            case NOTIFICATIONS_LIGHT_SETTINGS:
                app.setNotificationsLightEnabled(sharedPreferences.getBoolean(NOTIFICATIONS_LIGHT_SETTINGS, true));
                break;
            case NOTIFICATIONS_SOUND_SETTINGS:
                app.setNotificationsSoundEnabled(sharedPreferences.getBoolean(NOTIFICATIONS_SOUND_SETTINGS, true));
                break;
            case NOTIFICATIONS_NEW_EPISODE_SETTINGS:
                boolean newEpisodeEnabled = sharedPreferences.getBoolean(NOTIFICATIONS_NEW_EPISODE_SETTINGS, true);
                // With no cached user nothing is written, so the offset key and the server both
                // stay as they were.
                if(app.getUser() == null)
                    break;
                // Re-enabling restores the last non-zero offset; disabling stores 0
                int enabledOffest = newEpisodeEnabled ? (Integer.parseInt(sharedPreferences.getString(NOTIFICATIONS_PREVIOUS_DEFAULT_SETTINGS, String.valueOf(1440)))) : 0;
                // This write makes the listener fire again with the default-offset key, and that
                // case calls setOffset. Example: with "-10" stored as previous, turning the switch
                // on writes "-10", which leads to setOffset(-10, true); turning it off writes "0",
                // which leads to setOffset(0, true).
                sharedPreferences.edit().putString(NOTIFICATIONS_DEFAULT_SETTINGS, String.valueOf(enabledOffest)).apply();
                break;
            case NOTIFICATIONS_DEFAULT_SETTINGS:
                // Values reaching this key come from entryValues or from the new-episode case
                // above, all integer strings.
                int defaultSettings = Integer.parseInt(sharedPreferences.getString(NOTIFICATIONS_DEFAULT_SETTINGS, String.valueOf(1440)));
                if(app.getUser() == null)
                    break;
                // Zero means "off", so it is never saved as the previous offset; that lets an
                // off-then-on toggle restore, say, -60 rather than 0.
                if (defaultSettings != 0)
                    sharedPreferences.edit().putString(NOTIFICATIONS_PREVIOUS_DEFAULT_SETTINGS, String.valueOf(defaultSettings)).apply();
                // setAll is true here, so the offset is also pushed through
                // setAllNotificationOffset, not only stored as the user default.
                setOffset(defaultSettings, true);
                break;

            case NOTIFICATIONS_COMMENT_LIKES_SETTINGS:
                boolean commentLikes =  sharedPreferences.getBoolean(NOTIFICATIONS_COMMENT_LIKES_SETTINGS, true);
                if(app.getUser() != null)
                    setCommentLikes(commentLikes);
                break;
            case NOTIFICATIONS_FRIEND_INVITES_SETTINGS:
                boolean friendInvites =  sharedPreferences.getBoolean(NOTIFICATIONS_FRIEND_INVITES_SETTINGS, true);
                if(app.getUser() != null)
                    setFriendInvites(friendInvites);
                break;
            case NOTIFICATIONS_FRIEND_COMMENTS_SETTINGS:
                boolean friendComments =  sharedPreferences.getBoolean(NOTIFICATIONS_FRIEND_COMMENTS_SETTINGS, false);
                if(app.getUser() != null)
                    setFriendComments(friendComments);
                break;
            case NOTIFICATIONS_BADGE_UNLOCKS_SETTINGS:
                boolean badgeUnlocks =  sharedPreferences.getBoolean(NOTIFICATIONS_BADGE_UNLOCKS_SETTINGS, true);
                if(app.getUser() != null)
                    setBadgeUnlocks(badgeUnlocks);
                break;
            case NOTIFICATIONS_NEWS_AND_ARTICLES_SETTINGS:
                boolean newsAndArticles =  sharedPreferences.getBoolean(NOTIFICATIONS_NEWS_AND_ARTICLES_SETTINGS, true);
                // The news_articles user attribute is updated on every change, even when no user
                // is cached and no request is sent.
                app.setBrazeUserAttribute("news_articles", newsAndArticles);
                if(app.getUser() != null)
                    setNewsAndArticles(newsAndArticles);
                break;
            case NOTIFICATIONS_ACTIVITY_COMMENTS_SETTINGS:
                if(app.getUser() != null)
                    setActivityComments(sharedPreferences.getBoolean(NOTIFICATIONS_ACTIVITY_COMMENTS_SETTINGS, true));
                break;
            case NOTIFICATIONS_ACTIVITY_LIKES_SETTINGS:
                if(app.getUser() != null)
                    setActivityLikes(sharedPreferences.getBoolean(NOTIFICATIONS_ACTIVITY_LIKES_SETTINGS, true));
                break;
        }
    }

    /**
     * Background flow shared by all the set* methods: skip when no user is cached or the cached
     * flag equals the new value; otherwise post a single parameter, and on OK hand off to the
     * matching update method on the UI thread. A non-OK status changes neither the switch nor the
     * cached user; exceptions go to networkError.
     */
    @Background
    public void setActivityComments(Boolean enabled) {
        RestUser user = app.getUser();
        if (user == null)
            return;
        if(enabled == user.getNotificationsActivityComments())
            return;
        PostParameters postParameters = new PostParameters();
        postParameters.addActivityComments(enabled);
        try {
            ResponseEntity<RestUser> responseEntity = app.setUserParameters(postParameters);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                updateActivityComments(enabled);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    /**
     * Same flow as setActivityComments, for the activity-likes flag.
     */
    @Background
    public void setActivityLikes(Boolean enabled) {
        RestUser user = app.getUser();
        if (user == null)
            return;
        if(enabled == user.getNotificationsActivityLikes())
            return;
        PostParameters postParameters = new PostParameters();
        postParameters.addActivityLikes(enabled);
        try {
            ResponseEntity<RestUser> responseEntity = app.setUserParameters(postParameters);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                updateActivityLikes(enabled);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    /**
     * Same flow, for the badge-unlocks flag.
     */
    @Background
    public void setBadgeUnlocks(Boolean enabled) {
        RestUser user = app.getUser();
        if (user == null)
            return;
        if(enabled == user.getNotificationsBadgeUnlocks())
            return;
        PostParameters postParameters = new PostParameters();
        postParameters.addBadgeUnlocks(enabled);
        try {
            ResponseEntity<RestUser> responseEntity = app.setUserParameters(postParameters);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                updateBadgeUnlocks(enabled);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    /**
     * Same flow, for the comment-likes flag.
     */
    @Background
    public void setCommentLikes(Boolean enabled) {
        RestUser user = app.getUser();
        if (user == null)
            return;
        if(enabled == user.getNotificationsCommentLikes())
            return;
        PostParameters postParameters = new PostParameters();
        postParameters.addCommentLikes(enabled);
        try {
            ResponseEntity<RestUser> responseEntity = app.setUserParameters(postParameters);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                updateCommentLikes(enabled);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    /**
     * Same flow, for the friend-comments flag, whose preference read defaults to false.
     */
    @Background
    public void setFriendComments(Boolean enabled) {
        RestUser user = app.getUser();
        if (user == null)
            return;
        if(enabled == user.getNotificationsFriendComments())
            return;
        PostParameters postParameters = new PostParameters();
        postParameters.addFriendComments(enabled);
        try {
            ResponseEntity<RestUser> responseEntity = app.setUserParameters(postParameters);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                updateFriendComments(enabled);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    /**
     * Same flow, for the friend-invites flag.
     */
    @Background
    public void setFriendInvites(Boolean enabled) {
        RestUser user = app.getUser();
        if (user == null)
            return;
        if(enabled == user.getNotificationsFriendInvites())
            return;
        PostParameters postParameters = new PostParameters();
        postParameters.addFriendInvites(enabled);
        try {
            ResponseEntity<RestUser> responseEntity = app.setUserParameters(postParameters);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                updateFriendInvites(enabled);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    /**
     * Same flow, for the news-and-articles flag; the Braze attribute has already been set by the
     * caller.
     */
    @Background
    public void setNewsAndArticles(Boolean enabled) {
        RestUser user = app.getUser();
        if (user == null)
            return;
        if(enabled == user.getNotificationsNewsAndArticles())
            return;
        PostParameters postParameters = new PostParameters();
        postParameters.addNewsAndArticles(enabled);
        try {
            ResponseEntity<RestUser> responseEntity = app.setUserParameters(postParameters);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                updateNewsAndArticles(enabled);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    /**
     * Steps run in a fixed order: post the default offset, then optionally push it through
     * setAllNotificationOffset, then update on OK, then recover user parameters. An exception at
     * any step skips the remaining ones. Example: cached 1440, new -60, so both requests are sent
     * and updateOffset(-60) runs.
     */
    @Background
    public void setOffset(int offset, boolean setAll) {
        RestUser user = app.getUser();
        if (user == null)
            return;
        if(offset == user.getDefaultNotificationOffset())
            return;
        try {
            PostParameters postParameters = new PostParameters();
            postParameters.addDefaultNotificationOffset(offset);
            ResponseEntity<RestUser> responseEntity = app.setUserParameters(postParameters);
            // This runs before the status check, so it is sent even when the first response is not
            // OK.
            if(setAll) {
                app.getRestClient().setAllNotificationOffset(app.getUserId(), new PostNotificationOffset(offset));
            }
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                updateOffset(offset);
            }
            // Runs after both requests regardless of the first response's status, as long as
            // neither threw.
            userHelper.recoverUserParameters(app.getUser(), null);
        } catch (Exception e) {
            networkError(e);
        }
    }

    /**
     * REUSE runs the body directly when already on the main thread and otherwise posts it there,
     * so calls from the background setters reach the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateActivityComments(boolean result) {
        // If the fragment is not resumed, the switch is not updated, but the cached user still is,
        // because the server accepted the change.
        if(isResumed())
            ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_ACTIVITY_COMMENTS_SETTINGS)).setChecked(result);
        // The cached user is changed and persisted through setAndSaveUser, so the next
        // early-return check in the setter sees the new value.
        RestUser user = app.getUser();
        if (user == null)
            return;
        user.setNotificationsActivityComments(result);
        app.setAndSaveUser(user);
    }

    /**
     * Same pattern as updateActivityComments, for activity likes.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateActivityLikes(boolean result) {
        if(isResumed())
            ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_ACTIVITY_LIKES_SETTINGS)).setChecked(result);
        RestUser user = app.getUser();
        if (user == null)
            return;
        user.setNotificationsActivityLikes(result);
        app.setAndSaveUser(user);
    }

    /**
     * Same pattern, for badge unlocks.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateBadgeUnlocks(boolean result) {
        if(isResumed())
            ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_BADGE_UNLOCKS_SETTINGS)).setChecked(result);
        RestUser user = app.getUser();
        if (user == null)
            return;
        user.setNotificationsBadgeUnlocks(result);
        app.setAndSaveUser(user);
    }

    /**
     * Same pattern, for comment likes.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateCommentLikes(boolean result) {
        if(isResumed())
            ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_COMMENT_LIKES_SETTINGS)).setChecked(result);
        RestUser user = app.getUser();
        if (user == null)
            return;
        user.setNotificationsCommentLikes(result);
        app.setAndSaveUser(user);
    }

    /**
     * Same pattern, for friend comments.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateFriendComments(boolean result) {
        if(isResumed())
            ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_FRIEND_COMMENTS_SETTINGS)).setChecked(result);
        RestUser user = app.getUser();
        if (user == null)
            return;
        user.setNotificationsFriendComments(result);
        app.setAndSaveUser(user);
    }

    /**
     * Same pattern, for friend invites.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateFriendInvites(boolean result) {
        if(isResumed())
            ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_FRIEND_INVITES_SETTINGS)).setChecked(result);
        RestUser user = app.getUser();
        if (user == null)
            return;
        user.setNotificationsFriendInvites(result);
        app.setAndSaveUser(user);
    }

    /**
     * Same pattern, for news and articles.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateNewsAndArticles(boolean result) {
        if(isResumed())
            ((SwitchPreferenceCompat) findPreference(NOTIFICATIONS_NEWS_AND_ARTICLES_SETTINGS)).setChecked(result);
        RestUser user = app.getUser();
        if (user == null)
            return;
        user.setNotificationsNewsAndArticles(result);
        app.setAndSaveUser(user);
    }

    /**
     * Unlike the other update methods, this one returns before touching the cached user when the
     * fragment is not resumed, and it only changes the in-memory user without calling
     * setAndSaveUser.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateOffset(int offset) {
        if(!isResumed())
            return;
        // Zero is not an entry in the list, so turning the offset off leaves the list's value and
        // summary unchanged; only the user's offset becomes 0.
        if(offset != 0) {
            ListPreference listPreference = (ListPreference) findPreference(NOTIFICATIONS_DEFAULT_SETTINGS);
            listPreference.setValue(String.valueOf(offset));
            listPreference.setSummary(offsetMap.get(String.valueOf(offset)));
        }
        RestUser user = app.getUser();
        if (user == null)
            return;
        user.setDefaultNotificationOffset(offset);
    }
}
