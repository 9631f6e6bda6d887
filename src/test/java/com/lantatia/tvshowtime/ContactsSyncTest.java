package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;


import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

/** Contacts sync: with access allowed the address book is posted; once access is withdrawn it is removed from the server. */
public class ContactsSyncTest extends ServerReads {

    /** The device's address book: two contacts with a mail each. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] { "ann@example.org", "Ann" });
            c.addRow(new Object[] { "bob@example.org", "Bob" });
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * What the discover tab's contacts dialog does on "allow" (access saved, then the start-up sync), and the start-up
     * after access was withdrawn (the server copy is removed).
     */
    @Test
    public void allowedContactsArePostedAndRemovedOnceAccessIsWithdrawn() throws Exception {
        TVShowTimeApplication app = startApp();
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());
        signIn(app, "carla");
        app.initContactsSync();
        assertEquals("", upload(app, "sync_contacts"));

        app.saveAllowedContactsAccess(true);
        app.initContactsSync();
        waitOn(() -> upload(app, "sync_contacts").contains("bob@example.org"));
        assertTrue(upload(app, "sync_contacts").contains("ann@example.org"));
        waitFor(() -> app.lastContactsSync() > 0);

        app.saveAllowedContactsAccess(false);
        app.initContactsSync();
        waitOn(() -> upload(app, "sync_contacts").isEmpty());
        waitFor(() -> app.lastContactsSync() == 0);
    }
}
