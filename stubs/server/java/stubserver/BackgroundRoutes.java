// Stand-in for the app's server (tests and local runs only): read-back of what the background jobs upload.
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * What the app's background jobs leave on the server, read back: a device's fields and the
 * uploads a user's start-up makes (session, install, legacy events, the events service's actions, installed apps, ad id, contacts), as
 * the POST routes of {@link AccountRoutes} keep them.
 */
final class BackgroundRoutes {

    private BackgroundRoutes() {
    }

    static void register(Router v2) {
        v2.open("GET", "/device/{deviceId}", req -> {
            Store.Device d = req.store.devices.get(req.param("deviceId"));
            if (d == null)
                throw Reply.notFound("device " + req.param("deviceId"));
            ObjectNode o = Json.obj().put("id", d.id);
            d.fields.forEach(o::put);
            return o;
        });
        for (String area : List.of("session", "event", "events", "installed_apps", "ad_identifier", "sync_contacts"))
            v2.get("/user/{userId}/" + area, req -> Json.obj().put(area, req.self("userId").profile.get(area)));
    }
}
