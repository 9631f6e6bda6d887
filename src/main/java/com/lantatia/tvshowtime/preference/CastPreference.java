/*
 * Preference screen for cast settings that applies each choice to the VideoCastManager singleton
 * as it is made. On creation it loads the preference layout, registers itself as a
 * shared-preference listener, sets summaries for the termination and volume lists from the stored
 * values, and pushes both policies to the manager. onSharedPreferenceChanged does the same for
 * whichever of those two keys changed. getTerminationSummary also sets mStopOnExit, so it must run
 * before each setStopOnDisconnect call. Static helpers read and set a first-time flag, and resume
 * and pause adjust the manager's UI counter.
 */
package com.lantatia.tvshowtime.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager.VolumeType;

public class CastPreference extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String APP_DESTRUCTION_KEY = "application_destruction";
    public static final String TERMINATION_POLICY_KEY = "termination_policy";
    public static final String VOLUME_SELCTION_KEY = "volume_target";
    /**
     * Stored values of the termination list; getTerminationSummary treats any value other than "0"
     * as stop.
     */
    public static final String STOP_ON_DISCONNECT = "1";
    public static final String CONTINUE_ON_DISCONNECT = "0";
    private SharedPreferences mPrefs;
    public static final String FTU_SHOWN_KEY = "ftu_shown";
    private VideoCastManager mCastManager;
    /**
     * Written only by getTerminationSummary and read when the disconnect policy is pushed.
     */
    boolean mStopOnExit;
    private ListPreference mTerminationListPreference;
    private ListPreference mVolumeListPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(2131165191);
        // Unregistered from the same screen preferences in onDestroy.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        mCastManager = VideoCastManager.getInstance();
        // remember the Preference object that controls the destruction policy
        mTerminationListPreference = (ListPreference) getPreferenceScreen()
                .findPreference(TERMINATION_POLICY_KEY);
        // set the right summary label for it
        mTerminationListPreference.setSummary(getTerminationSummary(mPrefs));
        // ask the VideoCastManager to set the right policy
        mCastManager.setStopOnDisconnect(mStopOnExit);

        // Volume setting
        mVolumeListPreference = (ListPreference) getPreferenceScreen()
                .findPreference(VOLUME_SELCTION_KEY);
        // When no volume choice is stored, the default comes from a string resource; the raw value
        // is then formatted into the summary.
        String selectedVolumePolicy = mPrefs.getString(VOLUME_SELCTION_KEY,
                getString(2131300379));
        String volumeSummary = getResources().getString(
                2131296534,
                selectedVolumePolicy);
        mVolumeListPreference.setSummary(volumeSummary);
        // Only the exact string "device" selects DEVICE; any other value, the default included,
        // selects STREAM.
        if ("device".equals(selectedVolumePolicy))
            mCastManager.setVolumeType(VolumeType.DEVICE);
        else
            mCastManager.setVolumeType(VolumeType.STREAM);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Keys other than these two are ignored.
        if (VOLUME_SELCTION_KEY.equals(key)) {
            // volume policy changed, implement it
            String volumeTypePref = prefs.getString(VOLUME_SELCTION_KEY, "");
            // An empty value, which is what a removed key yields, falls through to STREAM below.
            String volumeSummary = getResources().getString(
                    2131296534,
                    volumeTypePref);
            mVolumeListPreference.setSummary(volumeSummary);
            if ("device".equals(volumeTypePref))
                mCastManager.setVolumeType(VolumeType.DEVICE);
            else
                mCastManager.setVolumeType(VolumeType.STREAM);
        } else if (TERMINATION_POLICY_KEY.equals(key)) {
            // disconnect policy changed, implement it
            mTerminationListPreference.setSummary(getTerminationSummary(prefs));
            // set the new policy
            mCastManager.setStopOnDisconnect(mStopOnExit);
        }
    }

    /*
     * Helper method to find the right string for the policy.
     */
    private String getTerminationSummary(SharedPreferences prefs) {
        // An unset key counts as continue. For example, "1" gives index 1, so mStopOnExit becomes
        // true and the second summary is used; the array needs at least two entries.
        String val = prefs.getString(TERMINATION_POLICY_KEY, CONTINUE_ON_DISCONNECT);
        String[] summaries = getResources().getStringArray(2131427340);
        int ind = CONTINUE_ON_DISCONNECT.equals(val) ? 0 : 1;
        mStopOnExit = ind != 0;
        return summaries[ind];
    }

    /**
     * Static utility method to help with tracking whether or not the First Time
     * User (FTU) experience has been shown or not
     */
    public static boolean isFtuShown(Context ctx) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // False until setFtuShown has run for these default preferences.
        return prefs.getBoolean(FTU_SHOWN_KEY, false);
    }

    /**
     * Static utility method to help with tracking whether or not the First Time
     * User (FTU) experience has been shown or not
     */
    public static void setFtuShown(Context ctx) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // apply writes asynchronously, so the method returns before the write reaches disk.
        prefs.edit().putBoolean(FTU_SHOWN_KEY, true).apply();
    }

    @Override
    protected void onResume() {
        if (mCastManager != null) {
            // Each resume adds one to the counter and the matching pause removes one, keeping the
            // pair balanced.
            mCastManager.incrementUiCounter();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mCastManager != null) {
            mCastManager.decrementUiCounter();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The home (up) button behaves like back; every other item goes to the superclass.
            case android.R.id.home:
                handled = true;
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
