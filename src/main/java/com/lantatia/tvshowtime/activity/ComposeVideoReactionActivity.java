/*
 * Opens a video-recording screen for an episode after checking camera and microphone permissions.
 * The episode does not come through the intent. Holder.setEpisode stores it and returns a sync
 * number, and init claims it only when the sync extra matches. If camera access is granted, the
 * fragment load is queued and runs on the next onResume. If camera access is denied, a snackbar
 * offers a button that opens settings.
 */
package com.lantatia.tvshowtime.activity;

import android.Manifest;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.VideoRecordFragment;
import com.lantatia.tvshowtime.fragment.VideoRecordFragment_;
import com.lantatia.tvshowtime.helper.SnackbarOnDeniedPermissionListener;
import com.lantatia.tvshowtime.model.RestEpisode;

import icepick.State;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.parceler.Parcels;

@EActivity(R.layout.activity_tz)
public class ComposeVideoReactionActivity extends TZImmersiveSupportActivity {

    @InstanceState
    @Extra
    Integer showId;
    @InstanceState
    @Extra
    Integer episodeId;
    /**
     * Kept across recreation by Icepick, because the Holder hands out each episode only once.
     */
    @State
    RestEpisode episode;
    /**
     * Defaults to 0 when the extra is absent. The Holder's counter also starts at 0, so before any
     * setEpisode call a missing extra matches, and the episode it yields is null.
     */
    @Extra
    int sync = 0;
    private Runnable mRunOnResume;

    @AfterInject
    void init() {
        // Takes the episode out of the Holder. The Holder's slot is emptied even when the sync
        // numbers do not match.
        episode = ComposeVideoReactionActivity.Holder.INSTANCE.getEpisode(sync);
    }

    @Override
    protected void load() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        for (PermissionGrantedResponse grantResponse : report.getGrantedPermissionResponses()) {
                            // Only a camera grant loads the fragment. A grant for audio alone does
                            // nothing here.
                            if (Manifest.permission.CAMERA.equals(grantResponse.getPermissionName())) {
                                // Fragment transactions are deferred until the activity is resumed
                                mRunOnResume = new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoRecordFragment fragment = VideoRecordFragment_.builder()
                                                .showId(showId)
                                                .episodeId(episodeId)
                                                .episodeParcel(Parcels.wrap(episode))
                                                .build();
                                        loadFragment(fragment, false);
                                    }
                                };
                                // Only the first camera grant is used, so the runnable is queued
                                // once.
                                break;
                            }
                        }
                        // Only a camera denial shows the snackbar. A denial for audio alone is not
                        // reported.
                        for (PermissionDeniedResponse deniedResponse : report.getDeniedPermissionResponses()) {
                            if (Manifest.permission.CAMERA.equals(deniedResponse.getPermissionName())) {
                                SnackbarOnDeniedPermissionListener.Builder.with(fitLayout,
                                        R.string.YouDeniedAccessToCameraAndroid)
                                        .withOpenSettingsButton(R.string.Settings)
                                        .withButtonTextColor(R.color.saffron)
                                        .build()
                                        .onPermissionDenied(deniedResponse);
                            }
                        }
                    }
                })
                .onSameThread()
                .check();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is cleared before the runnable runs, so each queued load runs exactly once
        // even if the activity resumes again.
        if (mRunOnResume != null) {
            Runnable r = mRunOnResume;
            mRunOnResume = null;
            r.run();
        }
    }

    /**
     * A single-element enum used as a process-wide handoff slot for one episode at a time.
     */
    public enum Holder {
        INSTANCE;


        private RestEpisode episode;
        private int sync = 0;

        /**
         * Example: if setEpisode returned 3, then getEpisode(3) returns the episode and a second
         * call returns null. getEpisode(2) also returns null and discards the stored episode.
         */
        public RestEpisode getEpisode(int sync) {
            RestEpisode episode = sync == this.sync ? this.episode : null;
            this.episode = null;
            return episode;
        }

        public int setEpisode(RestEpisode episode) {
            this.episode = episode;
            // Pre-increment returns the new value, so the first call returns 1. After
            // Integer.MAX_VALUE the counter wraps to negative numbers.
            return ++sync;
        }
    }
}
