// Stand-in for the app's server (tests and local runs only): REST comments, people, lists, notifications.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Stream;

import stubserver.Store.Comment;
import stubserver.Store.CustomList;
import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): comments on episodes, shows, profiles and other
 * objects (post, reply, read, like, report, delete, translate), following, follow requests and
 * blocking, people lists and searches, the user page and profile feed, legacy custom lists,
 * statistics, leaderboards, badges, and the notification centre.
 */
final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(Router v2) {
        registerComments(v2);
        registerPeople(v2);
        registerProfile(v2);
        registerLists(v2);
        registerNotifications(v2);
    }

    // ---------------------------------------------------------------- comments

    private static void registerComments(Router v2) {
        v2.post("/user/{userId}/comment_episode", req -> postLegacy(req, "episode",
                String.valueOf(req.store.catalog.episode(req.intParam("episode_id")).id)));
        v2.post("/user/{userId}/comment_show", req -> postLegacy(req, "show",
                String.valueOf(req.store.catalog.show(req.intParam("show_id")).id)));
        v2.post("/user/{userId}/comment_profile", req -> postLegacy(req, "profile",
                String.valueOf(req.store.user(req.intParam("profile_id")).id)));
        v2.post("/user/{userId}/comment_object", req -> postLegacy(req, req.required("object_type"), req.required("object_id")));
        v2.post("/user/{userId}/meme", EpisodeCommentRoutes::meme);
        for (String kind : List.of("comment_episode", "comment_show", "comment_object", "comment_profile"))
            v2.delete("/user/{userId}/" + kind, req -> {
                User me = req.self("userId");
                Comment c = req.store.comment(req.required("comment_id"));
                boolean onMyProfile = "profile".equals(c.objectType) && c.objectId.equals(String.valueOf(me.id));
                if (c.userId != me.id && !onMyProfile)
                    throw Reply.fail(403, "not the author of comment " + c.id);
                c.deleted = true;
                me.touch("series_comment");
                return Reply.ok();
            });

        v2.get("/show/{showId}/comments", req -> {
            String showId = String.valueOf(ShowRoutes.show(req, "showId").id);
            Views v = new Views(req);
            List<Comment> all = new ArrayList<>(req.store.commentsOn("show", showId));
            if ("popular".equals(req.param("sort_order")))
                all.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed());
            else
                all.sort(Comparator.comparing((Comment c) -> c.created).reversed());
            return Paging.rest(req, all, 20, c -> v.legacyComment(c, req.intParam("nb_replies", 0) > 0));
        });
        v2.get("/show/{showId}/comment/{commentId}", req -> new Views(req).legacyComment(req.store.comment(req.param("commentId")), true));
        v2.get("/show/{showId}/episode/{episodeId}/comment/{commentId}",
                req -> new Views(req).legacyComment(req.store.comment(req.param("commentId")), true));
        for (String base : List.of("/show/{showId}/comment/{commentId}", "/show/{showId}/episode/{episodeId}/comment/{commentId}")) {
            v2.get(base + "/replies", req -> {
                Views v = new Views(req);
                return Paging.rest(req, req.store.replies(req.store.comment(req.param("commentId")).id), 20,
                        c -> v.legacyComment(c, false));
            });
            v2.get(base + "/likes", req -> {
                Views v = new Views(req);
                Comment c = req.store.comment(req.param("commentId"));
                return Paging.rest(req, new ArrayList<>(c.likes.keySet()), 20, uid -> {
                    ObjectNode like = Json.obj().put("like_date", Json.date(c.likes.get(uid)));
                    like.set("user", v.legacyUser(req.store.user(uid), false));
                    return like;
                });
            });
            v2.get(base + "/translation/{language}", req -> {
                Comment c = req.store.comment(req.param("commentId"));
                // Without a stored translation for the asked language, the comment's own text
                // comes back unchanged as the translation.
                return Json.obj().put("language", req.param("language")).put("translation", c.translations.getOrDefault(req.param("language"), c.text));
            });
        }
        v2.get("/show/{showId}/episode/{episodeId}/commentators", req -> {
            Views v = new Views(req);
            Catalog.Episode e = ShowRoutes.episode(req, "episodeId");
            List<Comment> cs = req.store.commentsOn("episode", String.valueOf(e.id));
            return v.legacyEpisode(e, true).set("commentators", Json.arr(cs.stream().map(c -> c.userId).distinct()
                    .map(uid -> v.legacyUser(req.store.user(uid), false)).toList()));
        });

        // Likes: comment_id in the body to like, in the query to unlike; like_object names the object.
        v2.post("/user/{userId}/like_episode_comment", req -> like(req, req.required("comment_id"), true));
        v2.post("/user/{userId}/like_show_comment", req -> like(req, req.required("comment_id"), true));
        v2.post("/user/{userId}/like_object", req -> ContentRoutes.liked(req, true) ? Reply.ok() : like(req, commentObject(req), true));
        v2.delete("/user/{userId}/like_episode_comment", req -> like(req, req.required("comment_id"), false));
        v2.delete("/user/{userId}/like_show_comment", req -> like(req, req.required("comment_id"), false));
        v2.delete("/user/{userId}/like_object", req -> ContentRoutes.liked(req, false) ? Reply.ok() : like(req, commentObject(req), false));
        v2.post("/user/{userId}/report_episode_comment", req -> report(req, req.required("comment_id"), true));
        v2.post("/user/{userId}/report_show_comment", req -> report(req, req.required("comment_id"), true));
        v2.post("/user/{userId}/report_object", req -> report(req, commentObject(req), true));
        v2.delete("/user/{userId}/report_object", req -> report(req, commentObject(req), false));

        // Profile comments and conversations (legacy).
        v2.get("/user/{profileId}/comments", req -> {
            Views v = new Views(req);
            List<Comment> cs = new ArrayList<>(req.store.commentsOn("profile", String.valueOf(req.userParam("profileId").id)));
            cs.sort(Comparator.comparing((Comment c) -> c.created).reversed());
            return Paging.rest(req, cs, 20, c -> v.legacyComment(c, true));
        });
        // A user video's comments (stored under the object type "user-video").
        v2.get("/user/{authorId}/video/{videoId}/comments", req -> {
            Views v = new Views(req);
            List<Comment> cs = new ArrayList<>(req.store.commentsOn("user-video", req.param("videoId")));
            cs.sort(Comparator.comparing((Comment c) -> c.created).reversed());
            return Paging.rest(req, cs, 12, c -> v.legacyComment(c, false));
        });
        v2.get("/user/{profileId}/comment/{commentId}", req -> new Views(req).legacyComment(req.store.comment(req.param("commentId")), true));
        v2.put("/user/{profileId}/comment/{commentId}/read", req -> {
            // Only checks that the caller owns the profile and that the comment exists. No read
            // state is kept for comments, so the call changes nothing here.
            req.self("profileId");
            req.store.comment(req.param("commentId"));
            return Reply.ok();
        });
        v2.get("/user/{profileId}/conversations/{friendId}", req -> {
            User me = req.self("profileId");
            Views v = new Views(req);
            return Paging.rest(req, conversation(req.store, me, req.userParam("friendId")), 20, c -> v.legacyComment(c, false));
        });
        v2.delete("/user/{profileId}/conversation/{friendId}", req -> {
            User me = req.self("profileId");
            conversation(req.store, me, req.userParam("friendId")).forEach(c -> c.deleted = true);
            return Reply.ok();
        });
        v2.get("/user/{userId}/feed", req -> {
            User u = req.userParam("userId");
            Views v = new Views(req);
            List<Comment> mine = new ArrayList<>(req.store.comments.values().stream()
                    .filter(c -> !c.deleted && c.userId == u.id && c.parentId == null).toList());
            mine.sort(Comparator.comparing((Comment c) -> c.created).reversed());
            return Paging.rest(req, mine, 20, c -> v.legacyComment(c, true));
        });

        // New-style comment routes (RestNewComment): read one by type and id, post on an object.
        v2.get("/{objectType}/comment/{commentId}", req -> new Views(req).newComment(req.store.comment(req.param("commentId")), true));
        v2.post("/{objectType}/{objectId}/comment", req -> {
            User me = req.requireUser();
            String type = req.param("objectType"), id = req.param("objectId");
            String parent = req.param("parent_comment_id");
            Comment c;
            if (parent != null || type.equals("comment")) {
                Comment p = req.store.comment(parent != null ? parent : id);
                c = req.store.addComment(me, p.objectType, p.objectId, p.id, req.param("text", req.param("message")));
            } else {
                c = req.store.addComment(me, type, id, null, req.param("text", req.param("message")));
            }
            c.extended = req.param("extended_text");
            return new Views(req).newComment(c, false);
        });
    }

    private static Object postLegacy(Request req, String objectType, String objectId) {
        User me = req.self("userId");
        String replyTo = req.param("reply_to");
        Integer parent = replyTo == null || replyTo.isEmpty() ? null : req.store.comment(replyTo).id;
        Comment c = req.store.addComment(me, objectType, objectId, parent, req.param("message", req.param("text")));
        c.extended = req.param("extended_message");
        c.gif = req.param("gif");
        c.imageUrl = c.gif == null ? null : Json.parse(c.gif).path("url").asText(null); // the GIF is the comment's image
        if (req.param("meme_id") != null) // or the meme it names
            c.imageUrl = EpisodeCommentRoutes.memeUrl(req, req.intParam("meme_id"));
        me.touch("series_comment");
        return new Views(req).legacyComment(c, false);
    }

    /** like_object / report_object name the comment by object_id (any *comment object type). */
    private static String commentObject(Request req) {
        String type = req.required("object_type");
        if (!type.contains("comment"))
            throw Reply.notFound(type + " " + req.param("object_id"));
        return req.required("object_id");
    }

    private static Object like(Request req, String commentId, boolean on) {
        User me = req.self("userId");
        Comment c = req.store.comment(commentId);
        if (on)
            req.store.like(me, c);
        else
            c.likes.remove(me.id);
        return Reply.ok();
    }

    private static Object report(Request req, String commentId, boolean on) {
        User me = req.self("userId");
        Comment c = req.store.comment(commentId);
        if (on)
            c.reports.put(me.id, req.param("report_type", "unappropriate"));
        else
            c.reports.remove(me.id);
        return Reply.ok();
    }

    private static List<Comment> conversation(Store store, User a, User b) {
        return store.comments.values().stream().filter(c -> !c.deleted && "profile".equals(c.objectType))
                .filter(c -> (c.objectId.equals(String.valueOf(a.id)) && c.userId == b.id)
                        || (c.objectId.equals(String.valueOf(b.id)) && c.userId == a.id))
                .toList();
    }

    // ---------------------------------------------------------------- people

    private static void registerPeople(Router v2) {
        v2.post("/user/{userId}/follow", req -> {
            User me = req.self("userId");
            for (User target : named(req))
                req.store.follow(me, target);
            return Reply.ok();
        });
        v2.post("/user/{userId}/friend_requests", req -> {
            User me = req.self("userId");
            for (User target : named(req))
                req.store.follow(me, target);
            return Reply.ok();
        });
        v2.delete("/user/{userId}/follow", req -> {
            User me = req.self("userId");
            me.following.remove(req.userParam("user_id").id);
            me.touch("user_follow");
            return Reply.ok();
        });
        v2.post("/user/{userId}/unfollow", req -> {
            User me = req.self("userId");
            req.userParam("user_id").following.remove(me.id);
            return Reply.ok();
        });
        v2.delete("/user/{userId}/friend", req -> {
            User me = req.self("userId");
            User other = req.userParam("friend_id");
            me.following.remove(other.id);
            other.following.remove(me.id);
            return Reply.ok();
        });
        for (String path : List.of("/user/{userId}/follow_requests", "/user/{userId}/friend_request",
                "/user/{userId}/process_friend_requests"))
            v2.post(path, req -> {
                User me = req.self("userId");
                List<Integer> from = req.param("user_id") != null ? List.of(req.userParam("user_id").id)
                        : new ArrayList<>(me.followRequests);
                boolean accept = req.flag("accept");
                for (int id : from) {
                    if (!me.followRequests.remove(id))
                        continue;
                    if (accept) {
                        User requester = req.store.user(id);
                        requester.following.add(me.id);
                        req.store.notify(requester, "follow_accepted", me.displayName() + " accepted your request",
                                "tvst://profile/" + me.id);
                    }
                }
                return Reply.ok();
            });
        v2.get("/user/{userId}/friends_to_confirm", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            return Paging.rest(req, me.followRequests.stream().map(req.store::user).toList(), 20, u -> v.legacyUser(u, false));
        });
        v2.post("/user/{userId}/block", req -> {
            User me = req.self("userId");
            User other = req.userParam("user_id");
            me.blocked.add(other.id);
            me.following.remove(other.id);
            other.following.remove(me.id);
            return Reply.ok();
        });
        v2.delete("/user/{userId}/block", req -> {
            req.self("userId").blocked.remove(req.userParam("user_id").id);
            return Reply.ok();
        });
        v2.put("/user/{userId}/report_user", req -> {
            User me = req.self("userId");
            me.profile.put("reported_user_" + req.userParam("user_id").id, req.param("report_type", "spammer"));
            return Reply.ok();
        });

        v2.get("/user/{userId}/followers", req -> people(req, req.store.followers(req.userParam("userId"))));
        v2.get("/user/{userId}/following", req -> people(req, following(req.store, req.userParam("userId"))));
        v2.get("/user/{userId}/friends", req -> people(req, following(req.store, req.userParam("userId"))));
        v2.get("/user/{userId}/friends_stats", req -> { // the user among those they follow, most time spent first
            User u = req.userParam("userId");
            List<User> ranked = new ArrayList<>(following(req.store, u));
            ranked.add(u);
            ranked.sort(Comparator.comparingInt((User x) -> Views.timeSpent(req.store, x)).reversed());
            return people(req, ranked);
        });
        v2.get("/user/{userId}/follower/search", req -> people(req, matching(req.store.followers(req.userParam("userId")), req.param("q"))));
        v2.get("/user/{userId}/following/search", req -> people(req, matching(following(req.store, req.userParam("userId")), req.param("q"))));
        v2.get("/user/{userId}/following/suggestions", req -> people(req, suggestions(req)));
        v2.get("/user/{userId}/friends_suggestions", req -> people(req, suggestions(req)));
        v2.get("/user/{userId}/facebook_friends", req -> Json.arr());
        v2.get("/user/{userId}/twitter_friends", req -> Json.arr());
        v2.get("/user", req -> people(req, matching(List.copyOf(req.store.users.values()), req.required("q"))));
        // One entry a mail: its member, else the mail alone with id 0 (the match screen counts and invites those)
        v2.post("/user/mails", req -> {
            Views v = new Views(req);
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode mail : Json.parse(req.required("mails"))) {
                User u = req.store.byLogin(mail.asText());
                found.add(u != null && u.email != null ? v.legacyUser(u, false).put("mail", u.email)
                        : Json.obj().put("id", 0).put("mail", mail.asText()));
            }
            return Json.arr(found);
        });
        v2.get("/cacheable/user/{userId}/allfollowing", req -> {
            Views v = new Views(req);
            return Json.arr(following(req.store, req.userParam("userId")).stream().map(u -> v.user(u)).toList());
        });
    }

    /** Users named by "user_id" or by the "users" JSON list [{"id":…}]. */
    private static List<User> named(Request req) {
        if (req.param("users") != null) {
            List<User> out = new ArrayList<>();
            Json.parse(req.param("users")).forEach(n -> out.add(req.store.user(n.path("id").asInt())));
            return out;
        }
        return List.of(req.userParam("user_id"));
    }

    private static List<User> following(Store store, User u) {
        return u.following.stream().map(store::user).toList();
    }

    private static List<User> matching(List<User> users, String q) {
        return users.stream().filter(u -> !u.anonymous())
                .filter(u -> q == null || Catalog.contains(u.username, q) || Catalog.contains(u.name, q)).toList();
    }

    private static List<User> suggestions(Request req) {
        User me = req.requireUser();
        return req.store.users.values().stream()
                .filter(u -> u != me && !u.anonymous() && !me.following.contains(u.id) && !me.blocked.contains(u.id)
                        && !u.blocked.contains(me.id))
                .sorted(Comparator.comparingInt((User u) -> req.store.followers(u).size()).reversed()).toList();
    }

    private static ArrayNode people(Request req, List<User> users) {
        Views v = new Views(req);
        return Paging.rest(req, users, 20, u -> v.legacyUser(u, false));
    }

    // ---------------------------------------------------------------- user page, stats, badges

    private static void registerProfile(Router v2) {
        v2.get("/user/{userId}", req -> {
            User u = req.userParam("userId");
            Views v = new Views(req);
            ObjectNode o = v.user(u);
            o.set("shows", Json.arr(u.shows.keySet().stream().map(id -> v.show(req.store.catalog.show(id), false)).toList()));
            o.set("favorite_shows", Json.arr(u.favoriteShows.stream().map(id -> v.show(req.store.catalog.show(id), false)).toList()));
            o.set("movies", Json.arr(u.movies.keySet().stream().map(id -> v.movie(req.store.catalog.movie(id))).toList()));
            o.set("favorite_movies", Json.arr(u.favoriteMovies.stream().map(id -> v.movie(req.store.catalog.movie(id))).toList()));
            o.set("shows_filtering", showsFiltering());
            return o;
        });
        v2.get("/user/{userId}/statistics", req -> { // the figures of one chart: stat_type watched, remaining, comments, emotions or shows
            User u = req.userParam("userId");
            Catalog cat = req.store.catalog;
            ArrayNode out = Json.arr();
            switch (req.param("stat_type", "watched")) {
                case "remaining" -> {
                    List<Catalog.Episode> left = u.shows.keySet().stream().flatMap(id -> cat.show(id).aired().stream())
                            .filter(e -> !u.watched(e)).toList();
                    ObjectNode byShow = chart("table",
                            dimension("Time left by show", "Show", "Minutes",
                                    sums(new LinkedHashMap<>(), left.stream(), e -> e.show.name, e -> e.show.runtime)),
                            dimension("Episodes left by show", "Show", "Episodes", sums(new LinkedHashMap<>(), left.stream(), e -> e.show.name, e -> 1)));
                    out.add(time("Time to watch", left.stream().mapToInt(e -> e.show.runtime).sum(), byShow));
                    out.add(figure("Episodes to watch", left.size(), byShow));
                }
                case "comments" -> {
                    List<Comment> mine = req.store.comments.values().stream().filter(c -> !c.deleted && c.userId == u.id).toList();
                    out.add(figure("Comments", mine.size(), chart("bar-diagram",
                            dimension("Comments by day of the week", "Day", null, sums(week(), mine.stream(), c -> day(c.created), c -> 1)),
                            dimension("Comments by subject", "Subject", null, sums(new LinkedHashMap<>(), mine.stream(), c -> c.objectType, c -> 1)))));
                }
                case "emotions" -> {
                    List<String> voted = req.store.emotionVotes.keySet().stream()
                            .filter(k -> req.store.emotionVotes.get(k).containsKey(u.id)).toList();
                    Stream<String> felt = voted.stream().flatMap(k -> req.store.emotionVotes.get(k).get(u.id).stream())
                            .map(id -> cat.emotions.stream().filter(c -> c.id().equals(id)).findFirst().map(Catalog.Choice::name).orElse(id));
                    out.add(figure("Emotions", voted.size(), chart("pie-chart",
                            dimension("Emotions felt", "Emotion", "Votes", sums(new LinkedHashMap<>(), felt, e -> e, e -> 1)),
                            dimension("Votes by subject", "Subject", "Votes", sums(new LinkedHashMap<>(), voted.stream(),
                                    k -> k.contains(":") ? k.substring(0, k.indexOf(':')) : "movie", k -> 1)))));
                }
                case "shows" -> {
                    List<Catalog.Show> shows = u.shows.keySet().stream().map(cat::show).toList();
                    out.add(figure("Shows followed", shows.size(), chart("pie-chart",
                            dimension("Shows by genre", "Genre", "Shows",
                                    sums(new LinkedHashMap<>(), shows.stream().flatMap(s -> s.genres.stream()), g -> g, g -> 1)),
                            dimension("Shows by network", "Network", "Shows", sums(new LinkedHashMap<>(), shows.stream(), s -> s.network, s -> 1)))));
                }
                default -> {
                    Set<Integer> seen = u.watched.keySet();
                    Function<Integer, String> show = id -> cat.episodes.get(id).show.name, day = id -> day(u.watched.get(id).last);
                    ToIntFunction<Integer> views = id -> u.watched.get(id).count,
                            minutes = id -> views.applyAsInt(id) * cat.episodes.get(id).show.runtime;
                    Map<String, Integer> byDay = sums(week(), seen.stream(), day, views),
                            byShow = sums(new LinkedHashMap<>(), seen.stream(), show, views);
                    out.add(figure("Episodes watched", seen.size(), chart("bar-diagram",
                            dimension("Episodes by day of the week", "Day", null, byDay), dimension("Episodes by show", "Show", null, byShow)),
                            chart("value", dimension("Most watched show", "Show", "Episodes", top(byShow)),
                                    dimension("Busiest day", "Day", "Episodes", top(byDay)))));
                    out.add(time("Time spent", Views.timeSpent(req.store, u), chart("bar-diagram",
                            dimension("Minutes by day of the week", "Day", null, sums(week(), seen.stream(), day, minutes)),
                            dimension("Minutes by show", "Show", null, sums(new LinkedHashMap<>(), seen.stream(), show, minutes)))));
                    Set<String> movies = u.watchedMovies.keySet();
                    out.add(figure("Movies watched", movies.size(), chart("table",
                            dimension("Movies by genre", "Genre", "Movies",
                                    sums(new LinkedHashMap<>(), movies.stream().flatMap(id -> cat.movies.get(id).genres.stream()), g -> g, g -> 1)),
                            dimension("Time by movie", "Movie", "Minutes", sums(new LinkedHashMap<>(), movies.stream(), id -> cat.movies.get(id).name,
                                    id -> u.watchedMovies.get(id).count * cat.movies.get(id).runtime)))));
                }
            }
            return out;
        });
        v2.get("/user/{userId}/leaderboards", req -> {
            User u = req.userParam("userId");
            Views v = new Views(req);
            List<Catalog.Show> shows = new ArrayList<>(u.shows.keySet().stream().map(req.store.catalog::show).toList());
            shows.sort(Comparator.comparingInt((Catalog.Show s) -> v.watchedCount(s, u)).reversed());
            ArrayNode out = Json.arr();
            for (Catalog.Show s : shows) {
                ObjectNode rank = v.legacyShow(s, false).put("score", v.watchedCount(s, u)).put("position", out.size() + 1);
                rank.remove("type"); // a rank carries no type: "show" names RestShow, which is no RestShowRank
                out.add(rank);
            }
            return out;
        });
        v2.get("/user/{userId}/badges", req -> {
            User u = req.userParam("userId");
            ArrayNode out = Json.arr();
            if (!u.watched.isEmpty())
                out.add(Json.obj().put("id", "first_episode").put("type", "episodes").put("name", "First episode").put("full_name", "First episode watched")
                        .put("unlocked", true).put("level", 1)
                        .put("unlock_date", Json.date(u.watched.values().stream().map(w -> w.last).min(Instant::compareTo).orElse(null))));
            return out;
        });
    }

    /** The all-shows filter sheet's options: its sorts, and the progress categories of Views.category that each show carries (the my_shows sections). */
    private static ObjectNode showsFiltering() {
        ArrayNode sort = Json.arr(), progress = Json.arr();
        for (String[] s : new String[][] { { "Last watched", "last_watched", "desc" }, { "Name", "name", "asc" } })
            sort.add(Json.obj().put("display", s[0]).put("sort", s[1]).put("order", s[2]));
        for (String id : ShowRoutes.SECTIONS)
            progress.add(Json.obj().put("display", ShowRoutes.SECTION_NAMES.get(id)).put("filter", id));
        ObjectNode o = Json.obj().set("sort", sort);
        return o.set("filters", Json.arr().add(Json.obj().put("id", "progress").put("name", "Progress").set("options", progress)));
    }

    /** A figure, named in English, with its number and the charts (from the user's own data) a tap on it pages to. */
    private static ObjectNode figure(String name, int value, ObjectNode... charts) {
        return Json.obj().put("name", name).put("value", value).set("detailed_statistics", Json.arr(List.of(charts)));
    }

    /** A figure of time in minutes: its months, days and hours and no value (the app draws those in its time tile), and its charts. */
    private static ObjectNode time(String name, int minutes, ObjectNode... charts) {
        return Json.obj().put("name", name).put("nb_months", minutes / 43200).put("nb_days", minutes % 43200 / 1440)
                .put("nb_hours", minutes % 1440 / 60).set("detailed_statistics", Json.arr(List.of(charts)));
    }

    /** A chart of a kind (bar-diagram, value, table or pie-chart) whose dimensions a tap goes through; not_enough_data when all its values are 0. */
    private static ObjectNode chart(String type, ObjectNode... dimensions) {
        boolean none = Stream.of(dimensions).flatMap(d -> d.get("values").findValues("y").stream()).allMatch(y -> y.asText().equals("0"));
        return Json.obj().put("type", type).put("not_enough_data", none).set("dimensions", Json.arr(List.of(dimensions)));
    }

    /** A dimension of a chart: the value of each x, the highest highlighted; no time period (the figures count all the time), and no
     *  y name on a bar chart (its title names what it counts), whose page has no room for it beside the not-enough-data notice. */
    private static ObjectNode dimension(String title, String xName, String yName, Map<String, Integer> values) {
        int max = values.values().stream().max(Integer::compare).orElse(0);
        ArrayNode out = Json.arr();
        values.forEach((x, y) -> out.add(Json.obj().put("x", x).put("y", String.valueOf(y)).put("highlighted", y > 0 && y == max)));
        return Json.obj().put("title", title).put("x_name", xName).put("y_name", yName).set("values", out);
    }

    /** The amounts of the items added up by their x, into the given map (its x first, in their order). */
    private static <T> Map<String, Integer> sums(Map<String, Integer> into, Stream<T> items, Function<T, String> x, ToIntFunction<T> amount) {
        items.forEach(t -> into.merge(x.apply(t), amount.applyAsInt(t), Integer::sum));
        return into;
    }

    /** The x with the highest value alone (a value chart reads its first), or an empty x at 0. */
    private static Map<String, Integer> top(Map<String, Integer> values) {
        return values.entrySet().stream().filter(e -> e.getValue() > 0).max(Map.Entry.comparingByValue())
                .map(e -> Map.of(e.getKey(), e.getValue())).orElse(Map.of("", 0));
    }

    /** Each day of the week at 0, Monday first. */
    private static Map<String, Integer> week() {
        Map<String, Integer> days = new LinkedHashMap<>();
        for (DayOfWeek d : DayOfWeek.values())
            days.put(d.getDisplayName(TextStyle.SHORT, Locale.ENGLISH), 0);
        return days;
    }

    /** The day of the week of an instant (UTC). */
    private static String day(Instant at) {
        return at.atZone(ZoneOffset.UTC).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
    }

    // ---------------------------------------------------------------- legacy custom lists

    private static void registerLists(Router v2) {
        v2.get("/user/{userId}/lists", req -> {
            User u = req.userParam("userId");
            Views v = new Views(req);
            boolean self = u == req.requireUser();
            return Json.arr(u.lists.stream().filter(l -> self || l.isPublic).map(l -> v.legacyList(u, l)).toList());
        });
        v2.post("/user/{userId}/list", req -> {
            User me = req.self("userId");
            CustomList l = req.store.createList(me, req.required("name"), req.flag("is_public"));
            setShows(req, l);
            return new Views(req).legacyList(me, l);
        });
        v2.put("/user/{userId}/list/{listId}", req -> {
            User me = req.self("userId");
            CustomList l = me.list(req.intParam("listId"));
            l.name = req.param("name", l.name);
            if (req.param("is_public") != null)
                l.isPublic = req.flag("is_public");
            setShows(req, l);
            me.touch("list");
            return new Views(req).legacyList(me, l);
        });
        v2.delete("/user/{userId}/list/{listId}", req -> {
            User me = req.self("userId");
            me.lists.remove(me.list(req.intParam("listId")));
            me.touch("list");
            return Reply.ok();
        });
        v2.post("/user/{userId}/list/{listId}", req -> {
            User me = req.self("userId");
            me.list(req.intParam("listId")).objects.add("series:" + req.store.catalog.show(req.intParam("show_id")).id);
            me.touch("list");
            return Reply.ok();
        });
        v2.delete("/user/{userId}/list/{listId}/show/{showId}", req -> {
            User me = req.self("userId");
            me.list(req.intParam("listId")).objects.remove("series:" + req.intParam("showId"));
            me.touch("list");
            return Reply.ok();
        });
    }

    private static void setShows(Request req, CustomList l) {
        String shows = req.param("shows");
        if (shows == null)
            return;
        l.objects.removeIf(k -> k.startsWith("series:"));
        Json.parse(shows).forEach(n -> l.objects.add("series:" + req.store.catalog.show(n.asInt()).id));
    }

    // ---------------------------------------------------------------- notifications

    private static void registerNotifications(Router v2) {
        v2.get("/user/{userId}/notifications", req -> {
            User me = req.self("userId");
            return Paging.rest(req, me.notifications, 20, new Views(req)::notification);
        });
        v2.get("/user/{userId}/nb_unread_notifications", req -> {
            User me = req.self("userId");
            return Json.obj().put("nb_unread_notifications", me.notifications.stream().filter(n -> !n.read).count())
                    .put("nb_unread_comments", 0);
        });
        v2.post("/read_all_notifications", req -> {
            req.requireUser().notifications.forEach(n -> n.read = true);
            return Reply.ok();
        });
        v2.post("/user/{userId}/read_notifications", req -> {
            User me = req.self("userId");
            Set<String> ids = new java.util.HashSet<>();
            Json.parse(req.required("notification_ids")).forEach(n -> ids.add(n.asText()));
            me.notifications.stream().filter(n -> ids.contains(n.id)).forEach(n -> n.read = true);
            return Reply.ok();
        });
    }
}
