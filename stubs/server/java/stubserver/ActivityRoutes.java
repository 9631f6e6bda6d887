// Stand-in for the app's server (tests and local runs only): REST activities of the users one follows, and the combined feed.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): the users the caller follows, each with what they did (shows they
 * added, episodes they watched, comments they wrote on episodes), newest first; an activity later than
 * last_activity_read_time (epoch seconds) is new; all are active (their show's poster and fans count shown). And the combined feed (feed_v3) the legacy feed loads first,
 * with the caller's recently watched episodes and the newest articles.
 */
final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static void register(Router v2) {
        v2.get("/user/{userId}/activities", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            long readTime = Long.parseLong(req.param("last_activity_read_time", "0"));
            List<ObjectNode> users = new ArrayList<>();
            for (int id : me.following) {
                User u = req.store.users.get(id);
                if (u == null || me.blocked.contains(id))
                    continue;
                List<ObjectNode> acts = activities(req, v, u, readTime);
                if (acts.isEmpty())
                    continue;
                ObjectNode o = v.legacyUser(u, false);
                o.set("activities", Json.arr(new ArrayList<JsonNode>(acts)));
                users.add(o);
            }
            users.sort(Comparator.comparing((ObjectNode o) -> o.path("activities").path(0).path("activity_date").asText()).reversed());
            return Paging.rest(req, users, 12, o -> o);
        });
        v2.get("/user/{userId}/feed_v3", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            List<Map.Entry<Integer, Store.Watch>> watched = new ArrayList<>(me.watched.entrySet());
            watched.sort(Comparator.comparing((Map.Entry<Integer, Store.Watch> w) -> w.getValue().last).reversed());
            ObjectNode feed = Json.obj();
            feed.set("recently_watched", Json.arr(Paging.slice(watched, 0, 12).stream()
                    .map(w -> v.legacyEpisode(req.store.catalog.episodes.get(w.getKey()), true)).toList()));
            feed.set("articles", Json.arr(Paging.slice(ContentRoutes.newestArticles(req), 0, 12).stream()
                    .map(a -> ContentRoutes.article(req, a)).toList()));
            return feed;
        });
    }

    private static List<ObjectNode> activities(Request req, Views v, User u, long readTime) {
        List<ObjectNode> out = new ArrayList<>();
        u.shows.forEach((showId, f) -> {
            ObjectNode a = activity("follow", f.since, readTime);
            a.set("show", v.legacyShow(req.store.catalog.show(showId), false));
            out.add(a);
        });
        u.watched.forEach((epId, w) -> {
            ObjectNode a = activity("watch", w.last, readTime);
            a.set("episodes", Json.arr().add(v.legacyEpisode(req.store.catalog.episodes.get(epId), true)));
            out.add(a);
        });
        req.store.comments.values().stream().filter(c -> c.userId == u.id && !c.deleted && c.parentId == null
                && c.objectType.equals("episode")).forEach(c -> {
            ObjectNode a = activity("commented-episode", c.created, readTime).put("text", c.text);
            a.set("episodes", Json.arr().add(v.legacyEpisode(req.store.catalog.episode(Integer.parseInt(c.objectId)), true)));
            out.add(a);
        });
        out.sort(Comparator.comparing((ObjectNode a) -> a.path("activity_date").asText()).reversed());
        return out;
    }

    private static ObjectNode activity(String action, Instant date, long readTime) {
        return Json.obj().put("action", action).put("activity_date", Json.date(date))
                .put("is_new", date.getEpochSecond() > readTime).put("active", true);
    }
}
