// Stand-in for the app's server (tests and local runs only): web pages, articles, quizzes, polls, membership and the legacy content.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;

import stubserver.Catalog.Episode;
import stubserver.Catalog.Show;
import stubserver.Store.User;

/**
 * Issue 30's jobs. M4: a show's web page (/web/show/{id}), as the in-app web view loads it, with the
 * tvst://action links its buttons carry (follow, unfollow, and watch or unwatch each aired episode).
 * L1: the membership a store purchase buys, kept on the user (RestUser.membership).
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(Router root) {
        root.open("GET", "/web/show/{showId}", ContentRoutes::showPage);
        Router v2 = root.under("/v2");
        v2.post("/user/{userId}/membership", ContentRoutes::membership);
    }

    // ---------------------------------------------------------------- L1: membership

    /** Records the plan of a store purchase (membership_type, signed_data, signature) that names it and this user. */
    private static Object membership(Request req) throws Exception {
        User me = req.self("userId");
        String plan = req.required("membership_type");
        JsonNode purchase = Json.MAPPER.readTree(req.required("signed_data"));
        req.required("signature");
        if (!plan.equals(purchase.path("productId").asText()) || !String.valueOf(me.id).equals(purchase.path("developerPayload").asText()))
            throw Reply.fail(400, "the purchase is not of " + plan + " for user " + me.id);
        me.membership = plan.substring(plan.lastIndexOf('.') + 1);
        return new Views(req).legacyUser(me, false);
    }

    // ---------------------------------------------------------------- M4: web pages

    private static Reply showPage(Request req) {
        Show s = req.store.catalog.show(req.intParam("showId"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(escape(s.name))
                .append("</title></head><body><h1>").append(escape(s.name)).append("</h1>\n")
                .append("<a href=\"tvst://action/follow?showId=").append(s.id).append("\">Follow</a>\n")
                .append("<a href=\"tvst://action/unfollow?showId=").append(s.id).append("\">Unfollow</a>\n<ul>\n");
        for (Episode e : s.aired())
            html.append("<li>").append(escape(e.name))
                    .append(" <a href=\"tvst://action/watch?showId=").append(s.id).append("&amp;episode_id=").append(e.id).append("\">Watched</a>")
                    .append(" <a href=\"tvst://action/unwatch?showId=").append(s.id).append("&amp;episode_id=").append(e.id).append("\">Not watched</a></li>\n");
        return Reply.bytes(html.append("</ul></body></html>\n").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
