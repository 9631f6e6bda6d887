// Stand-in for the app's server (tests and local runs only): install attribution.
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attribution service reports to the server how an install came (its campaign, the deep link to open
 * once, the user whose invite led to it), by the service's device id; the app polls it as its tracking data.
 */
final class AttributionRoutes {

    private AttributionRoutes() {
    }

    static void register(Router root) {
        // the attribution service's report (open: it comes from the service, not from the app)
        root.open("POST", "/attribution/{appsflyer_device_id}", req -> {
            Map<String, String> fields = new LinkedHashMap<>();
            req.form().forEach((k, v) -> fields.put(k, v.get(0)));
            req.store.attributions.put(req.param("appsflyer_device_id"), fields);
            return ServiceRoutes.done();
        });
    }

    /** GET /v2/user/{userId}/tracking/data?appsflyer_device_id=…: the install's attribution once reported, {} before. */
    static ObjectNode trackingData(Request req) {
        Store.User me = req.self("userId");
        Map<String, String> a = req.store.attributions.get(req.param("appsflyer_device_id"));
        ObjectNode o = Json.obj();
        if (a == null)
            return o;
        o.set("tracking_data", Json.obj().put("deeplink", a.get("deeplink")).put("media_source", a.get("media_source"))
                .put("campaign", a.get("campaign")));
        if (a.containsKey("referrer_id")) {
            me.referrerId = Integer.parseInt(a.get("referrer_id"));
            o.set("referrer", new Views(req).legacyUser(req.store.user(me.referrerId), false));
        }
        return o;
    }
}
