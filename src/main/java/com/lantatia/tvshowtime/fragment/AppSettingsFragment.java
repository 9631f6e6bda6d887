/*
 * Builds the app settings screen: theme choice, server-side translation, the comment-language
 * summary, and links to disliked shows, cache clearing and the about screen. onCreate loads the
 * preference XML, and only when a cached user exists does initValues set the values and click
 * handlers. The three theme checkboxes work as a single choice: each click handler checks its own
 * box, unchecks the other two and passes the choice to darkModeHelper. Turning the translate
 * switch on or off makes setLocale send the new language on a background thread. On a 200
 * response, updateLocale saves the language in the cached user, removes or enables the language
 * section and posts a ShowEvent.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KAboutActivity_;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.constant.AppLang;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.helper.CacheHelper;
import com.lantatia.tvshowtime.helper.DarkModeHelper;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.preferences.KSelectLanguagesPreference;
import com.lantatia.tvshowtime.rest.PostParameters;
import com.lantatia.tvshowtime.tracking.TrackingHelper;

import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment
public class AppSettingsFragment extends TZPreferenceFragment {

    private static final String THEME_CATEGORY = "theme";
    private static final String DARK_MODE_SETTINGS = "dark_mode";
    private static final String LIGHT_MODE_SETTINGS = "light_mode";
    private static final String SYNC_DEVICE_SETTINGS = "sync_dark_mode_with_system";
    private static final String LANGUAGE_CATEGORY = "language";
    private static final String TRANSLATE_SETTINGS = "translate_settings";
    private static final String SELECT_LANGUAGES_SETTINGS = "select_languages";
    private static final String CLEAR_CACHE_SETTINGS = "clear_cache";
    private static final String ABOUT_APP_SETTINGS =  "about_app";
    private static final String MANAGE_DISLIKED_SHOWS =  "manage_disliked_shows";

    @EventBusGreenRobot
    public EventBus bus;
    @Bean
    public PrefsHelper prefsHelper;
    @Bean
    public LangHelper langHelper;
    @Bean
    public DarkModeHelper darkModeHelper;
    @Bean
    public CacheHelper cacheHelper;
    @Bean
    public TrackingHelper trackingHelper;
    /**
     * initValues looks this up from the screen only while it is still null, then reuses it.
     */
    private SwitchPreferenceCompat translateSettings;
    private CheckBoxPreference syncDarkModePreference;
    private CheckBoxPreference lightModePreference;
    private CheckBoxPreference darkModePreference;

    private void initToolbar() {
        getActivity().setTitle(R.string.AppSettingsViewTitle);
    }

    private boolean userLangIsDefault() {
        RestUser user = app.getUser();
        if(user == null) {
            // Without a cached user, the language counts as not default.
            return false;
        }
        return AppLang.INSTANCE.getDEFAULT().toString().equals(user.getLang());
    }

    private boolean sysLangIsDefault() {
        String currentLang = langHelper.getSystemLanguage(false);
        return AppLang.INSTANCE.getDEFAULT().toString().equals(currentLang);
    }

    /**
     * True only when both the system language and the user's language equal AppLang's default.
     */
    private boolean shouldRemoveTranslateSettings() {
        return sysLangIsDefault() && userLangIsDefault();
    }

    private void removeDarkModeSync() {
        PreferenceCategory category = (PreferenceCategory)findPreference(THEME_CATEGORY);
        category.removePreference(syncDarkModePreference);
    }

    private void updateTranslateSettings() {
        if (app.getUser() == null) {
            return;
        }
        // When both languages are the default, the whole language category is removed from the
        // screen; otherwise the translate switch is enabled.
        if (shouldRemoveTranslateSettings()) {
            PreferenceCategory category = (PreferenceCategory)findPreference(LANGUAGE_CATEGORY);
            getPreferenceScreen().removePreference(category);
        } else {
            translateSettings.setEnabled(true);
        }
    }

    private void initValues(RestUser user) {
        if (user == null) {
            return;
        }
        if (translateSettings == null) {
            translateSettings = (SwitchPreferenceCompat) findPreference(TRANSLATE_SETTINGS);
        }
        if (translateSettings != null) {
            // Checked means the user's language differs from the default, that is, translation is
            // on.
            translateSettings.setChecked(!userLangIsDefault());
        }
        updateTranslateSettings();
        if (syncDarkModePreference == null) {
            syncDarkModePreference = (CheckBoxPreference) findPreference(SYNC_DEVICE_SETTINGS);
        }
        if (lightModePreference == null) {
            lightModePreference = (CheckBoxPreference) findPreference(LIGHT_MODE_SETTINGS);
        }
        if (darkModePreference == null) {
            darkModePreference = (CheckBoxPreference) findPreference(DARK_MODE_SETTINGS);
        }
        // With system dark mode supported, the sync box shows the stored sync flag and at most one
        // of light or dark is checked, none while syncing; for example, sync off with manual dark
        // on checks only dark. Without that support, the sync box is removed from the theme
        // category and light and dark follow the manual flag alone.
        if (darkModeHelper.getSupportSystemDarkMode()) {
            boolean syncDeviceSetting = prefsHelper.getSyncDarkModeWithSystem();
            syncDarkModePreference.setChecked(syncDeviceSetting);
            if (lightModePreference != null && darkModePreference != null) {
                lightModePreference.setChecked(!syncDeviceSetting && !prefsHelper.getManualDarkMode());
                darkModePreference.setChecked(!syncDeviceSetting && prefsHelper.getManualDarkMode());
            }
        } else {
            removeDarkModeSync();
            if (lightModePreference != null && darkModePreference != null) {
                lightModePreference.setChecked(!prefsHelper.getManualDarkMode());
                darkModePreference.setChecked(prefsHelper.getManualDarkMode());
            }
        }
        // Each handler checks its own box and unchecks the other two, leaving one of the three
        // selected. Sync turns system following on, while light and dark set the manual mode and
        // send a tracking event.
        syncDarkModePreference.setOnPreferenceClickListener(preference -> {
            syncDarkModePreference.setChecked(true);
            lightModePreference.setChecked(false);
            darkModePreference.setChecked(false);
            darkModeHelper.updateDarkModeSync(true);
            return true;
        });
        lightModePreference.setOnPreferenceClickListener(preference -> {
            syncDarkModePreference.setChecked(false);
            lightModePreference.setChecked(true);
            darkModePreference.setChecked(false);
            darkModeHelper.updateManualDarkMode(false);
            trackingHelper.track("settings-dark_mode_off", null, new RestNewUser(app.getUserId()), 0, null, false);
            return true;
        });
        darkModePreference.setOnPreferenceClickListener(preference -> {
            syncDarkModePreference.setChecked(false);
            lightModePreference.setChecked(false);
            darkModePreference.setChecked(true);
            darkModeHelper.updateManualDarkMode(true);
            trackingHelper.track("settings-dark_mode_on", null, new RestNewUser(app.getUserId()), 0, null, false);
            return true;
        });

        Preference ignoredShows = findPreference(MANAGE_DISLIKED_SHOWS);
        ignoredShows.setOnPreferenceClickListener(preference -> {
            KFlutterActivity_.intent(getActivity())
                    .route("/manage_disliked_shows")
                    .start();
            return true;
        });

        Preference clearCache = findPreference(CLEAR_CACHE_SETTINGS);
        clearCache.setOnPreferenceClickListener(preference -> {
            app.clearCache();
            return true;
        });
        Preference aboutApp = findPreference(ABOUT_APP_SETTINGS);
        aboutApp.setOnPreferenceClickListener(preference -> {
            KAboutActivity_.intent(getActivity()).start();
            return true;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_settings);
        final RestUser user = app.getUser();
        if (user == null) {
            return;
        }
        initValues(user);
    }

    @AfterInject
    public void init() {
        setScreenName("/settings/app");
    }

    @Override
    public void onResume() {
        super.onResume();
        initToolbar();
        // Runs on every resume as well as after the views are set, so the language summary follows
        // the cached user's comment languages each time the screen comes back.
        initViews();
    }

    @AfterViews
    public void initViews() {
        KSelectLanguagesPreference preferences = (KSelectLanguagesPreference)findPreference(SELECT_LANGUAGES_SETTINGS);
        // With no cached user (as onCreate allows) the summary is left as it is.
        if(preferences != null && app.getUser() != null) {
            List<String> commentsLanguages = app.getUser().getCommentsLanguages();
            // More than one language shows the Multiple string, exactly one shows its display name
            // in the device locale (a code "fr" becomes "French" under an English locale), and an
            // empty list shows the All string.
            if(commentsLanguages.size() > 1) {
                preferences.updateCurrentLanguage(getString(R.string.Multiple));
            } else if(commentsLanguages.size() == 1) {
                preferences.updateCurrentLanguage(new Locale(commentsLanguages.get(0)).getDisplayLanguage());
            } else {
                preferences.updateCurrentLanguage(getString(R.string.All));
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case TRANSLATE_SETTINGS: {
                // Switching on requests the system language and switching off requests AppLang's
                // default; the request runs on a background thread.
                boolean translate = sharedPreferences.getBoolean(TRANSLATE_SETTINGS, false);
                String curentLocale = langHelper.getSystemLanguage(false);
                if (translate) {
                    setLocale(curentLocale);
                } else {
                    setLocale(AppLang.INSTANCE.getDEFAULT().toString());
                }
                break;
            }
        }
    }

    @Background
    public void setLocale(String value) {
        PostParameters params = new PostParameters();
        params.addLang(value);
        try {
            ResponseEntity<RestUser> resp = app.setUserParameters(params);
            // Only a 200 response records the setting time from the response, queues updateLocale
            // on the UI thread and refreshes the user's cached entities; refreshUserEntities
            // carries on in this background thread without waiting for updateLocale.
            if (resp.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateLangSettingTime(resp);
                updateLocale(value);
                cacheHelper.refreshUserEntities();
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkError(e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateLocale(String value) {
        // When the screen is no longer resumed, this returns before touching the cached user, so
        // the new language is not stored locally.
        if (!this.isResumed()) {
            return;
        }
        RestUser user = app.getUser();
        if (user != null) {
            user.setLang(value);
            app.setAndSaveUser(user);
        }
        // Checks the language category again against the new language, so switching back to the
        // default can remove the category.
        updateTranslateSettings();
        // Posted only after the cached user holds the new language.
        bus.post(new ShowEvent());
    }
}
