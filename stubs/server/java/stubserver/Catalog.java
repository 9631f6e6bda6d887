// Stand-in for the app's server (tests and local runs only): the read-only catalogue from catalog.json.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Shows with their seasons and episodes, movies, and the emotion, rating and source sets. */
final class Catalog {

    static final class Show {
        int id;
        String name, overview, status, network, country, dayOfWeek, airTime, poster, fanart;
        int runtime;
        List<String> genres = new ArrayList<>();
        final List<Season> seasons = new ArrayList<>();
        final List<Episode> episodes = new ArrayList<>();
        /** The show's characters (id, name, actor_name), voted on per episode. */
        final List<JsonNode> characters = new ArrayList<>();
        /** The show's videos (RestNewVideo: id, url, duration, thumbnail). */
        final List<JsonNode> trailers = new ArrayList<>();
        /** Whether the catalogue's watch sources carry the show (the services then list them for it). */
        boolean hasSources;

        boolean ended() {
            return "Ended".equals(status);
        }

        String firstAirDate() {
            return episodes.isEmpty() ? null : episodes.get(0).airDate;
        }

        List<Episode> aired() {
            return episodes.stream().filter(Episode::aired).toList();
        }

        Season season(int number) {
            return seasons.stream().filter(s -> s.number == number).findFirst()
                    .orElseThrow(() -> Reply.notFound("season " + number + " of show " + id));
        }

        boolean matches(String q) {
            return contains(name, q) || genres.stream().anyMatch(g -> contains(g, q));
        }
    }

    static final class Season {
        Show show;
        int number;
        final List<Episode> episodes = new ArrayList<>();
    }

    static final class Episode {
        int id, season, number;
        Show show;
        String name, overview, airDate;

        boolean aired() {
            return !LocalDate.parse(airDate).isAfter(LocalDate.now(ZoneOffset.UTC));
        }

        /** Air date and time as epoch seconds (UTC). */
        long timestamp() {
            LocalTime t = show.airTime == null ? LocalTime.MIDNIGHT : LocalTime.parse(show.airTime);
            return LocalDate.parse(airDate).atTime(t).toEpochSecond(ZoneOffset.UTC);
        }

        /** Position in the show, for "until" and "next to watch" ordering. */
        int order() {
            return season * 1000 + number;
        }
    }

    static final class Movie {
        String uuid, name, tagline, overview, releaseDate, language, poster, fanart;
        int runtime;
        List<String> genres = new ArrayList<>();
        boolean hasSources;

        boolean released() {
            return !LocalDate.parse(releaseDate).isAfter(LocalDate.now(ZoneOffset.UTC));
        }

        boolean matches(String q) {
            return contains(name, q) || genres.stream().anyMatch(g -> contains(g, q));
        }
    }

    /** color: a watch source's logo colour (#RRGGBB), null for the other choices. */
    record Choice(String id, String name, String color) {
        Choice(String id, String name) {
            this(id, name, null);
        }
    }

    final Map<Integer, Show> shows = new LinkedHashMap<>();
    final Map<Integer, Episode> episodes = new LinkedHashMap<>();
    final Map<String, Movie> movies = new LinkedHashMap<>();
    final List<Choice> emotions = new ArrayList<>();
    final List<Choice> ratings = new ArrayList<>();
    final List<Choice> watchSources = new ArrayList<>();
    final List<Choice> watchedOn = new ArrayList<>();

    static Catalog load() {
        try (InputStream in = Catalog.class.getResourceAsStream("/stubserver/catalog.json")) {
            if (in == null)
                throw new IllegalStateException("stubserver/catalog.json is not on the class path");
            return new Catalog(Json.MAPPER.readTree(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Catalog(JsonNode doc) {
        for (JsonNode s : doc.path("shows")) {
            Show show = new Show();
            show.id = s.path("id").asInt();
            show.name = s.path("name").asText();
            show.overview = s.path("overview").asText(null);
            show.status = s.path("status").asText("Continuing");
            show.network = s.path("network").asText(null);
            show.country = s.path("country").asText(null);
            show.runtime = s.path("runtime").asInt();
            show.dayOfWeek = s.path("day_of_week").asText(null);
            show.airTime = s.path("air_time").asText(null);
            show.poster = s.path("poster").asText(null);
            show.fanart = s.path("fanart").asText(null);
            show.hasSources = s.path("has_sources").asBoolean(true);
            s.path("characters").forEach(show.characters::add);
            s.path("trailers").forEach(show.trailers::add);
            s.path("genres").forEach(g -> show.genres.add(g.asText()));
            for (JsonNode se : s.path("seasons")) {
                Season season = new Season();
                season.show = show;
                season.number = se.path("number").asInt();
                for (JsonNode e : se.path("episodes")) {
                    Episode ep = new Episode();
                    ep.show = show;
                    ep.season = season.number;
                    ep.number = e.path("number").asInt();
                    ep.id = show.id * 1000 + season.number * 100 + ep.number;
                    ep.name = e.path("name").asText();
                    ep.overview = e.path("overview").asText(null);
                    ep.airDate = e.path("air_date").asText();
                    season.episodes.add(ep);
                    show.episodes.add(ep);
                    episodes.put(ep.id, ep);
                }
                show.seasons.add(season);
            }
            shows.put(show.id, show);
        }
        for (JsonNode m : doc.path("movies")) {
            Movie movie = new Movie();
            movie.uuid = m.path("uuid").asText();
            movie.name = m.path("name").asText();
            movie.tagline = m.path("tagline").asText(null);
            movie.overview = m.path("overview").asText(null);
            movie.releaseDate = m.path("release_date").asText();
            movie.runtime = m.path("runtime").asInt();
            movie.language = m.path("language").asText(null);
            movie.poster = m.path("poster").asText(null);
            movie.fanart = m.path("fanart").asText(null);
            movie.hasSources = m.path("has_sources").asBoolean(true);
            m.path("genres").forEach(g -> movie.genres.add(g.asText()));
            movies.put(movie.uuid, movie);
        }
        doc.path("emotions").forEach(c -> emotions.add(new Choice(c.path("id").asText(), c.path("name").asText())));
        doc.path("ratings").forEach(c -> ratings.add(new Choice(c.path("id").asText(), c.path("name").asText())));
        doc.path("watch_sources").forEach(c -> watchSources.add(new Choice(c.path("id").asText(), c.path("name").asText(),
                c.path("logo_color").asText())));
        doc.path("watched_on").forEach(c -> watchedOn.add(new Choice(c.path("id").asText(), c.path("name").asText())));
    }

    Show show(int id) {
        Show s = shows.get(id);
        if (s == null)
            throw Reply.notFound("show " + id);
        return s;
    }

    Episode episode(int id) {
        Episode e = episodes.get(id);
        if (e == null)
            throw Reply.notFound("episode " + id);
        return e;
    }

    Movie movie(String uuid) {
        Movie m = movies.get(uuid);
        if (m == null)
            throw Reply.notFound("movie " + uuid);
        return m;
    }

    static boolean contains(String text, String q) {
        return text != null && q != null && text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }
}
