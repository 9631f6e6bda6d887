// Stand-in for the app's server (tests and local runs only): REST shows, episodes and tracking.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import stubserver.Catalog.Episode;
import stubserver.Catalog.Show;
import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): show and episode pages, following, archiving,
 * watch-later and favourite shows, my_shows, the legacy to-watch / upcoming / calendar lists,
 * marking episodes, seasons and "until" ranges watched (new /watched_episodes routes and the legacy
 * *_progress routes), and the legacy per-episode emotion, show rate and character vote.
 */
final class ShowRoutes {

    /** my_shows section ids, in the order the app's tabs list them. */
    static final List<String> SECTIONS = List.of("watching", "not_started_yet", "up_to_date", "finished",
            "stopped_watching", "for_later");
    static final Map<String, String> SECTION_NAMES = Map.of("watching", "Watching", "not_started_yet",
            "Not started yet", "up_to_date", "Up to date", "finished", "Finished", "stopped_watching", "Stopped watching",
            "for_later", "Watch later");

    private ShowRoutes() {
    }

    static void register(Router v2) {
        // ---- catalogue reads
        v2.get("/cacheable/show/{showId}", req -> new Views(req).show(show(req, "showId"), true));
        v2.get("/show/{showId}/extended", req -> new Views(req).show(show(req, "showId"), true));
        v2.get("/show/{showId}/season/{seasonNumber}/episodes", req -> {
            Views v = new Views(req);
            return Json.arr(show(req, "showId").season(req.intParam("seasonNumber")).episodes.stream()
                    .map(e -> v.episode(e, true)).toList());
        });
        v2.get("/episode/{episodeId}", req -> {
            Views v = new Views(req);
            Episode e = episode(req, "episodeId");
            String fields = req.param("fields");
            ObjectNode o = v.episode(e, true);
            if (fields != null && fields.contains("emotions")) // the episode's ratings, as votables
                o.set("emotions", votables(v, req.store.catalog.ratings, req.store.ratingVotes.getOrDefault("episode:" + e.id, Map.of())));
            if (fields != null && fields.contains("watched_on_sources")) // how it was watched, as the watched_on routes below vote
                o.set("watched_on_sources", votables(v, req.store.catalog.watchedOn,
                        req.store.watchedOnVotes.getOrDefault("legacy:episode:" + e.id, Map.of())));
            if (fields != null && fields.contains("characters"))
                o.set("characters", CharacterRoutes.characters(v, req.store, e));
            if (fields != null && fields.contains("comments.fields("))
                o.set("comments", EpisodeCommentRoutes.comments(v, req.store, e, fields));
            return o.set("show", v.show(e.show, fields != null && fields.contains("seasons")));
        });
        v2.get("/show/{showId}/data/{lang}", req -> new Views(req).legacyShow(show(req, "showId"), true));
        v2.get("/show/{showId}/season", req -> new Views(req).legacyShow(show(req, "showId"), false));
        v2.get("/show/{showId}/seasons/{seasonNb}", req -> {
            Views v = new Views(req);
            return Json.arr(show(req, "showId").season(req.intParam("seasonNb")).episodes.stream()
                    .map(e -> v.legacyEpisode(e, true)).toList());
        });
        v2.get("/show/{showId}/episodes/{lang}", req -> {
            Views v = new Views(req);
            return Json.arr(show(req, "showId").episodes.stream().map(e -> v.legacyEpisode(e, true)).toList());
        });
        v2.get("/show/{showId}/episode/{episodeId}/data/{lang}", req -> legacyEpisodeOf(req));
        v2.get("/show/{showId}/episode/{episodeId}/details/{lang}", req -> legacyEpisodeOf(req));
        v2.get("/episodes/en", req -> {
            Views v = new Views(req);
            ArrayNode out = Json.arr();
            for (String id : req.required("show_ids").replaceAll("[^0-9,]", "").split(","))
                if (!id.isEmpty())
                    out.add(v.legacyShow(req.store.catalog.show(Integer.parseInt(id)), true));
            return out;
        });
        v2.get("/show/{showId}/recommendations", req -> {
            Views v = new Views(req);
            Show s = show(req, "showId");
            return v.legacyShow(s, false).set("recommendations",
                    Paging.rest(req, similar(req.store, s), 10, x -> v.legacyShow(x, false)));
        });

        // ---- similar-show suggestions, sharing and recommending a show
        v2.put("/show/{showId}/similar", req -> {
            req.requireUser().profile.put("similar_" + show(req, "showId").id,
                    String.valueOf(req.store.catalog.show(req.intParam("similar_show_id")).id));
            return Reply.ok();
        });
        v2.delete("/show/{showId}/similar", req -> {
            req.requireUser().profile.remove("similar_" + show(req, "showId").id);
            return Reply.ok();
        });
        v2.post("/user/{userId}/share_show", req -> {
            req.self("userId").profile.put("shared_show_" + req.store.catalog.show(req.intParam("show_id")).id,
                    req.param("message", ""));
            return Reply.ok();
        });
        v2.post("/user/{userId}/recommend_show", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            String friends = req.param("friends", "[]");
            for (JsonNode f : Json.parse(friends)) {
                User to = req.store.user(f.isObject() ? f.path("id").asInt() : f.asInt());
                req.store.notify(to, "show_recommendation", me.displayName() + " recommends " + s.name, "tvst://show/" + s.id);
            }
            return Reply.ok();
        });

        // ---- who follows, watched, favourited
        v2.get("/show/{showId}/followers", req -> {
            Show s = show(req, "showId");
            Views v = new Views(req);
            return Paging.rest(req, usersWhere(req.store, u -> u.shows.containsKey(s.id)), 20, u -> v.legacyUser(u, false));
        });
        v2.get("/show/{showId}/friends_following", req -> {
            Show s = show(req, "showId");
            User me = req.requireUser();
            Views v = new Views(req);
            return Paging.rest(req, usersWhere(req.store, u -> me.following.contains(u.id) && u.shows.containsKey(s.id)),
                    20, u -> v.legacyUser(u, false));
        });
        v2.get("/show/{showId}/watchers", req -> {
            Show s = show(req, "showId");
            Views v = new Views(req);
            return Paging.rest(req, usersWhere(req.store, u -> s.episodes.stream().anyMatch(u::watched)), 20, u -> {
                Episode last = s.episodes.stream().filter(u::watched)
                        .max(Comparator.comparing(e -> u.watched.get(e.id).last)).orElseThrow();
                ObjectNode a = Json.obj().put("id", u.id).put("watched_date", Json.date(u.watched.get(last.id).last));
                a.set("user", v.user(u));
                a.set("episode", v.episode(last, false));
                return a;
            });
        });
        for (String kind : List.of("favoriters", "likers"))
            v2.get("/show/{showId}/" + kind, req -> {
                Show s = show(req, "showId");
                Views v = new Views(req);
                return Paging.rest(req, usersWhere(req.store, u -> u.favoriteShows.contains(s.id)), 20, u -> {
                    ObjectNode a = Json.obj().put("id", u.id);
                    a.set("user", v.user(u));
                    return a;
                });
            });
        v2.get("/show/{showId}/leaderboard", req -> {
            Show s = show(req, "showId");
            Views v = new Views(req);
            User me = req.flag("only_friends") ? req.requireUser() : null; // the friends tab: the user and whom they follow
            List<User> ranked = new ArrayList<>(usersWhere(req.store, u -> s.episodes.stream().anyMatch(u::watched)
                    && (me == null || u == me || me.following.contains(u.id))));
            ranked.sort(Comparator.comparingLong((User u) -> s.episodes.stream().filter(u::watched).count()).reversed());
            ArrayNode out = Json.arr();
            for (User u : Paging.rest(req, ranked, 20))
                out.add(v.legacyUser(u, false).put("score", s.episodes.stream().filter(u::watched).count())
                        .put("position", ranked.indexOf(u) + 1));
            return out;
        });
        v2.get("/show/{showId}/episode/{episodeId}/viewers", req -> {
            Episode e = episode(req, "episodeId");
            Views v = new Views(req);
            return Paging.rest(req, usersWhere(req.store, u -> u.watched(e)), 20, u -> v.legacyUser(u, false));
        });

        // ---- my shows (the sections of the shows tab)
        v2.get("/my_shows", req -> {
            User me = req.requireUser();
            Views v = new Views(req);
            Map<String, List<Show>> bySection = new LinkedHashMap<>();
            SECTIONS.forEach(id -> bySection.put(id, new ArrayList<>()));
            Stream.concat(me.shows.keySet().stream(), me.forLater.stream()).distinct()
                    .map(req.store.catalog::show)
                    .forEach(s -> bySection.get(v.category(s, me)).add(s));
            ArrayNode out = Json.arr();
            bySection.forEach((id, shows) -> {
                ObjectNode section = Json.obj().put("id", id).put("name", SECTION_NAMES.get(id));
                section.set("shows", Json.arr(shows.stream().map(s -> v.show(s, false)).toList()));
                out.add(section);
            });
            return out;
        });

        // ---- follow and unfollow (the reply's category is what the app keeps)
        v2.get("/user/{userId}/followed_show", req -> {
            req.self("userId");
            return new Views(req).legacyShow(req.store.catalog.show(req.intParam("show_id")), false);
        });
        v2.put("/user/{userId}/followed_show", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            req.store.followShow(me, s);
            return new Views(req).legacyShow(s, false);
        });
        v2.delete("/user/{userId}/followed_show", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            req.store.unfollowShow(me, s);
            return new Views(req).legacyShow(s, false);
        });
        v2.get("/user/{userId}/followed_shows", req -> {
            User u = req.userParam("userId");
            Views v = new Views(req);
            return Paging.rest(req, u.shows.keySet().stream().map(req.store.catalog::show).toList(), 500,
                    s -> v.legacyShow(s, req.flag("include_episodes")));
        });
        v2.get("/user/{userId}/shows_settings", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            return Json.arr(me.shows.keySet().stream().map(id -> v.legacyShow(req.store.catalog.show(id), false)).toList());
        });
        v2.post("/user/{userId}/setup_shows", req -> {
            User me = req.self("userId");
            for (JsonNode item : Json.parse(req.required("shows"))) {
                Show s = req.store.catalog.show(item.path("id").asInt());
                req.store.followShow(me, s);
                int season = item.path("last_watched_episode").path("season_number").asInt(0);
                int number = item.path("last_watched_episode").path("number").asInt(0);
                if (season > 0 && number > 0)
                    req.store.watch(me, s.episodes.stream().filter(e -> e.order() <= season * 1000 + number).toList(), false);
            }
            return Reply.ok();
        });

        // ---- archive, watch later, favourites
        v2.put("/user/{userId}/archived_show", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            req.store.followShow(me, s);
            me.shows.get(s.id).archived = true;
            me.touch("series_follow");
            return Reply.ok();
        });
        v2.delete("/user/{userId}/archived_show", req -> {
            User me = req.self("userId");
            Store.ShowFollow f = me.shows.get(req.store.catalog.show(req.intParam("show_id")).id);
            if (f != null)
                f.archived = false;
            me.touch("series_follow");
            return Reply.ok();
        });
        v2.post("/user/{userId}/for_later", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            me.forLater.add(s.id); // a followed show too: the app keeps it followed, for later
            me.touch("series_follow");
            return Reply.ok();
        });
        v2.get("/user/{userId}/for_later", req -> {
            User u = req.userParam("userId");
            Views v = new Views(req);
            return Json.arr(u.forLater.stream().map(id -> v.legacyShow(req.store.catalog.show(id), false)).toList());
        });
        v2.post("/added_shows/show/{showId}", req -> {
            User me = req.requireUser();
            me.forLater.remove(show(req, "showId").id);
            me.touch("series_follow");
            return Reply.ok();
        });
        v2.put("/user/{userId}/favorite_shows", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            me.favoriteShows.add(s.id);
            me.thumbsDown.remove(s.id);
            me.touch("list");
            return Reply.ok();
        });
        v2.delete("/user/{userId}/favorite_shows", req -> {
            User me = req.self("userId");
            me.favoriteShows.remove(req.intParam("show_id"));
            me.touch("list");
            return Reply.ok();
        });
        v2.post("/user/{userId}/favorite_shows", req -> {
            User me = req.self("userId");
            List<Integer> ids = new ArrayList<>();
            Json.parse(req.required("show_ids")).forEach(n -> ids.add(req.store.catalog.show(n.asInt()).id));
            me.favoriteShows.clear();
            me.favoriteShows.addAll(ids);
            me.touch("list");
            return Reply.ok();
        });

        // ---- watched episodes (new routes; the caller is the user)
        v2.post("/watched_episodes/episode/{episodeId}", req -> {
            Episode e = episode(req, "episodeId");
            req.store.watch(req.requireUser(), List.of(e), req.flag("is_rewatch"));
            return showResponse(req, e.show);
        });
        v2.delete("/watched_episodes/episode/{episodeId}", req -> {
            Episode e = episode(req, "episodeId");
            req.store.unwatch(req.requireUser(), List.of(e));
            return showResponse(req, e.show);
        });
        v2.post("/watched_episodes/show/{showId}/until/episode/{episodeId}", req -> {
            Show s = show(req, "showId");
            req.store.watch(req.requireUser(), until(s, episodeOf(s, req.intParam("episodeId"))), false);
            return showResponse(req, s);
        });
        v2.delete("/watched_episodes/show/{showId}/until/episode/{episodeId}", req -> {
            Show s = show(req, "showId");
            Episode from = episodeOf(s, req.intParam("episodeId")); // its one caller, "unwatch all": this episode and those after it
            req.store.unwatch(req.requireUser(), s.episodes.stream().filter(e -> e.order() >= from.order()).toList());
            return showResponse(req, s);
        });
        v2.post("/watched_episodes/show/{showId}/until/season/{seasonNumber}/episode/{episodeNumber}", req -> {
            Show s = show(req, "showId");
            Episode target = s.season(req.intParam("seasonNumber")).episodes.stream()
                    .filter(e -> e.number == req.intParam("episodeNumber")).findFirst()
                    .orElseThrow(() -> Reply.notFound("episode"));
            req.store.watch(req.requireUser(), until(s, target), false);
            return showResponse(req, s);
        });
        v2.post("/watched_episodes/show/{showId}/season/{seasonNumber}", req -> {
            Show s = show(req, "showId");
            req.store.watch(req.requireUser(), s.season(req.intParam("seasonNumber")).episodes.stream()
                    .filter(Episode::aired).toList(), req.flag("is_rewatch"));
            return showResponse(req, s);
        });
        v2.delete("/watched_episodes/show/{showId}/season/{seasonNumber}", req -> {
            Show s = show(req, "showId");
            req.store.unwatch(req.requireUser(), s.season(req.intParam("seasonNumber")).episodes);
            return showResponse(req, s);
        });

        // ---- the legacy *_progress routes
        v2.put("/user/{userId}/episode_progress", req -> {
            User me = req.self("userId");
            Episode e = req.store.catalog.episode(req.intParam("episode_id"));
            req.store.watch(me, List.of(e), req.flag("is_rewatch"));
            return legacyShowResponse(req, e.show);
        });
        v2.delete("/user/{userId}/episode_progress", req -> {
            User me = req.self("userId");
            Episode e = req.store.catalog.episode(req.intParam("episode_id"));
            req.store.unwatch(me, List.of(e));
            return legacyShowResponse(req, e.show);
        });
        v2.get("/user/{userId}/episode_progress", req -> {
            req.self("userId");
            return new Views(req).legacyEpisode(req.store.catalog.episode(req.intParam("episode_id")), true);
        });
        v2.put("/user/{userId}/show_progress", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            int season = req.intParam("season_number");
            List<Episode> eps;
            if (req.param("episode") != null)
                eps = until(s, s.season(season).episodes.stream().filter(e -> e.number == req.intParam("episode"))
                        .findFirst().orElseThrow(() -> Reply.notFound("episode")));
            else if (req.flag("until"))
                eps = s.episodes.stream().filter(e -> e.season <= season && e.aired()).toList();
            else
                eps = s.season(season).episodes.stream().filter(Episode::aired).toList();
            req.store.watch(me, eps, req.flag("is_rewatch"));
            return legacyShowResponse(req, s);
        });
        v2.delete("/user/{userId}/show_progress", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            req.store.unwatch(me, s.season(req.intParam("season_number")).episodes);
            return legacyShowResponse(req, s);
        });
        v2.get("/user/{userId}/show_progress", req -> {
            req.self("userId");
            Views v = new Views(req);
            Show s = req.store.catalog.show(req.intParam("show_id"));
            if (req.param("season") == null)
                return v.legacyShow(s, true);
            return Json.arr(s.season(req.intParam("season")).episodes.stream()
                    .map(e -> v.legacyEpisode(e, false)).toList());
        });
        v2.put("/user/{userId}/season_progress", req -> {
            User me = req.self("userId");
            Show s = req.store.catalog.show(req.intParam("show_id"));
            int last = req.intParam("last_episode", Integer.MAX_VALUE);
            req.store.watch(me, s.season(req.intParam("season")).episodes.stream().filter(e -> e.number <= last).toList(),
                    req.flag("is_rewatch"));
            return Reply.ok();
        });

        // ---- to-watch, watched, upcoming and calendar lists
        v2.get("/user/{userId}/to_watch", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            if (req.param("show_id") != null) {
                Show s = req.store.catalog.show(req.intParam("show_id"));
                List<Episode> toWatch = s.aired().stream().filter(e -> !me.watched(e)).toList();
                return v.legacyShow(s, false).set("to_watch_episodes",
                        Paging.rest(req, toWatch, 10, e -> v.legacyEpisode(e, true)));
            }
            return Paging.rest(req, nextEpisodes(req.store, v, me, "for_later".equals(req.param("filter"))), 20,
                    e -> v.legacyEpisode(e, true));
        });
        v2.get("/user/{userId}/nb_episodes_to_watch", req -> {
            User me = req.self("userId");
            return new Views(req).legacyUser(me, false);
        });
        v2.get("/user/{userId}/watched_episodes", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            List<Episode> eps = me.watched.entrySet().stream()
                    .sorted((a, b) -> b.getValue().last.compareTo(a.getValue().last))
                    .map(en -> req.store.catalog.episode(en.getKey())).toList();
            return Paging.rest(req, eps, 20, e -> v.legacyEpisode(e, true));
        });
        v2.get("/user/{userId}/tocome", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            List<Episode> upcoming = calendar(req.store, me, LocalDate.now(ZoneOffset.UTC).plusDays(1), null,
                    "0".equals(req.param("include_watched")));
            String showLimit = req.param("show_limit");
            return showLimit != null ? Json.arr(Paging.slice(upcoming, req.intParam("offset", 0), req.intParam("show_limit"))
                    .stream().map(e -> v.legacyEpisode(e, true)).toList())
                    : Paging.rest(req, upcoming, 20, e -> v.legacyEpisode(e, true));
        });
        v2.get("/user/{userId}/tocome/show/{showId}", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            Show s = show(req, "showId");
            return Paging.rest(req, s.episodes.stream().filter(e -> !e.aired()).toList(), 20, e -> v.legacyEpisode(e, true));
        });
        v2.get("/user/{userId}/tocome/{year}/{month}", req -> month(req, null));
        v2.get("/user/{userId}/tocome/{year}/{month}/{day}", req -> month(req, req.intParam("day")));
        v2.get("/user/{userId}/calendar", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            String start = req.param("start_date");
            LocalDate from = start == null ? LocalDate.now(ZoneOffset.UTC) : LocalDate.parse(start.substring(0, 10));
            List<Episode> eps = calendar(req.store, me, from, null, req.flag("exclude_seen"));
            return Json.arr(Paging.slice(eps, 0, req.intParam("limit", 50)).stream()
                    .map(e -> v.legacyEpisode(e, true)).toList());
        });
        v2.get("/user/{userId}/late_calendar", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            List<Episode> late = new ArrayList<>(me.shows.keySet().stream().map(req.store.catalog::show)
                    .flatMap(s -> s.aired().stream()).filter(e -> !me.watched(e)).toList());
            late.sort(Comparator.comparing((Episode e) -> e.airDate).reversed());
            return Paging.rest(req, late, 20, e -> v.legacyEpisode(e, true));
        });
        v2.get("/user/{userId}/upcoming/hidden_shows", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            return Json.arr(me.hiddenUpcoming.stream().map(id -> v.legacyShow(req.store.catalog.show(id), false)).toList());
        });
        v2.delete("/user/{userId}/upcoming/show/{showId}", req -> {
            req.self("userId").hiddenUpcoming.add(show(req, "showId").id);
            return Reply.ok();
        });
        v2.post("/user/{userId}/upcoming/show/{showId}", req -> {
            req.self("userId").hiddenUpcoming.remove(show(req, "showId").id);
            return Reply.ok();
        });

        // ---- show rates, legacy episode emotions, character votes, watched-on
        v2.post("/user/{userId}/show_rate", req -> {
            User me = req.self("userId");
            me.showRates.put(req.store.catalog.show(req.intParam("show_id")).id, Float.parseFloat(req.required("rate")));
            return Reply.ok();
        });
        v2.delete("/user/{userId}/show_rate", req -> {
            req.self("userId").showRates.remove(req.intParam("show_id"));
            return Reply.ok();
        });
        v2.post("/user/{userId}/episode_emotion", req -> {
            User me = req.self("userId");
            Episode e = req.store.catalog.episode(req.intParam("episode_id"));
            req.store.emotionVotes.computeIfAbsent("episode:" + e.id, k -> new LinkedHashMap<>())
                    .put(me.id, new java.util.LinkedHashSet<>(Set.of(req.required("emotion_id"))));
            return Reply.ok();
        });
        v2.delete("/user/{userId}/episode_emotion", req -> {
            User me = req.self("userId");
            req.store.emotionVotes.getOrDefault("episode:" + req.intParam("episode_id"), new LinkedHashMap<>()).remove(me.id);
            return Reply.ok();
        });
        v2.get("/user/{userId}/episode_emotion", req -> {
            User me = req.self("userId");
            Episode e = req.store.catalog.episode(req.intParam("episode_id"));
            ObjectNode o = new Views(req).legacyEpisode(e, false);
            Set<String> mine = req.store.emotionVotes.getOrDefault("episode:" + e.id, Map.of()).get(me.id);
            if (mine != null && !mine.isEmpty())
                o.set("emotion", Json.obj().put("id", Integer.parseInt(mine.iterator().next())));
            return o;
        });
        v2.put("/user/{userId}/actor_vote", req -> {
            req.self("userId").actorVotes.put(req.intParam("episode_id"), req.intParam("actor_id"));
            return Reply.ok();
        });
        v2.delete("/user/{userId}/actor_vote", req -> {
            req.self("userId").actorVotes.remove(req.intParam("episode_id"));
            return Reply.ok();
        });
        v2.post("/show/{showId}/episode/{episodeId}/watched_on/{sourceId}", req -> {
            Episode e = episode(req, "episodeId");
            req.store.watchedOnVotes.computeIfAbsent("legacy:episode:" + e.id, k -> new LinkedHashMap<>())
                    .put(req.requireUser().id, req.param("sourceId"));
            return Reply.ok();
        });
        v2.delete("/show/{showId}/episode/{episodeId}/watched_on/{sourceId}", req -> {
            Episode e = episode(req, "episodeId");
            req.store.watchedOnVotes.getOrDefault("legacy:episode:" + e.id, new LinkedHashMap<>()).remove(req.requireUser().id);
            return Reply.ok();
        });
    }

    // ---------------------------------------------------------------- helpers

    /** RestVotables of the choices: id, name, whether the viewer voted it and its vote count. */
    static ArrayNode votables(Views v, List<Catalog.Choice> choices, Map<Integer, String> votes) {
        ArrayNode out = Json.arr();
        for (Catalog.Choice c : choices)
            out.add(Json.obj().put("id", Integer.parseInt(c.id())).put("name", c.name())
                    .put("is_voted", v.viewer != null && c.id().equals(votes.get(v.viewer.id)))
                    .put("vote_count", votes.values().stream().filter(c.id()::equals).count()));
        return out;
    }

    static Show show(Request req, String param) {
        return req.store.catalog.show(req.intParam(param));
    }

    static Episode episode(Request req, String param) {
        return req.store.catalog.episode(req.intParam(param));
    }

    private static Episode episodeOf(Show s, int episodeId) {
        return s.episodes.stream().filter(e -> e.id == episodeId).findFirst()
                .orElseThrow(() -> Reply.notFound("episode " + episodeId + " of show " + s.id));
    }

    /** The show's episodes up to and including target, in order. */
    private static List<Episode> until(Show s, Episode target) {
        return s.episodes.stream().filter(e -> e.order() <= target.order()).toList();
    }

    private static Object legacyEpisodeOf(Request req) {
        Show s = show(req, "showId");
        return new Views(req).legacyEpisode(episodeOf(s, req.intParam("episodeId")), true);
    }

    /** RestNewTvShowResponse: result "OK" and the show as it now stands. */
    private static ObjectNode showResponse(Request req, Show s) {
        ObjectNode o = Reply.ok();
        o.set("show", new Views(req).show(s, false));
        return o;
    }

    /** RestShowResponse: result "OK" and the legacy show as it now stands. */
    private static ObjectNode legacyShowResponse(Request req, Show s) {
        ObjectNode o = Reply.ok();
        o.set("show", new Views(req).legacyShow(s, false));
        return o;
    }

    static List<User> usersWhere(Store store, java.util.function.Predicate<User> p) {
        return store.users.values().stream().filter(p).toList();
    }

    /** Other shows sharing a genre, most shared genres first. */
    static List<Show> similar(Store store, Show s) {
        return store.catalog.shows.values().stream().filter(o -> o != s && o.genres.stream().anyMatch(s.genres::contains))
                .sorted(Comparator.comparingLong((Show o) -> o.genres.stream().filter(s.genres::contains).count()).reversed())
                .toList();
    }

    /**
     * The next episode to watch of every followed show neither archived nor saved for later (the legacy to-watch list),
     * or of every show saved for later (its "for_later" filter).
     */
    static List<Episode> nextEpisodes(Store store, Views v, User me, boolean forLater) {
        List<Episode> out = new ArrayList<>();
        for (Integer id : forLater ? me.forLater : me.shows.keySet()) {
            if (!forLater && (me.shows.get(id).archived || me.forLater.contains(id)))
                continue;
            Episode next = v.nextToWatch(store.catalog.show(id), me);
            if (next != null)
                out.add(next);
        }
        return out;
    }

    /** Episodes of followed shows airing from "from" (until "to" when given), by date. */
    private static List<Episode> calendar(Store store, User me, LocalDate from, LocalDate to, boolean excludeSeen) {
        return me.shows.keySet().stream().filter(id -> !me.hiddenUpcoming.contains(id)).map(store.catalog::show)
                .filter(s -> !me.excludedNetworks.contains(s.network))
                .flatMap(s -> s.episodes.stream())
                .filter(e -> !LocalDate.parse(e.airDate).isBefore(from))
                .filter(e -> to == null || LocalDate.parse(e.airDate).isBefore(to))
                .filter(e -> !excludeSeen || !me.watched(e))
                .sorted(Comparator.comparing((Episode e) -> e.airDate).thenComparing(Episode::timestamp))
                .toList();
    }

    private static Object month(Request req, Integer day) {
        User me = req.self("userId");
        Views v = new Views(req);
        LocalDate from = LocalDate.of(req.intParam("year"), req.intParam("month"), day == null ? 1 : day);
        LocalDate to = day == null ? from.plusMonths(1) : from.plusDays(1);
        return Json.arr(calendar(req.store, me, from, to, false).stream().map(e -> v.legacyEpisode(e, true)).toList());
    }
}
