// Stand-in for the app's server (tests and local runs only): the micro-services (auth, users, tracking, movies, search…).
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Catalog.Movie;
import stubserver.Catalog.Show;
import stubserver.Store.User;

/**
 * The services the app reaches through absolute URLs taken from the Remote Config value
 * "services" (one base URL per service), each mounted here at /services/&lt;name&gt;. Replies use
 * the RestData envelope {"status":"success","data":…}; lists page with the Page-Limit and
 * Page-Last-Key headers. This file: auth (refresh token and JWT), users, tracking (movie follow
 * and watch), movies, meta, search, discover, similar, entities, where/how-did-you-watch sources,
 * events, config, memes, shares and image_fetcher. Lists, emotions, ratings, votes and comments
 * are in {@link CommunityServices}.
 */
final class ServiceRoutes {

    static final byte[] PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private ServiceRoutes() {
    }

    static void register(Router root) {
        auth(root.under("/services/auth"));
        users(root.under("/services/users"));
        tracking(root.under("/services/tracking"));
        movies(root.under("/services/movies"));
        misc(root);
        sources(root.under("/services/wtw"), root.under("/services/wdyw"), root.under("/services/hdyw"));
    }

    /** The answer to the POST/DELETE calls the app reads as RestResponse (it looks at the status only). */
    static ObjectNode done() {
        return Reply.ok().put("status", "success");
    }

    // ---------------------------------------------------------------- auth

    private static void auth(Router auth) {
        // GET <services.*.auth.refresh_token> with ":id" replaced by the user id.
        auth.open("GET", "/user/{id}/refresh_token", req -> {
            User u = req.store.byAccessToken(req.header(Store.ACCESS_TOKEN_HEADER));
            if (u == null || !String.valueOf(u.id).equals(req.param("id")))
                throw Reply.fail(401, "unknown access token");
            if (req.header("DEVICE_ID") != null && req.store.devices.containsKey(req.header("DEVICE_ID")))
                req.store.devices.get(req.header("DEVICE_ID")).userId = u.id;
            return Json.obj().put("id", String.valueOf(u.id)).put("jwt_refresh_token", req.store.issueRefreshToken(u));
        });
        // GET <services.*.auth.refresh_jwt>: the refresh token travels in JWT_REFRESH_TOKEN.
        auth.open("GET", "/user/{id}/jwt", req -> {
            String[] why = new String[1];
            JsonNode claims = req.store.tokens.verify(req.header("JWT_REFRESH_TOKEN"), "refresh", why);
            if (claims == null)
                throw Reply.fail(401, why[0]);
            Integer owner = req.store.refreshTokens.get(claims.path("jti").asText());
            if (owner == null || !String.valueOf(owner).equals(req.param("id")))
                throw Reply.fail(401, "unknown refresh token");
            return Json.obj().put("id", String.valueOf(owner)).put("jwt_token", req.store.tokens.accessJwt(owner));
        });
    }

    // ---------------------------------------------------------------- users

    private static void users(Router users) {
        users.get("/{userId}", req -> {
            User u = req.userParam("userId");
            ObjectNode d = Json.obj().put("id", u.id);
            for (String area : List.of("movie_follow", "movie_watch", "movie_comment", "series_comment", "series_follow",
                    "series_recommendation", "series_image", "series_watch", "list", "user_follow", "user_edit_profile",
                    "lang_setting"))
                d.put(area + "_last_action_time", u.actionTimes.getOrDefault(area, 0L));
            d.set("user", new Views(req).user(u));
            return Reply.data(d);
        });
    }

    // ---------------------------------------------------------------- tracking

    private static void tracking(Router t) {
        t.get("/cgw/follows/options", req -> {
            ObjectNode o = Json.obj();
            ArrayNode sorting = Json.arr();
            for (String[] s : new String[][] { { "Recently watched", "watched_date", "desc" }, { "Release date", "release_date", "desc" },
                    { "Name", "name", "asc" } })
                sorting.add(Json.obj().put("display", s[0]).put("sort", s[1]).put("order", s[2]));
            o.set("sorting", sorting);
            ArrayNode filters = Json.arr();
            for (String[] f : new String[][] { { "All", "all" }, { "Watched", "watched" }, { "Not watched", "not_watched" } })
                filters.add(Json.obj().put("display", f[0]).put("filter", f[1]));
            o.set("filters", filters);
            return Reply.data(o);
        });
        t.get("/cgw/follows/user/{userId}", req -> {
            User u = req.userParam("userId");
            String filter = req.param("filter", "all");
            List<Movie> movies = new ArrayList<>(followedMovies(req.store, u));
            if (filter.equals("watched"))
                movies.removeIf(m -> !u.watchedMovies.containsKey(m.uuid));
            else if (filter.equals("not_watched"))
                movies.removeIf(m -> u.watchedMovies.containsKey(m.uuid));
            String sort = req.param("sort", "watched_date,desc");
            Comparator<Movie> order = sort.startsWith("name") ? Comparator.comparing(m -> m.name)
                    : sort.startsWith("release_date") ? Comparator.comparing(m -> m.releaseDate)
                    : Comparator.comparing(m -> u.watchedMovies.containsKey(m.uuid) ? u.watchedMovies.get(m.uuid).last.toString() : "");
            movies.sort(sort.endsWith("desc") ? order.reversed() : order);
            return followList(req, u, movies, 500);
        });
        t.get("/cgw/watchlist/movies/user/{userId}", req -> {
            User u = req.userParam("userId");
            List<Movie> movies = new ArrayList<>(followedMovies(req.store, u).stream()
                    .filter(m -> m.released() && !u.watchedMovies.containsKey(m.uuid)).toList());
            movies.sort(Comparator.comparing((Movie m) -> m.releaseDate).reversed());
            return followList(req, u, movies, 12);
        });
        t.get("/cgw/upcoming/movies/user/{userId}", req -> {
            User u = req.userParam("userId");
            List<Movie> movies = new ArrayList<>(followedMovies(req.store, u).stream().filter(m -> !m.released()).toList());
            movies.sort(Comparator.comparing(m -> m.releaseDate));
            return followList(req, u, movies, 12);
        });
        t.post("/follow/batch", req -> {
            User me = req.requireUser();
            uuids(req).forEach(m -> req.store.followMovie(me, m));
            return done();
        });
        t.post("/watch/batch", req -> {
            User me = req.requireUser();
            uuids(req).forEach(m -> req.store.watchMovie(me, m, false));
            return done();
        });
        t.post("/{uuid}/follow", req -> {
            req.store.followMovie(req.requireUser(), req.store.catalog.movie(req.param("uuid")));
            return done();
        });
        t.delete("/{uuid}/follow", req -> {
            User me = req.requireUser();
            me.movies.remove(req.store.catalog.movie(req.param("uuid")).uuid);
            me.touch("movie_follow");
            return done();
        });
        t.post("/{uuid}/watch", req -> {
            req.store.watchMovie(req.requireUser(), req.store.catalog.movie(req.param("uuid")), false);
            return done();
        });
        t.post("/{uuid}/rewatch", req -> {
            req.store.watchMovie(req.requireUser(), req.store.catalog.movie(req.param("uuid")), true);
            return done();
        });
        t.delete("/{uuid}/watch", req -> {
            User me = req.requireUser();
            me.watchedMovies.remove(req.store.catalog.movie(req.param("uuid")).uuid);
            me.touch("movie_watch");
            return done();
        });
        t.get("/{uuid}/watches", req -> {
            User me = req.requireUser();
            Movie m = req.store.catalog.movie(req.param("uuid"));
            Store.Watch w = me.watchedMovies.get(m.uuid);
            if (w == null) // like "following": no data for a movie the user has not watched
                return Reply.data(null);
            return Reply.data(Json.obj().put("type", "watch").put("uuid", m.uuid).put("is_watched", w != null)
                    .put("watched_count", w == null ? 0 : w.count).put("rewatch_count", w == null ? 0 : Math.max(0, w.count - 1))
                    .put("watched_date", w == null ? null : Json.date(w.last)).put("created_at", Json.date(w.last)));
        });
        t.get("/{uuid}/following", req -> {
            User me = req.requireUser();
            Movie m = req.store.catalog.movie(req.param("uuid"));
            return Reply.data(me.movies.containsKey(m.uuid) ? new Views(req).movieFollow(me, m) : null);
        });
    }

    private static List<Movie> followedMovies(Store store, User u) {
        return u.movies.keySet().stream().map(store.catalog::movie).toList();
    }

    private static Reply followList(Request req, User owner, List<Movie> movies, int defaultLimit) {
        Views v = new Views(req);
        return Paging.service(req, movies, defaultLimit, m -> v.movieFollow(owner, m), page -> {
            ObjectNode list = Json.obj().put("type", "list").put("uuid", String.valueOf(owner.id)).put("user_id", owner.id);
            list.set("objects", page);
            return list;
        });
    }

    private static List<Movie> uuids(Request req) {
        List<Movie> out = new ArrayList<>();
        req.json().path("uuids").forEach(n -> out.add(req.store.catalog.movie(n.asText())));
        return out;
    }

    // ---------------------------------------------------------------- movies

    private static void movies(Router m) {
        m.get("/options", req -> Reply.data(Json.arr()
                .add(Json.obj().put("id", "genre").put("name", "Genres").put("type", "grid").put("allow_multiple_selection", true)
                        .set("values", Json.arr(req.store.catalog.movies.values().stream().flatMap(x -> x.genres.stream())
                                .distinct().sorted().map(g -> Json.obj().put("id", g).put("name", g).put("visible", true)).toList())))));
        m.get("/stats/user/{userId}", req -> {
            User u = req.userParam("userId");
            int seconds = u.watchedMovies.entrySet().stream()
                    .mapToInt(en -> req.store.catalog.movie(en.getKey()).runtime * 60 * en.getValue().count).sum();
            return Reply.data(Json.obj().put("time_watched", seconds).put("watched_count", u.watchedMovies.size()));
        });
        for (String sort : List.of("latest", "popular", "trending"))
            m.get("/" + sort, req -> {
                Views v = new Views(req);
                return Paging.service(req, movieList(req, sort), 12, v::movie, page -> page);
            });
        m.get("/{uuid}", req -> Reply.data(new Views(req).movie(req.store.catalog.movie(req.param("uuid")))));
    }

    /** Movies for a sort, with the filters the app sends (genre, exclude_not_released_movies, uuids_to_skip). */
    static List<Movie> movieList(Request req, String sort) {
        Store store = req.store;
        List<Movie> movies = new ArrayList<>(store.catalog.movies.values());
        if (req.flag("exclude_not_released_movies"))
            movies.removeIf(x -> !x.released());
        String skip = req.param("uuids_to_skip");
        if (skip != null)
            Json.parse(skip).forEach(n -> movies.removeIf(x -> x.uuid.equals(n.asText())));
        String genre = req.param("genre");
        if (genre != null)
            movies.removeIf(x -> x.genres.stream().noneMatch(List.of(genre.split(","))::contains));
        Comparator<Movie> byFans = Comparator.comparingLong(x -> store.users.values().stream()
                .filter(u -> u.movies.containsKey(x.uuid)).count());
        Comparator<Movie> byViews = Comparator.comparingLong(x -> store.users.values().stream()
                .filter(u -> u.watchedMovies.containsKey(x.uuid)).count());
        movies.sort(switch (sort) {
            case "latest" -> Comparator.comparing((Movie x) -> x.releaseDate).reversed();
            case "trending" -> byViews.thenComparing(byFans).reversed();
            default -> byFans.reversed().thenComparing(x -> x.name);
        });
        return movies;
    }

    // ---------------------------------------------------------------- meta, search, discover, similar, entities and the rest

    private static void misc(Router root) {
        Router meta = root.under("/services/meta");
        meta.get("/movie/{uuid}", req -> Reply.data(new Views(req).movieExtended(req.store.catalog.movie(req.param("uuid")))));

        // "<search>?q=", "<search>/series,movie?q=", "/movie?q=", "/series?q=", "/user?q=" with offset and limit.
        Router search = root.under("/services/search");
        search.get("", req -> search(req, true, true, true));
        search.get("/series,movie", req -> search(req, true, true, false));
        search.get("/series", req -> search(req, true, false, false));
        search.get("/movie", req -> search(req, false, true, false));
        search.get("/user", req -> search(req, false, false, true));

        // Trending shows and movies together.
        root.under("/services/discover").get("/cgw/trending", req -> {
            Views v = new Views(req);
            List<JsonNode> all = new ArrayList<>();
            List<Show> shows = DiscoverRoutes.discover(req, "popular");
            List<Movie> movies = movieList(req, "trending");
            for (int i = 0; i < Math.max(shows.size(), movies.size()); i++) {
                if (i < shows.size())
                    all.add(v.show(shows.get(i), false));
                if (i < movies.size())
                    all.add(v.movie(movies.get(i)));
            }
            int limit = req.intParam("limit", req.pageLimit(20));
            return Reply.data(Json.arr(Paging.slice(all, 0, limit)));
        });

        // "<similar>/<type>/<uuid>" answers the entity with its similar_titles.
        root.under("/services/similar").get("/{type}/{uuid}", req -> {
            Views v = new Views(req);
            String key = req.store.entityKey(req.param("type"), req.param("uuid"));
            ObjectNode entity = v.entity(key);
            ArrayNode similar = Json.arr();
            if (key.startsWith("series:"))
                ShowRoutes.similar(req.store, req.store.catalog.show(Integer.parseInt(key.substring(7))))
                        .forEach(s -> similar.add(v.show(s, false)));
            else if (key.startsWith("movie:")) {
                Movie m = req.store.catalog.movie(key.substring(6));
                req.store.catalog.movies.values().stream().filter(o -> o != m && o.genres.stream().anyMatch(m.genres::contains))
                        .forEach(o -> similar.add(v.movie(o)));
            }
            entity.set("similar_titles", similar);
            return Reply.data(entity);
        });

        Router entities = root.under("/services/entities");
        entities.get("/uuid/{uuid}", req -> Reply.data(new Views(req).entity(req.store.keyForUuid(req.param("uuid")))));
        entities.get("/{type}/{id}", req -> Reply.data(new Views(req).entity(req.store.entityKey(req.param("type"), req.param("id")))));

        // Analytics events are accepted, counted and their actions kept; the event map sends
        // every event to the events service (api) and none elsewhere.
        root.under("/services/events").post("", req -> {
            User u = req.requireUser();
            u.profile.merge("events_received", String.valueOf(req.json().path("events").size()),
                    (a, b) -> String.valueOf(Integer.parseInt(a) + Integer.parseInt(b)));
            req.json().path("events").forEach(e -> u.profile.merge("events", e.path("action").asText(), (a, b) -> a + "," + b));
            return done();
        });
        root.under("/services/config").open("GET", "", req -> { // app settings: asked before any user exists
            ObjectNode config = Json.obj();
            for (String dest : List.of("api_events", "api_lvl1_events", "appsflyer_events", "braze_events",
                    "firebase_analytics_events", "firebase_crashlytics_events"))
                config.set(dest + "_tracking", Json.obj().put("android", dest.startsWith("api")));
            config.set("api_lvl1_events", Json.arr());
            ObjectNode map = Json.obj();
            map.set("config", config);
            map.set("events", Json.obj());
            return Reply.data(map);
        });

        root.under("/services/memes").get("/movies/{uuid}/screencaps/info", req -> {
            Movie m = req.store.catalog.movie(req.param("uuid"));
            return Reply.data(Json.obj().put("type", "screencaps").put("entity_uuid", m.uuid).put("entity_type", "movie")
                    .put("image_count", 0));
        });
        // The card of a known episode, list or movie comes back as a base64 image (a 1x1 PNG here).
        Router shares = root.under("/services/shares");
        String card = Base64.getEncoder().encodeToString(PIXEL_PNG);
        shares.get("/card/episode/{uuid}", req -> {
            req.store.catalog.episode(Integer.parseInt(req.param("uuid")));
            return Reply.data(Json.obj().textNode(card));
        });
        shares.get("/card/list/{listId}/user/{userId}", req -> {
            req.userParam("userId").list(Integer.parseInt(req.param("listId")));
            return Reply.data(Json.obj().textNode(card));
        });
        shares.get("/card/{uuid}", req -> {
            req.store.catalog.movie(req.param("uuid"));
            return Reply.data(Json.obj().textNode(card));
        });
        root.under("/services/image_fetcher").get("/raw/{key}", req -> Reply.bytes(PIXEL_PNG, "image/png"));
        root.open("GET", "/static/{kind}/{file}", req -> Reply.bytes(PIXEL_PNG, "image/png"));
    }

    private static Reply search(Request req, boolean shows, boolean movies, boolean users) {
        Views v = new Views(req);
        String q = req.required("q");
        List<JsonNode> hits = new ArrayList<>();
        if (shows)
            req.store.catalog.shows.values().stream().filter(s -> s.matches(q)).forEach(s -> hits.add(v.show(s, false)));
        if (movies)
            req.store.catalog.movies.values().stream().filter(m -> m.matches(q)).forEach(m -> hits.add(v.movie(m)));
        if (users)
            req.store.users.values().stream().filter(u -> !u.anonymous())
                    .filter(u -> Catalog.contains(u.username, q) || Catalog.contains(u.name, q)).forEach(u -> hits.add(v.user(u)));
        return Reply.data(Json.arr(Paging.slice(hits, req.intParam("offset", 0), req.intParam("limit", 20))));
    }

    // ---------------------------------------------------------------- where to watch (wtw), where/how did you watch (wdyw, hdyw)

    private static void sources(Router wtw, Router wdyw, Router hdyw) {
        wtw.get("/sources/movie/{uuid}/android", req -> {
            Movie m = req.store.catalog.movie(req.param("uuid"));
            return Reply.data(watchSources(req, "movie:" + m.uuid, null, m.hasSources));
        });
        wtw.get("/sources/show/{showId}/season/{season}/android", req -> {
            Show s = ShowRoutes.show(req, "showId");
            s.season(req.intParam("season"));
            return Reply.data(watchSources(req, "series:" + s.id, s, s.hasSources).put("season", req.intParam("season")));
        });
        wtw.get("/sources/show/{showId}/episode/{episodeId}/android", req -> {
            Catalog.Episode e = ShowRoutes.episode(req, "episodeId");
            return Reply.data(watchSources(req, "episode:" + e.id, e.show, e.show.hasSources).put("episode_id", e.id));
        });
        wdyw.get("/sources/movie/{uuid}/android", req -> { // none for a movie without sources: the app asks how it was watched
            Movie m = req.store.catalog.movie(req.param("uuid"));
            return Reply.data(m.hasSources ? watchSources(req, "wdyw:movie:" + m.uuid, null, true) : null);
        });
        wdyw.get("/sources/show/{showId}/episode/{episodeId}/android", req -> {
            Catalog.Episode e = ShowRoutes.episode(req, "episodeId");
            return Reply.data(watchSources(req, "wdyw:episode:" + e.id, e.show, e.show.hasSources).put("episode_id", e.id));
        });
        wdyw.get("/votes/movie/{uuid}", req -> Reply.data(sourceVotes(req, "wdyw:movie:" + req.store.catalog.movie(req.param("uuid")).uuid,
                "movie_votes", "network_id")));
        wdyw.get("/votes/show/{showId}/episode/{episodeId}", req -> Reply.data(sourceVotes(req,
                "wdyw:episode:" + ShowRoutes.episode(req, "episodeId").id, "episode_votes", "network_id")));
        for (String method : List.of("POST", "DELETE"))
            wdyw.open(method, "/selections/track", req -> {
                User me = req.requireUser();
                JsonNode body = req.json();
                String key = body.hasNonNull("movie_uuid") ? "wdyw:movie:" + req.store.catalog.movie(body.path("movie_uuid").asText()).uuid
                        : "wdyw:episode:" + req.store.catalog.episode(body.path("episode_id").asInt()).id;
                select(req, key, me, body.path("network_platform").path("network_id").asText(), method.equals("POST"));
                return done();
            });
        hdyw.get("/sources/movie/{uuid}", req -> {
            User me = req.requireUser();
            String key = "hdyw:movie:" + req.store.catalog.movie(req.param("uuid")).uuid;
            Map<Integer, String> votes = req.store.watchedOnVotes.getOrDefault(key, Map.of());
            return Reply.data(Json.arr(req.store.catalog.watchedOn.stream().map(c -> Json.obj()
                    .put("id", Integer.parseInt(c.id())).put("name", c.name()).put("is_voted", c.id().equals(votes.get(me.id)))
                    .put("vote_count", votes.values().stream().filter(c.id()::equals).count())).toList()));
        });
        hdyw.get("/votes/movie/{uuid}", req -> Reply.data(sourceVotes(req, "hdyw:movie:" + req.store.catalog.movie(req.param("uuid")).uuid,
                "movie_votes", "watched_on_id")));
        for (String method : List.of("POST", "DELETE"))
            hdyw.open(method, "/selections/track", req -> {
                User me = req.requireUser();
                JsonNode body = req.json();
                String key = "hdyw:movie:" + req.store.catalog.movie(body.path("movie_uuid").asText()).uuid;
                select(req, key, me, body.path("watched_on").path("id").asText(), method.equals("POST"));
                return done();
            });
    }

    /** DataWatchSources: the catalogue's sources (none for a title without), each with the caller's vote and the vote count. */
    private static ObjectNode watchSources(Request req, String key, Show show, boolean any) {
        User me = req.requireUser();
        Map<Integer, String> votes = req.store.watchedOnVotes.getOrDefault(key, Map.of());
        ObjectNode o = Json.obj();
        if (show != null)
            o.put("show_id", show.id);
        o.set("sources", Json.arr(req.store.catalog.watchSources.stream().filter(c -> any).map(c -> Json.obj()
                .put("external_id", c.id()).put("network_id", c.id()).put("name_slug", c.id()).put("display_name", c.name())
                .put("logo_color", c.color())
                .put("app_name", c.name()).put("platform", "android").put("platform_type", "app").put("language", "en")
                .put("is_voted", c.id().equals(votes.get(me.id)))
                .put("vote_count", votes.values().stream().filter(c.id()::equals).count())).toList()));
        return o;
    }

    /** DataWhereDidYouWatchVotes: the caller's selection and the count per source. */
    private static ObjectNode sourceVotes(Request req, String key, String totalsField, String idField) {
        User me = req.requireUser();
        Map<Integer, String> votes = req.store.watchedOnVotes.getOrDefault(key, Map.of());
        ObjectNode o = Json.obj();
        ArrayNode mine = Json.arr();
        if (votes.containsKey(me.id)) {
            ObjectNode vote = Json.obj().put("user_id", me.id).put("uuid", key.substring(key.lastIndexOf(':') + 1));
            if (idField.equals("network_id"))
                vote.put("network_id", votes.get(me.id));
            else
                vote.set("watched_on", Json.obj().put("id", Integer.parseInt(votes.get(me.id))));
            mine.add(vote);
        }
        o.set("user_votes", mine);
        Map<String, Integer> counts = new LinkedHashMap<>();
        votes.values().forEach(id -> counts.merge(id, 1, Integer::sum));
        ArrayNode totals = Json.arr();
        counts.forEach((id, n) -> totals.add(idField.equals("network_id")
                ? Json.obj().put("network_id", id).put("vote_count", n)
                : Json.obj().put("watched_on_id", Integer.parseInt(id)).put("vote_count", n)));
        o.set(totalsField, totals);
        return o;
    }

    private static void select(Request req, String key, User me, String sourceId, boolean on) {
        if (sourceId == null || sourceId.isEmpty())
            throw Reply.fail(400, "missing source");
        Map<Integer, String> votes = req.store.watchedOnVotes.computeIfAbsent(key, k -> new LinkedHashMap<>());
        if (on)
            votes.put(me.id, sourceId);
        else
            votes.remove(me.id, sourceId);
    }
}
