/*
 * Shows the agenda preference screen and keeps it in step with the cached user and the server.
 * Before onCreate runs, init builds agendaMap, which maps each starting-point value string to its
 * label. initValues then reads the cached user into the starting-point list, the hide-watched
 * switch and the calendar entry. A new starting point is sent to the server on a background thread
 * by setAgendaStartingPoint, and only a 200 response leads to updateBackwardDays on the UI thread,
 * which updates the cached user and the list. Both the starting-point update and the hide-watched
 * toggle post an AgendaEvent.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.AgendaEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostParameters;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment
public class AgendaSettingsFragment extends TZPreferenceFragment {

    private static final String AGENDA_SETTINGS = "agenda_settings";
    private static final String CONVERT_TO_LOCAL_SETTINGS = "convert_to_local_settings";
    private static final String HIDE_WATCHED_IN_AGENDA_SETTINGS = "hide_watched_in_agenda_settings";
    private static final String CALENDAR_URL_SETTINGS = "calendar_url_settings";
    private static final String AGENDA_COUNTRY_SETTINGS = "agenda_country_settings";
    private static final String AGENDA_NETWORKS_SETTINGS = "agenda_networks_settings";
    private static final String AGENDA_NOTIFICATIONS_SETTINGS = "agenda_notifications_settings";

    @EventBusGreenRobot
    public EventBus bus;
    @SystemService
    public ClipboardManager clipboardManager;

    /**
     * Maps each value of the starting-point list, as a string, to the label shown as its summary;
     * init fills it and onDestroy empties it.
     */
    private HashMap<String, String> agendaMap = new HashMap<>();
    private HashMap<String, String> episodeAiringMap = new HashMap<>();

    @UiThread
    public void initValues(final RestUser user) {
        // Leaves every preference untouched while the fragment is not resumed.
        if (!isResumed()) {
            return;
        }
        ListPreference agendaPref = (ListPreference) findPreference(AGENDA_SETTINGS);
        // The list value and the summary key both use the string form of backwardDays, so a user
        // with 3 days selects the entry whose value is "3" and shows the label agendaMap holds for
        // "3"; a value missing from the map gives a null summary.
        agendaPref.setValue(user.getBackwardDays().toString());
        agendaPref.setSummary(agendaMap.get(user.getBackwardDays().toString()));

        SwitchPreferenceCompat hideWatchedInAgenda = (SwitchPreferenceCompat) findPreference(HIDE_WATCHED_IN_AGENDA_SETTINGS);
        hideWatchedInAgenda.setChecked(app.noWatchedInAgenda());
        // The switch shows the stored app flag but can only be changed while the cached user's
        // isOriginalDiffusion is true.
        hideWatchedInAgenda.setEnabled(app.getUser().isOriginalDiffusion());

        initCalendar(user);
    }

    private void initCalendar(final RestUser user) {
        final Preference calendarUrlSetting = findPreference(CALENDAR_URL_SETTINGS);
        calendarUrlSetting.setTitle(R.string.AddToYourCalendar);
        // The title is always set, but a click handler is attached only when the user has a
        // calendar URL; with a null or empty URL this method adds none.
        if (!StringUtils.isNullOrEmpty(user.getCalendarUrl())) {
            calendarUrlSetting.setOnPreferenceClickListener(preference -> {
                Intent webcalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(user.getCalendarUrl()));
                // The URL is opened with ACTION_VIEW when some installed app can take it;
                // otherwise a dialog offers a Play Store search for "webcal" or copying the link.
                if (TZIntent.canHandleIntent(getActivity(), webcalIntent)) {
                    getActivity().startActivity(webcalIntent);
                } else {
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.AppMissing)
                            .content(R.string.WebcalAppMissingExplanation)
                            .positiveText(R.string.Search)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    TZIntent.searchPlayStore(getActivity(), "webcal");
                                }
                            })
                            .neutralText(R.string.CopyLink)
                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The URL serves both as the clip label and as the copied
                                    // text.
                                    ClipData clip = ClipData.newPlainText(user.getCalendarUrl(), user.getCalendarUrl());
                                    clipboardManager.setPrimaryClip(clip);
                                    Toast.makeText(getActivity(), R.string.LinkCopied, Toast.LENGTH_SHORT).show();
                                }
                            }).show();
                }
                // Returning true marks the click as handled.
                return true;
            });
        }
    }

    private void initToolbar() {
        getActivity().setTitle(R.string.AppSettingsAgendaSettingsLbl);
    }

    @AfterInject
    public void init() {
        setScreenName("/settings/agenda");
        // Must run before onCreate calls initValues, which looks up the list summary in this map.
        agendaMap = TZUtils.arraysToMap(getActivity(), R.array.agendaStartingPoint, R.array.agendaStartingPointValues);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.agenda_settings);
        initValues(app.getUser());
    }

    @Override
    public void onDestroy() {
        agendaMap.clear();
        episodeAiringMap.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        initToolbar();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case AGENDA_SETTINGS:
                // A missing stored value is read as "0"; the server call itself runs off the UI
                // thread.
                setAgendaStartingPoint(sharedPreferences.getString(AGENDA_SETTINGS, "0"));
                break;
            case HIDE_WATCHED_IN_AGENDA_SETTINGS:
                boolean noWatchedInAgenda = sharedPreferences.getBoolean(HIDE_WATCHED_IN_AGENDA_SETTINGS, false);
                // The toggle is stored only locally through app, with no server request, and the
                // event is posted at once.
                app.setNoWatchedInAgenda(noWatchedInAgenda);
                bus.post(new AgendaEvent());
                break;
        }
    }

    @Background
    public void setAgendaStartingPoint(String value) {
        RestUser user = app.getUser();
        if (user == null) {
            return;
        }
        // No request is sent when the chosen value already equals the cached backwardDays, for
        // example "0" while backwardDays is 0.
        if (value.equals(String.valueOf(user.getBackwardDays()))) {
            return;
        }
        PostParameters params = new PostParameters();
        params.addBackwardDays(value);
        try {
            ResponseEntity<RestUser> resp = app.setUserParameters(params);
            // Only a 200 response updates the cache and the list; any other status is dropped
            // without feedback, and thrown exceptions go to networkError.
            if (resp.getStatusCode() == HttpStatus.OK) {
                updateBackwardDays(value);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateBackwardDays(String value) {
        // The cached user is updated first, so the cached backwardDays follows the server even
        // when the screen is no longer resumed.
        RestUser user = app.getUser();
        if (user != null) {
            // Integer.valueOf throws NumberFormatException on a non-numeric value, so every list
            // value must be an integer string.
            user.setBackwardDays(Integer.valueOf(value));
        }
        if (!isResumed()) {
            return;
        }
        ListPreference agendaPref = (ListPreference) findPreference(AGENDA_SETTINGS);
        agendaPref.setValue(value);
        agendaPref.setSummary(agendaMap.get(value));
        // The event is posted only after the list has been refreshed, that is, only while the
        // fragment is resumed.
        bus.post(new AgendaEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a page analytics event each time the screen starts while the user has no calendar
        // URL.
        if (StringUtils.isNullOrEmpty(app.getUser().getCalendarUrl())) {
            app.sendEvent(AppObjects.PAGE, "unlockCalendar", "Displayed unlock button");
        }
    }
}
