// Stand-in for the app's server (tests and local runs only): web pages, articles, quizzes, polls, membership and the legacy content.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java.nio.charset.StandardCharsets;

import stubserver.Catalog.Episode;
import stubserver.Catalog.Show;
import stubserver.Store.Comment;
import stubserver.Store.User;

/**
 * A show's web page (/web/show/{id}), as the in-app web view loads it, with the
 * tvst://action links its buttons carry (follow, unfollow, and watch or unwatch each aired episode).
 * L1: the membership route, whose purchase check refuses every purchase, as a licence server's stand-in does.
 * The seeded polls, their votes (one a user), comments and likes.
 * The seeded articles (stubserver/content.json) with their comments (comment_object), likes and read marks; the article feed.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(Router root) {
        root.open("GET", "/web/show/{showId}", ContentRoutes::showPage);
        Router v2 = root.under("/v2");
        v2.post("/user/{userId}/membership", ContentRoutes::membership);
        registerArticles(v2);
        registerPolls(v2);
    }

    /** The seeded articles and polls (stubserver/content.json) and what users did with them. */
    static final class State {
        final Map<String, ObjectNode> articles = new LinkedHashMap<>();
        final Map<String, ObjectNode> polls = new LinkedHashMap<>();
        /** "article:ID" or "poll:ID" to the users who like it. */
        final Map<String, Set<Integer>> likes = new HashMap<>();
        /** Poll to user to the choice they voted for. */
        final Map<String, Map<Integer, Integer>> votes = new HashMap<>();
        /** User to the blog posts (articles) they read. */
        final Map<Integer, Set<String>> read = new HashMap<>();
        /** User to the blog posts (articles) they dismissed unread. */
        final Map<Integer, Set<String>> dismissed = new HashMap<>();

        State() {
            try (InputStream in = ContentRoutes.class.getResourceAsStream("/stubserver/content.json")) {
                JsonNode seed = Json.MAPPER.readTree(in);
                seed.path("articles").forEach(a -> articles.put(a.path("id").asText(), (ObjectNode) a));
                seed.path("polls").forEach(p -> polls.put(p.path("id").asText(), (ObjectNode) p));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        Set<Integer> likes(String type, String id) {
            return likes.computeIfAbsent(type + ":" + id, k -> new LinkedHashSet<>());
        }
    }

    // ---------------------------------------------------------------- articles and the feed

    private static void registerArticles(Router v2) {
        v2.get("/article/{articleId}", req -> article(req, article(req)));
        v2.get("/article/{articleId}/comments", req -> comments(req, "article", article(req).path("id").asText()));
        v2.get("/article/{articleId}/likes", req -> likes(req, "article", article(req).path("id").asText()));
        v2.post("/user/{userId}/blog_post/{blogPostId}/read", req -> {
            User me = req.self("userId");
            (req.intParam("dismissed", 0) == 1 ? req.store.content.dismissed : req.store.content.read).computeIfAbsent(me.id, k -> new LinkedHashSet<>())
                    .add(article(req, "blogPostId").path("id").asText());
            return Reply.ok();
        });
        v2.get("/user/{userId}/feed_v3/articles", req -> {
            req.self("userId");
            return Paging.rest(req, newestArticles(req), 20, a -> article(req, a));
        });
    }

    /** The seeded articles, newest first (the article feeds). */
    static List<ObjectNode> newestArticles(Request req) {
        List<ObjectNode> all = new ArrayList<>(req.store.content.articles.values());
        Collections.reverse(all);
        return all;
    }

    // ---------------------------------------------------------------- polls

    private static void registerPolls(Router v2) {
        v2.get("/poll/{pollId}", req -> poll(req, poll(req)));
        v2.get("/poll/{pollId}/comments", req -> comments(req, "poll", poll(req).path("id").asText()));
        v2.get("/poll/{pollId}/likes", req -> likes(req, "poll", poll(req).path("id").asText()));
        v2.post("/poll/{pollId}/vote", req -> {
            ObjectNode poll = poll(req);
            int choice = req.intParam("poll_choice_id");
            boolean known = false;
            for (JsonNode c : poll.path("choices"))
                known |= c.path("id").asInt() == choice;
            if (!known)
                throw Reply.notFound("choice " + choice + " of poll " + poll.path("id").asText());
            Map<Integer, Integer> votes = req.store.content.votes.computeIfAbsent(poll.path("id").asText(), k -> new HashMap<>());
            if (votes.putIfAbsent(req.user().id, choice) != null)
                throw Reply.fail(409, "already voted on poll " + poll.path("id").asText());
            return Reply.ok();
        });
    }

    private static ObjectNode poll(Request req) {
        ObjectNode p = req.store.content.polls.get(req.param("pollId"));
        if (p == null)
            throw Reply.notFound("poll " + req.param("pollId"));
        return p;
    }

    /** RestPoll: the seed with the episode it asks about, each choice's votes, the viewer's vote (my_results), and its reactions. */
    private static ObjectNode poll(Request req, ObjectNode seed) {
        String id = seed.path("id").asText();
        Map<Integer, Integer> votes = req.store.content.votes.getOrDefault(id, Map.of());
        User me = req.user();
        ObjectNode o = seed.deepCopy().put("type", "poll").put("nb_times_voted", votes.size()).put("expired", false);
        for (JsonNode c : o.path("choices")) {
            int choice = c.path("id").asInt();
            ((ObjectNode) c).put("nb_votes", votes.values().stream().filter(v -> v == choice).count())
                    .put("voted", me != null && Integer.valueOf(choice).equals(votes.get(me.id)));
        }
        o.set("episode", new Views(req).legacyEpisode(req.store.catalog.episode(seed.path("episode_id").asInt()), true));
        if (me != null && votes.containsKey(me.id))
            o.set("my_results", Json.obj().put("poll_choice_id", votes.get(me.id)));
        return withReactions(req, o, "poll", id);
    }

    /** like_object on an article or a poll (false for any other object type, which SocialRoutes handles). */
    static boolean liked(Request req, boolean on) {
        String type = req.required("object_type"), id = req.required("object_id");
        Map<String, ObjectNode> held = "article".equals(type) ? req.store.content.articles : "poll".equals(type) ? req.store.content.polls : null;
        if (held == null)
            return false;
        if (!held.containsKey(id))
            throw Reply.notFound(type + " " + id);
        User me = req.self("userId");
        if (on)
            req.store.content.likes(type, id).add(me.id);
        else
            req.store.content.likes(type, id).remove(me.id);
        return true;
    }

    private static ObjectNode article(Request req) {
        return article(req, "articleId");
    }

    private static ObjectNode article(Request req, String param) {
        ObjectNode a = req.store.content.articles.get(req.param(param));
        if (a == null)
            throw Reply.notFound("article " + req.param(param));
        return a;
    }

    /** RestArticle: the seed with the viewer's like, comment and read state, and the first comments and likes asked for. */
    static ObjectNode article(Request req, ObjectNode seed) {
        String id = seed.path("id").asText();
        ObjectNode o = seed.deepCopy().put("type", "article");
        return withReactions(req, o, "article", id);
    }

    private static ObjectNode withReactions(Request req, ObjectNode o, String type, String id) {
        User me = req.user();
        Views v = new Views(req);
        List<Comment> comments = req.store.commentsOn(type, id);
        Set<Integer> likes = req.store.content.likes(type, id);
        o.put("nb_likes", likes.size()).put("liked", me != null && likes.contains(me.id))
                .put("nb_comments", comments.size()).put("commented", me != null && comments.stream().anyMatch(c -> c.userId == me.id));
        o.set("comments", Json.arr(Paging.slice(comments, 0, req.intParam("nb_comments", 0)).stream()
                .map(c -> v.legacyComment(c, false)).toList()));
        o.set("likes", Json.arr(Paging.slice(new ArrayList<>(likes), 0, req.intParam("nb_likes", 0)).stream()
                .map(u -> like(v, req.store.user(u))).toList()));
        if (me != null && "article".equals(type))
            o.put("read", req.store.content.read.getOrDefault(me.id, Set.of()).contains(id));
        return o;
    }

    private static Object comments(Request req, String type, String id) {
        Views v = new Views(req);
        return Paging.rest(req, req.store.commentsOn(type, id), 20, c -> v.legacyComment(c, false));
    }

    private static Object likes(Request req, String type, String id) {
        Views v = new Views(req);
        return Paging.rest(req, new ArrayList<>(req.store.content.likes(type, id)), 20, u -> like(v, req.store.user(u)));
    }

    /** RestLike: who likes it. */
    private static JsonNode like(Views v, User u) {
        ObjectNode o = Json.obj();
        o.set("user", v.legacyUser(u, false));
        return o;
    }

    // ---------------------------------------------------------------- L1: membership

    /** The purchase check of a store purchase (membership_type, signed_data, signature): no store signs one for this stand-in, so it refuses every one. */
    private static Object membership(Request req) {
        req.self("userId");
        throw Reply.fail(400, "the purchase's signature is not the store's");
    }

    // ---------------------------------------------------------------- web pages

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

    /** Text as HTML (the stand-in's web pages). */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
