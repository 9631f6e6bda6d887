package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;


import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

/** Contacts sync: with access allowed the address book is posted; once access is withdrawn it is removed from the server. */
public class ContactsSyncTest extends ServerReads {

    /** The device's address book: two contacts with a mail each. */
    public static class AddressBook extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] { "ann@example.org", "Ann" });
            c.addRow(new Object[] { "bob@example.org", "Bob" });
            return c;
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
