/*
 * Checks that only screenshots trigger the screenshot_saved event. Images stands in for MediaStore
 * and answers any image URI with one name-and-path row. The test signs in, starts the main screen
 * and sends change notices for image 41 and image 42. It then closes the screen so queued events
 * upload, and reads the server's events to require screenshot_saved at least once and never twice.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lantatia.tvshowtime.activity.KMainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

/** A screenshot saved while the app shows a screen is noticed in MediaStore and tracked (screenshot_saved); other images are not. */
public class ScreenshotTest extends ServerReads {

    /** The device's images: 41 is a photo, 42 a screenshot. */
    public static class Images extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns come from the caller's projection, so the two-value row below fits only
            // a two-column projection (name, then path); any other length makes addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            // Only the URI's last segment is checked: id 42 gets the screenshot-style name, and
            // every other id, such as 41, gets the photo name.
            String name = uri.getLastPathSegment().equals("42") ? "Screenshot_20261216-061500.png" : "IMG_0041.jpg";
            c.addRow(new Object[] { name, "/sdcard/Pictures/" + name });
            return c;
        }
    }

    @Test
    public void aNewScreenshotIsTracked() throws Exception {
        TVShowTimeApplication app = startApp();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Images());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(app, "saul");
        ActivityController<KMainActivity_> main = Robolectric.buildActivity(KMainActivity_.class, KMainActivity_.intent(app).get()).setup();
        // Notices are sent only once the app reports a current screen, since the event is for a
        // screenshot saved while a screen is shown.
        waitFor(() -> !app.getCurrentScreen().isEmpty());

        app.getContentResolver().notifyChange(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/41"), null);
        app.getContentResolver().notifyChange(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/42"), null);
        // This fixed pause leaves time for both notices to be handled asynchronously before the
        // screen is torn down.
        Thread.sleep(1000);
        main.pause().stop().destroy(); // leaving the main screen flushes the analytics queue
        waitOn(() -> upload(app, "events").contains("screenshot_saved"));
        // With the wait above, this pins the count to exactly one, so the photo notice for 41 must
        // not add a second event.
        assertFalse(upload(app, "events").matches(".*screenshot_saved.*screenshot_saved.*"));
    }
}
