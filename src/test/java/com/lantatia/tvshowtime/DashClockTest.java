/*
 * Signs in, follows two shows, then poses as the DashClock host and asks each extension for one
 * manual update, checking what it publishes. The follows must settle on the server before any
 * update, since both published values come from the followed shows. The host setup installs
 * DashClock's package with the signature the extension base class keeps, and ties the calling uid
 * to that package, before update binds anything. update binds one extension, gives it a host stub
 * that only keeps the published data, triggers the update and waits for the publish.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.google.android.apps.dashclock.api.internal.IExtension;
import com.google.android.apps.dashclock.api.internal.IExtensionHost;
import com.lantatia.tvshowtime.dashclock.TVShowTimeAgendaExtension;
import com.lantatia.tvshowtime.dashclock.TVShowTimeToWatchExtension;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** The DashClock extensions publish the next episode and the count to watch, as a DashClock host asks them. */
public class DashClockTest extends AppHost {

    @Test
    public void theExtensionsPublishTheNextEpisodeAndTheCountToWatch() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "dashclock1");
        for (int showId : new int[] {101, 102}) {
            FollowUtil_.getInstance_(app).follow(app, new RestNewTvShow(showId), null, "test", null, false, true);
            // follow returns before the server has the show, so each show is waited on until the
            // server reports it followed.
            waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), showId).getBody().isFollowed()));
        }
        // the host: DashClock's package, with its signing certificate, binds each extension
        Field signature = DashClockExtension.class.getDeclaredField("DASHCLOCK_SIGNATURE");
        // The signature field is private to the extension base class, so reflection is the only
        // way to reuse it for the fake host.
        signature.setAccessible(true);
        PackageInfo host = new PackageInfo();
        host.packageName = "net.nurik.roman.dashclock";
        host.signatures = new Signature[] {(Signature) signature.get(null)};
        shadowOf(app.getPackageManager()).installPackage(host);
        // In this host the calling uid is the app's own, so mapping it to the host package makes
        // the caller look like DashClock.
        shadowOf(app.getPackageManager()).setPackagesForUid(Binder.getCallingUid(), host.packageName);

        ExtensionData agenda = update(TVShowTimeAgendaExtension.class);
        assertEquals("The Quiet Orchard", agenda.status());
        ExtensionData toWatch = update(TVShowTimeToWatchExtension.class);
        assertEquals("13", toWatch.status()); // the aired episodes of both shows: 8 and 5
    }

    private static ExtensionData update(Class<? extends DashClockExtension> extension) throws Exception {
        AtomicReference<ExtensionData> published = new AtomicReference<>();
        // Builds and creates the service, then wraps the binder onBind returns in the extension's
        // interface.
        IExtension binder = IExtension.Stub.asInterface(Robolectric.buildService(extension, new Intent(DashClockExtension.ACTION_EXTENSION))
                .create().get().onBind(new Intent(DashClockExtension.ACTION_EXTENSION)));
        binder.onInitialize(new IExtensionHost.Stub() {
            @Override public void publishUpdate(ExtensionData data) { published.set(data); }
            @Override public void addWatchContentUris(String[] uris) {}
            @Override public void setUpdateWhenScreenOn(boolean updateWhenScreenOn) {}
            @Override public void removeAllWatchContentUris() {}
        }, false);
        // The publish may arrive later, so the published data is read only after the wait below.
        binder.onUpdate(DashClockExtension.UPDATE_REASON_MANUAL);
        waitFor(() -> published.get() != null);
        assertEquals(true, published.get().visible());
        return published.get();
    }
}
