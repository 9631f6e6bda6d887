package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.lantatia.tvshowtime.activity.KUserActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A harmless mistake: a profile link with an id the server doesn't know shows "user not found", whose OK leaves. */
public class UnknownProfileTest extends MovieScreens {

    @Test
    public void anUnknownUsersLinkSaysNotFound() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "curious1");
        Activity profile = openLinkTo("tvst://profile/987654", KUserActivity_.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertTrue(texts(notFound.getWindow().getDecorView()).contains(app.getString(R.string.UserNotFound)));
        notFound.findViewById(R.id.btOk).performClick();
        assertTrue(profile.isFinishing());
    }
}
