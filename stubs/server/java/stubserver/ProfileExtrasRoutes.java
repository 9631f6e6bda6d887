// Stand-in for the app's server (tests and local runs only): REST recommendations and the shows turned down.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): the recommendations by user, the shows the user turned down (the same
 * thumbs-down set as /explore/show/{id}) and taking one out of or back into the recommendations.
 */
final class ProfileExtrasRoutes {

    private ProfileExtrasRoutes() {
    }

    static void register(Router root) {
        Router v2 = root.under("/v2");
        v2.get("/user/{userId}/recommendations", req -> {
            req.self("userId");
            Views v = new Views(req);
            List<JsonNode> shows = DiscoverRoutes.discover(req, "recommended").stream().map(s -> (JsonNode) v.legacyShow(s, false)).toList();
            ObjectNode reco = Json.obj().put("type", "reco").put("id", "recommended").put("name", "Recommended").put("overview", "");
            reco.set("shows", Json.arr(shows));
            return Paging.rest(req, List.of(reco), 12, r -> r);
        });
        v2.get("/user/{userId}/recommendations/excluded_shows", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            return Json.arr(me.thumbsDown.stream().map(id -> v.legacyShow(req.store.catalog.show(id), false)).toList());
        });
        v2.delete("/user/{userId}/recommendations/show/{showId}", req -> {
            User me = req.self("userId");
            me.thumbsDown.add(ShowRoutes.show(req, "showId").id);
            me.touch("series_recommendation");
            return Reply.ok();
        });
        v2.put("/user/{userId}/recommendations/show/{showId}", req -> {
            User me = req.self("userId");
            me.thumbsDown.remove(ShowRoutes.show(req, "showId").id);
            me.touch("series_recommendation");
            return Reply.ok();
        });
    }
}
