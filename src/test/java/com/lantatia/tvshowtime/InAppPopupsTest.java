package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.EnumSet;
import java.util.Set;

/** The main screen shows the one popup that the priorities pick (KDialogApplication.isPopupRequired). */
public class InAppPopupsTest extends AppHost {

    @Test
    public void theMainScreenShowsTheAnnouncementThePrioritiesPick() throws Exception {
        TVShowTimeApplication app = startApp();
        server.setUserFlag(app.getUserId(), "show_movies_announcement_modal", true);
        server.setUserFlag(app.getUserId(), "show_dark_mode_announcement_modal", true);
        signIn(app, "announced");
        launch();

        // both announcements are due: the dark-mode one is ranked first and is the only one shown
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(app.getString(R.string.DarkModeAnnoucmentModalTitle), ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(app.sharedPref.need_to_announce_dark_mode().get());
        assertFalse(app.sharedPref.movies_announcement_shown().get());
        assertFalse(app.isPopupRequired(KPopupPriorityEnum.MOVIES_ANNOUNCEMENT)); // one popup a run

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app's buttons ignore taps within 500 ms of another
        popup.findViewById(R.id.btNeutral).performClick(); // "no"
        nextFrame();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aPopupIsAllowedWhenNoBlockerRankedBeforeItIsDue() {
        // which popups are due
        assertTrue(rule(EnumSet.of(KPopupPriorityEnum.MOVIES_ANNOUNCEMENT)).isPopupRequired(KPopupPriorityEnum.MOVIES_ANNOUNCEMENT));
        assertFalse(rule(EnumSet.noneOf(KPopupPriorityEnum.class)).isPopupRequired(KPopupPriorityEnum.MOVIES_ANNOUNCEMENT));
        // a due blocker ranked before it holds it back; one ranked after does not
        assertFalse(rule(EnumSet.of(KPopupPriorityEnum.EMAIL_CTA, KPopupPriorityEnum.DARK_MODE_ANNOUNCEMENT))
                .isPopupRequired(KPopupPriorityEnum.DARK_MODE_ANNOUNCEMENT));
        assertTrue(rule(EnumSet.of(KPopupPriorityEnum.DARK_MODE_ANNOUNCEMENT, KPopupPriorityEnum.MOVIES_ANNOUNCEMENT))
                .isPopupRequired(KPopupPriorityEnum.DARK_MODE_ANNOUNCEMENT));
        // the Facebook call to action is no blocker; once one popup is allowed, no other is, even one ranked before it
        KDialogApplication app = rule(EnumSet.of(KPopupPriorityEnum.FB_CTA, KPopupPriorityEnum.EMAIL_DIALOG));
        assertTrue(app.isPopupRequired(KPopupPriorityEnum.EMAIL_DIALOG));
        assertFalse(app.isPopupRequired(KPopupPriorityEnum.FB_CTA));
        assertFalse(app.isPopupRequired(KPopupPriorityEnum.EMAIL_DIALOG));
    }

    /** An application whose popups due are the given ones. */
    private static KDialogApplication rule(Set<KPopupPriorityEnum> due) {
        return new KDialogApplication() {
            @Override public Activity getCurrentActivity() { return null; }
            @Override public boolean isSignUpDialogRequired() { return due.contains(KPopupPriorityEnum.SIGN_UP_DIALOG); }
            @Override public boolean isFbCtaRequired() { return due.contains(KPopupPriorityEnum.FB_CTA); }
            @Override public boolean isEmailDialogRequired() { return due.contains(KPopupPriorityEnum.EMAIL_DIALOG); }
            @Override public boolean isEmailCtaRequired() { return due.contains(KPopupPriorityEnum.EMAIL_CTA); }
            @Override public boolean isDarkModeAnnouncementRequired() { return due.contains(KPopupPriorityEnum.DARK_MODE_ANNOUNCEMENT); }
            @Override public boolean isMoviesAnnouncementRequired() { return due.contains(KPopupPriorityEnum.MOVIES_ANNOUNCEMENT); }
        };
    }
}
