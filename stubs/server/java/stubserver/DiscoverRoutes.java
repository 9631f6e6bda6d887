// Stand-in for the app's server (tests and local runs only): REST discover, onboarding and search.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Catalog.Show;
import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2), all answered from the catalogue: discover
 * lists by sort and filter, extra sections, recent community activity, filtering options, the
 * thumbs-down toggle, onboarding sections, and the legacy show, episode, user and global searches.
 */
final class DiscoverRoutes {

    private DiscoverRoutes() {
    }

    static void register(Router v2) {
        // ---- discover lists, extra sections, recent activity, filtering options and the thumbs-down toggle
        v2.get("/discover/shows", req -> {
            Views v = new Views(req);
            return Paging.rest(req, discover(req, req.param("sort", "popular")), 12, s -> v.show(s, false));
        });
        v2.get("/discover/additional_sections", req -> {
            ArrayNode out = Json.arr();
            for (String genre : genres(req.store)) {
                ObjectNode section = Json.obj().put("id", "genre-" + slug(genre)).put("name", genre);
                section.set("filters", Json.arr().add(filter("genre", List.of(genre))));
                out.add(section);
            }
            return out;
        });
        v2.get("/discover/recent_activities", req -> {
            Views v = new Views(req);
            List<ObjectNode> activities = new ArrayList<>();
            req.store.users.values().forEach(u -> u.watched.forEach((epId, w) -> {
                Catalog.Episode e = req.store.catalog.episodes.get(epId);
                ObjectNode a = Json.obj().put("type", "watch").put("title", u.displayName() + " watched " + e.name)
                        .put("subtitle", e.show.name).put("url", "tvst://show/" + e.show.id + "/episode/" + e.id)
                        .put("date", Json.date(w.last));
                a.set("show", v.show(e.show, false));
                a.set("images", Json.arr().add(v.image(e.show.poster)));
                activities.add(a);
            }));
            activities.sort(Comparator.comparing((ObjectNode a) -> a.path("date").asText()).reversed());
            return Paging.rest(req, activities, 20, a -> a);
        });
        v2.get("/discover/options", req -> options(req.store));
        v2.get("/discover/options/shows", req -> options(req.store));
        v2.delete("/explore/show/{showId}", req -> {
            User me = req.requireUser();
            Show s = ShowRoutes.show(req, "showId");
            me.thumbsDown.add(s.id);
            me.favoriteShows.remove(s.id);
            me.touch("series_recommendation");
            return Reply.ok();
        });
        v2.put("/explore/show/{showId}", req -> {
            User me = req.requireUser();
            me.thumbsDown.remove(ShowRoutes.show(req, "showId").id);
            me.touch("series_recommendation");
            return Reply.ok();
        });

        // ---- welcome posters and onboarding sections
        v2.get("/welcome", req -> {
            Views v = new Views(req);
            return Json.arr(req.store.catalog.shows.values().stream().map(s -> v.legacyShow(s, false)).toList());
        });
        v2.get("/onboarding_shows", req -> {
            Views v = new Views(req);
            ArrayNode out = Json.arr();
            out.add(onboardingSection(v, "popular", "Popular", discover(req, "popular")));
            for (String genre : genres(req.store))
                out.add(onboardingSection(v, slug(genre), genre, byGenre(req.store, genre)));
            return out;
        });
        v2.get("/onboarding_shows/{sectionId}", req -> {
            Views v = new Views(req);
            String id = req.param("sectionId");
            List<Show> shows = id.equals("popular") || id.equals("most_added_in_country") ? discover(req, "popular")
                    : byGenre(req.store, genres(req.store).stream().filter(g -> slug(g).equals(id)).findFirst()
                            .orElseThrow(() -> Reply.notFound("onboarding section " + id)));
            return Paging.rest(req, shows, 20, s -> onboardingShow(v, s, req.flag("seasons_data")));
        });

        // ---- legacy searches
        v2.get("/", req -> {
            Views v = new Views(req);
            String q = req.required("q");
            List<JsonNode> hits = new ArrayList<>();
            req.store.catalog.shows.values().stream().filter(s -> s.matches(q)).forEach(s -> hits.add(v.legacyShow(s, false)));
            req.store.users.values().stream().filter(u -> !u.anonymous())
                    .filter(u -> Catalog.contains(u.username, q) || Catalog.contains(u.name, q))
                    .forEach(u -> hits.add(v.legacyUser(u, false)));
            return Paging.rest(req, hits, 20, h -> h);
        });
        v2.get("/show", req -> {
            Views v = new Views(req);
            String q = req.param("q");
            List<Show> shows = q != null ? req.store.catalog.shows.values().stream().filter(s -> s.matches(q)).toList()
                    : discover(req, req.param("filter", "popular"));
            return Paging.rest(req, shows, 20, s -> v.legacyShow(s, req.flag("seasons_data")));
        });
        v2.get("/episode", req -> {
            Views v = new Views(req);
            String q = req.required("q");
            return Json.arr(req.store.catalog.episodes.values().stream().filter(e -> Catalog.contains(e.name, q))
                    .map(e -> v.legacyEpisode(e, true)).toList());
        });
        v2.get("/actor", req -> Json.arr());
        v2.get("/tags", req -> Json.arr(genres(req.store).stream().map(g -> Json.obj().put("name", g)).toList()));
        v2.get("/popular_memes", req -> Json.arr());
    }

    /**
     * Shows for a discover sort: "recommended" leaves out what the caller already has or turned
     * down; "popular", "trending" and the rest go by followers; "most_binged_in_country" by views.
     * Optional genre and network query filters narrow the list.
     */
    static List<Show> discover(Request req, String sort) {
        Store store = req.store;
        User me = req.user();
        Views v = new Views(req);
        List<Show> shows = new ArrayList<>(store.catalog.shows.values());
        String genre = req.param("genre"), network = req.param("network");
        if (genre != null)
            shows.removeIf(s -> s.genres.stream().noneMatch(g -> List.of(genre.split(",")).contains(g)));
        if (network != null)
            shows.removeIf(s -> !List.of(network.split(",")).contains(s.network));
        if (me != null && !req.flag("include_added_entities") && sort.equals("recommended"))
            shows.removeIf(s -> me.shows.containsKey(s.id) || me.forLater.contains(s.id) || me.thumbsDown.contains(s.id));
        Comparator<Show> order = sort.equals("most_binged_in_country")
                ? Comparator.comparingLong((Show s) -> store.users.values().stream()
                        .mapToLong(u -> s.episodes.stream().filter(u::watched).count()).sum())
                : Comparator.comparingInt(v::followerCount);
        shows.sort(order.reversed().thenComparingInt(s -> s.id));
        return shows;
    }

    static List<String> genres(Store store) {
        return store.catalog.shows.values().stream().flatMap(s -> s.genres.stream()).distinct().sorted().toList();
    }

    static String slug(String name) {
        return name.toLowerCase(java.util.Locale.ROOT).replace(' ', '-');
    }

    private static List<Show> byGenre(Store store, String genre) {
        return store.catalog.shows.values().stream().filter(s -> s.genres.contains(genre)).toList();
    }

    private static ObjectNode onboardingSection(Views v, String id, String name, List<Show> shows) {
        ObjectNode o = Json.obj().put("id", id).put("section_id", id).put("name", name).put("count", shows.size());
        o.set("shows", Json.arr(shows.stream().map(s -> onboardingShow(v, s, true)).toList()));
        return o;
    }

    /** An onboarding show (RestShow) with the last season the viewer watched of it, under the model's own name (0 for a show not seen). */
    private static ObjectNode onboardingShow(Views v, Show s, boolean withEpisodes) {
        return v.legacyShow(s, withEpisodes).put("lastSeasonWatched", v.viewer == null ? 0
                : s.episodes.stream().filter(v.viewer::watched).mapToInt(e -> e.season).max().orElse(0));
    }

    /** A RestDiscoverSectionFilter / RestEntitiesSectionFilter. */
    private static ObjectNode filter(String id, List<String> values) {
        ObjectNode f = Json.obj().put("id", id);
        f.set("values", Json.arr(values.stream().map(x -> Json.obj().put("id", x).put("name", x)).toList()));
        return f;
    }

    /** FilteringOption list: the sort choices and the genre and network filters. */
    static ArrayNode options(Store store) {
        ArrayNode out = Json.arr();
        out.add(option("sort", "Sort by", "list", false, Map.of("recommended", "Recommended", "popular", "Popular",
                "trending", "Trending", "most_binged_in_country", "Most binged")));
        out.add(option("genre", "Genres", "grid", true, genres(store).stream().collect(
                java.util.stream.Collectors.toMap(g -> g, g -> g, (a, b) -> a, java.util.LinkedHashMap::new))));
        out.add(option("network", "Networks", "grid", true, store.catalog.shows.values().stream().map(s -> s.network)
                .distinct().collect(java.util.stream.Collectors.toMap(n -> n, n -> n, (a, b) -> a, java.util.LinkedHashMap::new))));
        return out;
    }

    private static ObjectNode option(String id, String name, String type, boolean multiple, Map<String, String> values) {
        ObjectNode o = Json.obj().put("id", id).put("name", name).put("type", type).put("allow_multiple_selection", multiple)
                .put("default", id.equals("sort"));
        ArrayNode vs = Json.arr();
        values.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .forEach(en -> vs.add(Json.obj().put("id", en.getKey()).put("name", en.getValue()).put("visible", true)));
        o.set("values", vs);
        return o;
    }
}
