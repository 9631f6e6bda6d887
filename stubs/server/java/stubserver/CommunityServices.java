// Stand-in for the app's server (tests and local runs only): the lists, emotions, ratings, votes and comments services.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Comment;
import stubserver.Store.CustomList;
import stubserver.Store.User;

/**
 * Micro-services for the community features, in the RestData envelope:
 * lists2 (and the older "lists" name): favourites and custom lists;
 * emotions / emotions2 and ratings / ratings2: the sets and the votes on episodes (by episode id)
 * and on movies and shows (by uuid); votes: the generic per-subject votes;
 * comments: movie and entity comment threads with replies, likes and reports.
 */
final class CommunityServices {

    private CommunityServices() {
    }

    static void register(Router root) {
        lists(root.under("/services/lists2"));
        lists(root.under("/services/lists"));
        emotions(root.under("/services/emotions"));
        emotions(root.under("/services/emotions2"));
        ratings(root.under("/services/ratings"));
        ratings(root.under("/services/ratings2"));
        votes(root.under("/services/votes"));
        comments(root.under("/services/comments"));
    }

    // ---------------------------------------------------------------- lists

    private static void lists(Router l) {
        l.get("/user/{userId}", req -> {
            User owner = req.userParam("userId");
            Views v = new Views(req);
            boolean self = owner == req.requireUser(), expand = req.param("expand") != null;
            ArrayNode out = Json.arr();
            out.add(v.favoriteList(owner, "favorite-series", expand));
            out.add(v.favoriteList(owner, "favorite-movies", expand));
            owner.lists.stream().filter(x -> self || x.isPublic).sorted(Comparator.comparingInt(x -> x.ordering))
                    .forEach(x -> out.add(v.customList(owner, x, expand)));
            return Reply.data(out);
        });
        l.get("/user/{userId}/lists/{listId}", req -> {
            User owner = req.userParam("userId");
            Views v = new Views(req);
            String id = req.param("listId");
            if (id.startsWith("favorite-"))
                return Reply.data(v.favoriteList(owner, favoriteId(id), true));
            CustomList x = owner.list(Request.parseInt(id, "list id"));
            if (!x.isPublic && owner != req.requireUser())
                throw Reply.notFound("list " + id);
            return Reply.data(v.customList(owner, x, true));
        });
        l.post("", req -> {
            User me = req.requireUser();
            JsonNode body = req.json();
            String name = body.path("name").asText("");
            if (name.isBlank())
                throw Reply.fail(400, "a list needs a name");
            CustomList x = req.store.createList(me, name, body.path("is_public").asBoolean(false));
            x.description = body.path("description").asText(null);
            return Reply.data(new Views(req).customList(me, x, true));
        });
        l.put("/ordering", req -> {
            User me = req.requireUser();
            for (JsonNode item : req.json().path("lists")) {
                String id = item.path("id").asText();
                if (!id.startsWith("favorite-"))
                    me.list(Request.parseInt(id, "list id")).ordering = item.path("ordering").asInt();
            }
            me.touch("list");
            return ServiceRoutes.done();
        });
        l.delete("/{listId}", req -> {
            User me = req.requireUser();
            me.lists.remove(me.list(req.intParam("listId")));
            me.touch("list");
            return ServiceRoutes.done();
        });
        l.post("/{listId}/objects", req -> listObjects(req, true));
        l.delete("/{listId}/objects", req -> listObjects(req, false));
    }

    private static String favoriteId(String id) {
        if (!id.equals("favorite-series") && !id.equals("favorite-movies"))
            throw Reply.notFound("list " + id);
        return id;
    }

    /** Adds or removes {"objects":[{"type":"series","id":…}|{"type":"movie","uuid":…}]}; answers the list's objects. */
    private static Reply listObjects(Request req, boolean add) {
        User me = req.requireUser();
        String id = req.param("listId");
        List<String> keys = new ArrayList<>();
        for (JsonNode o : req.json().path("objects")) {
            String type = o.path("type").asText();
            keys.add(req.store.entityKey(type, type.equals("movie") ? o.path("uuid").asText() : o.path("id").asText()));
        }
        Views v = new Views(req);
        List<String> now;
        if (id.startsWith("favorite-")) {
            boolean series = favoriteId(id).equals("favorite-series");
            for (String k : keys) {
                if (!k.startsWith(series ? "series:" : "movie:"))
                    throw Reply.fail(400, k + " does not belong in " + id);
                String value = k.substring(k.indexOf(':') + 1);
                if (series) {
                    int showId = Integer.parseInt(value);
                    if (add) {
                        me.favoriteShows.add(showId);
                        me.thumbsDown.remove(showId);
                    } else
                        me.favoriteShows.remove(showId);
                } else if (add)
                    me.favoriteMovies.add(value);
                else
                    me.favoriteMovies.remove(value);
            }
            now = series ? me.favoriteShows.stream().map(s -> "series:" + s).toList()
                    : me.favoriteMovies.stream().map(m -> "movie:" + m).toList();
        } else {
            CustomList x = me.list(Request.parseInt(id, "list id"));
            if (add)
                x.objects.addAll(keys);
            else
                keys.forEach(x.objects::remove);
            now = List.copyOf(x.objects);
        }
        me.touch("list");
        return Reply.data(Json.arr(now.stream().map(k -> v.entity(k)).toList()));
    }

    // ---------------------------------------------------------------- emotions and ratings

    private static void emotions(Router e) {
        e.get("/sets/{style}", req -> Reply.data(emotionSet(req, req.param("style"))));
        e.get("/sets/{style}/{entityId}", req -> Reply.data(emotionSet(req, req.param("style"))));
        e.get("/votes/episode/{episodeId}/{userId}", req -> Reply.data(emotionVotes(req,
                "episode:" + ShowRoutes.episode(req, "episodeId").id, req.userParam("userId"))));
        e.get("/votes/{uuid}/{userId}", req -> Reply.data(emotionVotes(req, req.store.keyForUuid(req.param("uuid")),
                req.userParam("userId"))));
        e.post("/votes/episode/{episodeId}", req -> emotionVote(req, "episode:" + ShowRoutes.episode(req, "episodeId").id, true));
        e.delete("/votes/episode/{episodeId}", req -> emotionVote(req, "episode:" + ShowRoutes.episode(req, "episodeId").id, false));
        e.post("/votes/{uuid}", req -> emotionVote(req, req.store.keyForUuid(req.param("uuid")), true));
        e.delete("/votes/{uuid}", req -> emotionVote(req, req.store.keyForUuid(req.param("uuid")), false));
    }

    private static ObjectNode emotionSet(Request req, String style) {
        ObjectNode set = Json.obj().put("name", style).put("order", "default");
        ArrayNode items = Json.arr();
        int order = 0;
        for (Catalog.Choice c : req.store.catalog.emotions)
            items.add(Json.obj().put("id", Integer.parseInt(c.id())).put("name", c.name()).put("category", "all")
                    .put("style", "native").put("order", order++));
        set.set("emotions", items);
        return set;
    }

    /** DataEmotionsVotes: the user's votes and the count per emotion on the subject. */
    private static ObjectNode emotionVotes(Request req, String key, User u) {
        Map<Integer, Set<String>> votes = req.store.emotionVotes.getOrDefault(key, Map.of());
        ObjectNode o = Json.obj();
        o.set("user_votes", Json.arr(votes.getOrDefault(u.id, Set.of()).stream()
                .map(id -> vote(key, u.id).put("emotion_id", Integer.parseInt(id))).toList()));
        Map<String, Integer> counts = new LinkedHashMap<>();
        votes.values().forEach(s -> s.forEach(id -> counts.merge(id, 1, Integer::sum)));
        ArrayNode totals = Json.arr();
        counts.forEach((id, n) -> totals.add(count(key).put("emotion_id", Integer.parseInt(id)).put("vote_count", n)));
        o.set("episode_votes", totals);
        o.set("votes", totals.deepCopy());
        return o;
    }

    private static Reply emotionVote(Request req, String key, boolean on) {
        User me = req.requireUser();
        String emotion = String.valueOf(req.json().path("emotion_id").asInt(-1));
        if (req.store.catalog.emotions.stream().noneMatch(c -> c.id().equals(emotion)))
            throw Reply.notFound("emotion " + emotion);
        Map<Integer, Set<String>> votes = req.store.emotionVotes.computeIfAbsent(key, k -> new LinkedHashMap<>());
        if (on)
            votes.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(emotion);
        else if (votes.containsKey(me.id))
            votes.get(me.id).remove(emotion);
        return Reply.data(vote(key, me.id).put("emotion_id", Integer.parseInt(emotion))
                .put("set", req.json().path("set").asText(null)));
    }

    private static void ratings(Router r) {
        r.get("/sets/{style}", req -> {
            ObjectNode set = Json.obj().put("name", req.param("style")).put("style", req.param("style")).put("order", "asc");
            ArrayNode items = Json.arr();
            int order = 0;
            for (Catalog.Choice c : req.store.catalog.ratings)
                items.add(Json.obj().put("id", Integer.parseInt(c.id())).put("old_id", Integer.parseInt(c.id()))
                        .put("name", c.name()).put("order", order++));
            set.set("ratings", items);
            return Reply.data(set);
        });
        r.get("/votes/episode/{episodeId}/{userId}", req -> Reply.data(ratingVotes(req,
                "episode:" + ShowRoutes.episode(req, "episodeId").id, req.userParam("userId"))));
        r.get("/votes/{uuid}/{userId}", req -> Reply.data(ratingVotes(req, req.store.keyForUuid(req.param("uuid")),
                req.userParam("userId"))));
        r.post("/votes/episode/{episodeId}", req -> ratingVote(req, "episode:" + ShowRoutes.episode(req, "episodeId").id, true));
        r.delete("/votes/episode/{episodeId}", req -> ratingVote(req, "episode:" + ShowRoutes.episode(req, "episodeId").id, false));
        r.post("/votes/{uuid}", req -> ratingVote(req, req.store.keyForUuid(req.param("uuid")), true));
        r.delete("/votes/{uuid}", req -> ratingVote(req, req.store.keyForUuid(req.param("uuid")), false));
    }

    /** DataRatingsVotes: the user's rating and the count per rating on the subject. */
    private static ObjectNode ratingVotes(Request req, String key, User u) {
        Map<Integer, String> votes = req.store.ratingVotes.getOrDefault(key, Map.of());
        ObjectNode o = Json.obj();
        ArrayNode mine = Json.arr();
        if (votes.containsKey(u.id))
            mine.add(vote(key, u.id).put("rating_id", Integer.parseInt(votes.get(u.id))));
        o.set("user_votes", mine);
        Map<String, Integer> counts = new LinkedHashMap<>();
        votes.values().forEach(id -> counts.merge(id, 1, Integer::sum));
        ArrayNode totals = Json.arr();
        counts.forEach((id, n) -> totals.add(count(key).put("rating_id", Integer.parseInt(id)).put("vote_count", n)));
        o.set("episode_votes", totals);
        o.set("votes", totals.deepCopy());
        return o;
    }

    private static Reply ratingVote(Request req, String key, boolean on) {
        User me = req.requireUser();
        String rating = String.valueOf(req.json().path("rating_id").asInt(-1));
        if (req.store.catalog.ratings.stream().noneMatch(c -> c.id().equals(rating)))
            throw Reply.notFound("rating " + rating);
        Map<Integer, String> votes = req.store.ratingVotes.computeIfAbsent(key, k -> new LinkedHashMap<>());
        if (on)
            votes.put(me.id, rating);
        else
            votes.remove(me.id, rating);
        return Reply.data(vote(key, me.id).put("rating_id", Integer.parseInt(rating))
                .put("set", req.json().path("set").asText(null)));
    }

    /** DataUserVote / DataVote base: episode_id for episodes, uuid for the rest. */
    private static ObjectNode vote(String key, int userId) {
        return count(key).put("user_id", userId).put("created", Instant.now().getEpochSecond());
    }

    private static ObjectNode count(String key) {
        String id = key.substring(key.indexOf(':') + 1);
        return key.startsWith("episode:") ? Json.obj().put("episode_id", Integer.parseInt(id)).put("uuid", id)
                : Json.obj().put("uuid", id);
    }

    // ---------------------------------------------------------------- votes (characters and other per-subject votes)

    private static void votes(Router v) {
        v.get("/subject/{subjectId}/user/{userId}", req -> {
            Map<Integer, Set<String>> votes = req.store.subjectVotes.getOrDefault(req.param("subjectId"), Map.of());
            User u = req.userParam("userId");
            ObjectNode o = Json.obj();
            o.set("user_votes", Json.arr(votes.getOrDefault(u.id, Set.of()).stream()
                    .map(id -> Json.obj().put("entity_id", id).put("count", 1)).toList()));
            Map<String, Integer> counts = new LinkedHashMap<>();
            votes.values().forEach(s -> s.forEach(id -> counts.merge(id, 1, Integer::sum)));
            ArrayNode totals = Json.arr();
            counts.forEach((id, n) -> totals.add(Json.obj().put("entity_id", id).put("count", n)));
            o.set("total_votes", totals);
            return Reply.data(o);
        });
        for (String method : List.of("POST", "DELETE"))
            v.open(method, "", req -> {
                User me = req.requireUser();
                JsonNode body = req.json();
                String subject = body.path("subject_id").asText(""), entity = body.path("entity_id").asText("");
                if (subject.isEmpty() || entity.isEmpty())
                    throw Reply.fail(400, "subject_id and entity_id are needed");
                Set<String> mine = req.store.subjectVotes.computeIfAbsent(subject, k -> new LinkedHashMap<>())
                        .computeIfAbsent(me.id, k -> new LinkedHashSet<>());
                if (method.equals("POST"))
                    mine.add(entity);
                else
                    mine.remove(entity);
                return Reply.data(Json.obj().put("subject_id", subject).put("entity_id", entity).put("user_id", me.id));
            });
    }

    // ---------------------------------------------------------------- comments

    private static void comments(Router c) {
        c.get("/cgw/entity/{uuid}/comments", req -> {
            String[] obj = object(req, req.param("uuid"));
            List<Comment> all = new ArrayList<>(req.store.commentsOn(obj[0], obj[1]));
            String userId = req.param("user_id");
            if (userId != null)
                all.removeIf(x -> x.userId != Request.parseInt(userId, "user_id"));
            if ("popular".equals(req.param("sort")) || "likes".equals(req.param("sort")))
                all.sort(Comparator.comparingInt((Comment x) -> x.likes.size()).reversed());
            else
                all.sort(Comparator.comparing((Comment x) -> x.created).reversed());
            Views v = new Views(req);
            return Paging.service(req, all, 20, v::dataComment, page -> page);
        });
        c.get("/entity/{uuid}/comments/count", req -> {
            String[] obj = object(req, req.param("uuid"));
            return Reply.data(Json.obj().put("type", "count").put("uuid", req.param("uuid")).put("entity_uuid", req.param("uuid"))
                    .put("comment_count", req.store.commentsOn(obj[0], obj[1]).size()));
        });
        c.get("/cgw/{id}", req -> Reply.data(new Views(req).dataComment(req.store.comment(req.param("id")))));
        c.get("/cgw/{id}/replies", req -> {
            Views v = new Views(req);
            return Paging.service(req, req.store.replies(req.store.comment(req.param("id")).id), 20, v::dataComment, page -> page);
        });
        c.get("/cgw/{id}/likes", req -> {
            Comment x = req.store.comment(req.param("id"));
            Views v = new Views(req);
            return Paging.service(req, new ArrayList<>(x.likes.keySet()), 20, uid -> {
                ObjectNode like = Json.obj().put("type", "like").put("id", x.id + "-" + uid).put("uuid", x.id + "-" + uid)
                        .put("comment_uuid", String.valueOf(x.id)).put("entity_uuid", x.objectId).put("user_id", uid)
                        .put("created_at", Json.date(x.likes.get(uid)));
                like.set("user", v.user(req.store.user(uid)));
                return like;
            }, page -> page);
        });
        c.post("/comment", req -> {
            User me = req.requireUser();
            JsonNode body = req.json();
            String[] obj = object(req, body.path("entity_uuid").asText());
            Comment x = req.store.addComment(me, obj[0], obj[1], null, text(body));
            x.imageUrl = body.path("image").path("url").asText(null);
            me.touch("movie_comment");
            return Reply.data(new Views(req).dataComment(x));
        });
        c.post("/{id}/reply", req -> {
            User me = req.requireUser();
            Comment parent = req.store.comment(req.param("id"));
            Comment x = req.store.addComment(me, parent.objectType, parent.objectId, parent.id, text(req.json()));
            me.touch("movie_comment");
            return Reply.data(new Views(req).dataComment(x));
        });
        c.delete("/{id}", req -> Reply.data(delete(req, req.store.comment(req.param("id")))));
        c.delete("/{id}/reply/{replyId}", req -> {
            Comment reply = req.store.comment(req.param("replyId"));
            if (reply.parentId == null || reply.parentId != req.store.comment(req.param("id")).id)
                throw Reply.notFound("reply " + reply.id);
            return Reply.data(delete(req, reply));
        });
        c.post("/{id}/like", req -> {
            req.store.like(req.requireUser(), req.store.comment(req.param("id")));
            return Reply.data(Json.obj().booleanNode(true));
        });
        c.delete("/{id}/like", req -> {
            req.store.comment(req.param("id")).likes.remove(req.requireUser().id);
            return Reply.data(Json.obj().booleanNode(true));
        });
        c.post("/{id}/report/{reportType}", req -> {
            req.store.comment(req.param("id")).reports.put(req.requireUser().id, req.param("reportType"));
            return Reply.data(Json.obj().booleanNode(true));
        });
        c.delete("/{id}/report", req -> {
            req.store.comment(req.param("id")).reports.remove(req.requireUser().id);
            return Reply.data(Json.obj().booleanNode(true));
        });
    }

    /** The comment thread of an entity uuid: a movie uuid, or a show or episode id. */
    private static String[] object(Request req, String uuid) {
        String key = req.store.keyForUuid(uuid);
        String type = key.substring(0, key.indexOf(':'));
        return new String[] { type.equals("series") ? "show" : type, key.substring(key.indexOf(':') + 1) };
    }

    private static String text(JsonNode body) {
        String text = body.path("text").asText(null);
        if ((text == null || text.isBlank()) && body.hasNonNull("gif"))
            text = "[gif]";
        if ((text == null || text.isBlank()) && (body.hasNonNull("image") || body.hasNonNull("image_content")))
            text = "[image]";
        return text;
    }

    private static ObjectNode delete(Request req, Comment x) {
        User me = req.requireUser();
        if (x.userId != me.id)
            throw Reply.fail(403, "not the author of comment " + x.id);
        ObjectNode before = new Views(req).dataComment(x);
        x.deleted = true;
        me.touch("movie_comment");
        return before;
    }
}
