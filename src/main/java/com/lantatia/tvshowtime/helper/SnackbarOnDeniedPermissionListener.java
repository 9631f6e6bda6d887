/*
 * Reacts to a denied permission with a snackbar on the given root view. A Builder gathers the
 * text, the optional settings button, its colour and the duration, and build copies them into the
 * immutable listener; on denial the base listener runs first, then the snackbar is made from those
 * values and shown.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;

/**
 * Permission listener that, on denial, shows a snackbar with the given text and, when asked, a
 * button opening the app's system settings.
 */
public class SnackbarOnDeniedPermissionListener extends BasePermissionListener {

    private final View rootView;
    private final int textResId;
    private final int buttonTextResId;
    private final int buttonTextColorResId;
    private final int duration;

    private SnackbarOnDeniedPermissionListener(View rootView, int textResId, int buttonTextResId,
                                               int buttonTextColorResId, int duration) {
        this.rootView = rootView;
        this.textResId = textResId;
        this.buttonTextResId = buttonTextResId;
        this.buttonTextColorResId = buttonTextColorResId;
        this.duration = duration;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        super.onPermissionDenied(response);
        Snackbar snackbar = Snackbar.make(rootView, textResId, duration);
        // A zero button text means no button was asked for, since the builder field stays 0 until
        // withOpenSettingsButton is called; the colour is only applied when there is a button.
        if (buttonTextResId != 0) {
            snackbar.setAction(buttonTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    // The data uri is "package:" plus the app's package name, which selects this
                    // app's details screen.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + context.getPackageName()));
                    // The new-task flag lets the activity start even when the clicked view's
                    // context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            // Zero also means no colour here, leaving the snackbar's default action colour.
            if (buttonTextColorResId != 0)
                snackbar.setActionTextColor(ContextCompat.getColor(rootView.getContext(), buttonTextColorResId));
        }
        snackbar.show();
    }

    public static class Builder {

        private final View rootView;
        private final int textResId;
        private int buttonTextResId;
        private int buttonTextColorResId;
        /**
         * Defaults to a long snackbar when withDuration is not called; the value goes straight to
         * Snackbar.make, so it may be a length constant or a time in milliseconds.
         */
        private int duration = Snackbar.LENGTH_LONG;

        private Builder(View rootView, int textResId) {
            this.rootView = rootView;
            this.textResId = textResId;
        }

        public static Builder with(View rootView, int textResId) {
            return new Builder(rootView, textResId);
        }

        /**
         * Adds a button, with this text, that opens the app's system settings.
         */
        public Builder withOpenSettingsButton(int buttonTextResId) {
            this.buttonTextResId = buttonTextResId;
            return this;
        }

        public Builder withButtonTextColor(int colorResId) {
            this.buttonTextColorResId = colorResId;
            return this;
        }

        public Builder withDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public SnackbarOnDeniedPermissionListener build() {
            return new SnackbarOnDeniedPermissionListener(rootView, textResId, buttonTextResId,
                    buttonTextColorResId, duration);
        }
    }
}
