// Stand-in for the app's server (tests and local runs only): the JSON shapes the app's models read.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalDouble;

import stubserver.Catalog.Episode;
import stubserver.Catalog.Movie;
import stubserver.Catalog.Show;
import stubserver.Store.Comment;
import stubserver.Store.CustomList;
import stubserver.Store.User;
import stubserver.Store.Watch;

/**
 * Renders catalogue and state as seen by one viewer. Two generations of models exist in the app:
 * the legacy ones (RestShow "show", RestEpisode, RestUser, RestComment; Jackson type names of
 * RestEntityObject) and the new ones (RestNewTvShow "series", RestNewEpisode, RestMovie, RestNewUser,
 * RestNewComment/DataComment; type names of RestEntity). Every object carries its "type", which
 * those polymorphic models need.
 */
final class Views {

    private final Store store;
    private final String base;
    final User viewer;

    Views(Request req) {
        this(req, req.user());
    }

    Views(Request req, User viewer) {
        this.store = req.store;
        this.base = req.baseUrl;
        this.viewer = viewer;
    }

    // ---------------------------------------------------------------- images

    /** RestNewImage: url plus versions. */
    ObjectNode image(String path) {
        if (path == null)
            return null;
        String url = imageUrl(path);
        ObjectNode o = Json.obj().put("url", url).put("width", 680).put("height", 1000);
        o.set("versions", Json.obj().put("small", url).put("medium", url).put("big", url));
        return o;
    }

    String imageUrl(String path) {
        return path == null ? null : path.startsWith("http") ? path : base + "/static/" + path;
    }

    // ---------------------------------------------------------------- show progress

    int airedCount(Show s) {
        return s.aired().size();
    }

    int watchedCount(Show s, User u) {
        return u == null ? 0 : (int) s.aired().stream().filter(u::watched).count();
    }

    /** The first aired, unwatched episode after the last watched one (or the first episode). */
    Episode nextToWatch(Show s, User u) {
        if (u == null)
            return null;
        Episode last = null;
        for (Episode e : s.episodes)
            if (u.watched(e))
                last = e;
        for (Episode e : s.episodes)
            if (e.aired() && !u.watched(e) && (last == null || e.order() > last.order()))
                return e;
        return null;
    }

    /** The my_shows section id of the show for the user, or null when it is not in their shows. */
    String category(Show s, User u) {
        if (u == null)
            return null;
        Store.ShowFollow f = u.shows.get(s.id);
        if (u.forLater.contains(s.id))
            return "for_later";
        if (f == null)
            return null;
        if (f.archived)
            return "stopped_watching";
        int aired = airedCount(s), watched = watchedCount(s, u);
        if (watched == 0)
            return "not_started_yet";
        if (watched >= aired)
            return s.ended() ? "finished" : "up_to_date";
        return "watching";
    }

    int followerCount(Show s) {
        return (int) store.users.values().stream().filter(u -> u.shows.containsKey(s.id)).count();
    }

    float showRating(Show s) {
        OptionalDouble avg = store.users.values().stream().map(u -> u.showRates.get(s.id)).filter(Objects::nonNull)
                .mapToDouble(Float::doubleValue).average();
        return (float) avg.orElse(0);
    }

    int commentCount(String objectType, String objectId) {
        return store.commentsOn(objectType, objectId).size();
    }

    // ---------------------------------------------------------------- new models (RestNewTvShow, RestNewEpisode)

    /** RestNewTvShow; detail adds the seasons with their episodes. */
    ObjectNode show(Show s, boolean detail) {
        User u = viewer;
        int aired = airedCount(s), watched = watchedCount(s, u);
        Store.ShowFollow f = u == null ? null : u.shows.get(s.id);
        long seasonsAired = s.seasons.stream().filter(se -> se.episodes.stream().anyMatch(Episode::aired)).count();
        ObjectNode o = Json.obj().put("type", "series").put("id", s.id).put("uuid", String.valueOf(s.id))
                .put("name", s.name).put("stripped_name", s.name).put("overview", s.overview)
                .put("status", s.status).put("is_ended", s.ended()).put("is_started", aired > 0)
                .put("runtime", s.runtime).put("network", s.network).put("country", s.country)
                .put("first_air_date", s.firstAirDate()).put("day_of_week", s.dayOfWeek).put("air_time", s.airTime)
                .put("rating", showRating(s)).put("follower_count", followerCount(s))
                .put("season_count", s.seasons.size()).put("season_aired_count", seasonsAired)
                .put("aired_episode_count", aired).put("watched_episode_count", watched)
                .put("remaining_episode_count", Math.max(0, aired - watched))
                .put("is_followed", f != null).put("is_archived", f != null && f.archived)
                .put("is_for_later", u != null && u.forLater.contains(s.id))
                .put("is_favorite", u != null && u.favoriteShows.contains(s.id))
                .put("is_thumbsed_down", u != null && u.thumbsDown.contains(s.id))
                .put("is_up_to_date", f != null && aired > 0 && watched >= aired)
                .put("is_watched", aired > 0 && watched >= aired)
                .put("category", category(s, u))
                .put("review_count", commentCount("show", String.valueOf(s.id)));
        o.set("reviews", Json.arr(store.commentsOn("show", String.valueOf(s.id)).stream() // the featured reviews: the most liked first
                .sorted(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed()).map(c -> newComment(c, false)).toList()));
        o.set("genres", Json.strings(s.genres));
        o.set("trailers", Json.arr().addAll(s.trailers));
        if (category(s, u) != null) // the progress filter that the profile's grid groups and filters the shows by
            o.set("filters", Json.arr().add(Json.obj().put("id", "progress").set("values", Json.strings(List.of(category(s, u))))));
        ArrayNode numbers = Json.arr();
        s.seasons.forEach(se -> numbers.add(se.number));
        o.set("season_numbers", numbers);
        o.set("poster", Objects.requireNonNullElse(ShowExtrasRoutes.customImage(this, s, "poster"), image(s.poster)));
        o.set("fanart", Objects.requireNonNullElse(ShowExtrasRoutes.customImage(this, s, "fanart"), image(s.fanart)));
        o.set("default_poster", image(s.poster));
        o.set("default_fanart", image(s.fanart));
        Episode next = nextToWatch(s, u);
        if (next != null)
            o.set("next_episode_to_watch", episode(next, true));
        if (detail) {
            ArrayNode seasons = Json.arr();
            s.seasons.forEach(se -> seasons.add(season(se)));
            o.set("seasons", seasons);
        }
        return o;
    }

    /** RestNewSeason with its episodes. */
    ObjectNode season(Catalog.Season se) {
        ArrayNode eps = Json.arr();
        se.episodes.forEach(e -> eps.add(episode(e, false)));
        ObjectNode o = Json.obj().put("id", se.show.id + "-" + se.number).put("number", se.number)
                .put("episode_count", se.episodes.size())
                .put("episode_watched_count", viewer == null ? 0 : se.episodes.stream().filter(viewer::watched).count());
        o.set("episodes", eps);
        return o;
    }

    /** RestNewEpisode; withShow adds a small "show" object. */
    ObjectNode episode(Episode e, boolean withShow) {
        Watch w = viewer == null ? null : viewer.watched.get(e.id);
        ObjectNode o = Json.obj().put("type", "episode").put("id", e.id).put("uuid", String.valueOf(e.id))
                .put("name", e.name).put("number", e.number).put("overview", e.overview)
                .put("air_date", e.airDate).put("air_time", e.show.airTime).put("timestamp", e.timestamp())
                .put("is_aired", e.aired()).put("is_special", false).put("is_new", false)
                .put("has_absolute_number", false).put("absolute_number", e.show.episodes.indexOf(e) + 1)
                .put("network", e.show.network).put("rating", episodeRating(e)).put("screencap_count", EpisodeCommentRoutes.SCREENCAPS)
                .put("comment_count", commentCount("episode", String.valueOf(e.id)))
                .put("is_watched", w != null).put("watched_count", w == null ? 0 : w.count)
                .put("watched_date", w == null ? null : Json.date(w.last));
        o.set("season", Json.obj().put("id", e.show.id + "-" + e.season).put("number", e.season));
        o.set("screenshot", image(e.show.fanart));
        if (withShow)
            o.set("show", Json.obj().put("type", "series").put("id", e.show.id).put("uuid", String.valueOf(e.show.id))
                    .put("name", e.show.name).put("stripped_name", e.show.name).put("is_ended", e.show.ended())
                    .put("country", e.show.country).put("runtime", e.show.runtime).put("network", e.show.network)
                    .set("poster", image(e.show.poster)));
        return o;
    }

    float episodeRating(Episode e) {
        Map<Integer, String> votes = store.ratingVotes.getOrDefault("episode:" + e.id, Map.of());
        return (float) votes.values().stream().mapToInt(v -> Request.parseInt(v, "rating")).average().orElse(0);
    }

    // ---------------------------------------------------------------- legacy models (RestShow, RestEpisode)

    /** RestShow (legacy, type "show"). */
    ObjectNode legacyShow(Show s, boolean withEpisodes) {
        User u = viewer;
        int aired = airedCount(s), watched = watchedCount(s, u);
        Store.ShowFollow f = u == null ? null : u.shows.get(s.id);
        ObjectNode o = Json.obj().put("type", "show").put("id", s.id).put("name", s.name).put("stripped_name", s.name)
                .put("followed", f != null).put("archived", f != null && f.archived)
                .put("for_later", u != null && u.forLater.contains(s.id))
                .put("favorite", u != null && u.favoriteShows.contains(s.id))
                .put("category", category(s, u))
                .put("seen_episodes", watched).put("aired_episodes", aired).put("remaining_episodes", Math.max(0, aired - watched))
                .put("up_to_date", f != null && aired > 0 && watched >= aired)
                .put("number_of_seasons", s.seasons.size())
                .put("number_of_seasons_aired", s.seasons.stream().filter(se -> se.episodes.stream().anyMatch(Episode::aired)).count())
                .put("status", s.status).put("is_ended", s.ended()).put("is_started", aired > 0)
                .put("network", s.network).put("runtime", s.runtime).put("overview", s.overview)
                .put("genre", String.join(", ", s.genres)).put("first_air_date", s.firstAirDate())
                .put("day_of_week", s.dayOfWeek).put("air_time", s.airTime).put("country", s.country)
                .put("nb_followers", followerCount(s)).put("mean_rate", showRating(s))
                .put("nb_comments", commentCount("show", String.valueOf(s.id)));
        if (u != null && u.showRates.containsKey(s.id))
            o.put("rate", u.showRates.get(s.id));
        for (String type : ShowExtrasRoutes.IMAGE_TYPES)
            if (ShowExtrasRoutes.customImage(this, s, type) != null)
                o.put("custom_" + type + "_id", ShowExtrasRoutes.customImage(this, s, type).path("id").asText());
        ArrayNode seasons = Json.arr();
        for (Catalog.Season se : s.seasons)
            seasons.add(Json.obj().put("number", se.number).put("nb_episodes", se.episodes.size())
                    .put("watched", u != null && se.episodes.stream().allMatch(u::watched)));
        o.set("seasons", seasons);
        Episode lastSeen = null, lastAired = null, nextAired = null;
        for (Episode e : s.episodes) {
            if (u != null && u.watched(e))
                lastSeen = e;
            if (e.aired())
                lastAired = e;
            else if (nextAired == null)
                nextAired = e;
        }
        if (lastSeen != null)
            o.set("last_seen", legacyEpisode(lastSeen, false));
        if (lastAired != null)
            o.set("last_aired", legacyEpisode(lastAired, false));
        if (nextAired != null)
            o.set("next_aired", legacyEpisode(nextAired, false));
        o.set("cast", ProfileEditRoutes.cast(this, s, o.deepCopy())); // each actor carries its show, as the app's models read it
        if (withEpisodes) {
            ArrayNode eps = Json.arr();
            s.episodes.forEach(e -> eps.add(legacyEpisode(e, false)));
            o.set("episodes", eps);
        }
        return o;
    }

    /** RestEpisode (legacy). */
    ObjectNode legacyEpisode(Episode e, boolean withShow) {
        Watch w = viewer == null ? null : viewer.watched.get(e.id);
        ObjectNode o = Json.obj().put("type", "episode").put("id", e.id).put("name", e.name).put("number", e.number)
                .put("season_number", e.season).put("air_date", e.airDate).put("air_time", e.show.airTime)
                .put("timestamp", e.timestamp()).put("aired", e.aired()).put("overview", e.overview)
                .put("network", e.show.network).put("seen", w != null).put("nb_times_watched", w == null ? 0 : w.count)
                .put("seen_date", w == null ? null : Json.date(w.last))
                .put("nb_comments", commentCount("episode", String.valueOf(e.id)));
        o.set("tags", Json.arr());
        // The episode's viewers, the latest ten first as its recent watchers
        List<User> viewers = store.users.values().stream().filter(u -> u.watched(e))
                .sorted((a, b) -> b.watched.get(e.id).last.compareTo(a.watched.get(e.id).last)).toList();
        o.put("nb_viewers", viewers.size());
        o.set("recent_watchers", Json.arr(viewers.stream().limit(10).map(u -> legacyUser(u, false)).toList()));
        if (withShow)
            o.set("show", legacyShow(e.show, false));
        return o;
    }

    // ---------------------------------------------------------------- movies

    /** RestMovie (type "movie"; id and uuid are the movie uuid). */
    ObjectNode movie(Movie m) {
        User u = viewer;
        Watch w = u == null ? null : u.watchedMovies.get(m.uuid);
        Map<Integer, String> votes = store.ratingVotes.getOrDefault("movie:" + m.uuid, Map.of());
        ObjectNode o = Json.obj().put("type", "movie").put("id", m.uuid).put("uuid", m.uuid).put("is_empty", false)
                .put("name", m.name).put("tagline", m.tagline).put("overview", m.overview)
                .put("first_release_date", m.releaseDate).put("is_released", m.released())
                .put("status", m.released() ? "released" : "upcoming").put("runtime", m.runtime * 60).put("language", m.language)
                .put("rating", (float) votes.values().stream().mapToInt(v -> Request.parseInt(v, "rating")).average().orElse(0))
                .put("rating_count", votes.size())
                .put("follower_count", store.users.values().stream().filter(x -> x.movies.containsKey(m.uuid)).count())
                .put("comment_count", commentCount("movie", m.uuid))
                .put("is_followed", u != null && u.movies.containsKey(m.uuid))
                .put("is_favorite", u != null && u.favoriteMovies.contains(m.uuid))
                .put("is_watched", w != null).put("watched_count", w == null ? 0 : w.count)
                .put("watched_date", w == null ? null : Json.date(w.last));
        o.set("genres", Json.strings(m.genres));
        o.set("poster", image(m.poster));
        // a movie's "fanart" is a list of images (RestMovie reads it into its fanarts)
        o.set("fanart", Json.arr().add(image(m.fanart)));
        return o;
    }

    /** DataExtended for a movie (meta service). */
    ObjectNode movieExtended(Movie m) {
        ObjectNode mv = movie(m);
        return Json.obj().put("entity_uuid", m.uuid).put("entity_type", "movie")
                .put("comment_count", mv.path("comment_count").asInt())
                .put("watched_count", store.users.values().stream().filter(x -> x.watchedMovies.containsKey(m.uuid)).count())
                .put("rating", mv.path("rating").floatValue()).put("rating_count", mv.path("rating_count").asInt())
                .put("follower_count", mv.path("follower_count").asLong()).put("is_watched", mv.path("is_watched").asBoolean());
    }

    /** DataFollow of a movie, as the tracking service lists follows. */
    ObjectNode movieFollow(User owner, Movie m) {
        Watch w = owner.watchedMovies.get(m.uuid);
        ObjectNode o = Json.obj().put("type", "follow").put("uuid", m.uuid)
                .put("created_at", Json.date(owner.movies.get(m.uuid)));
        o.set("meta", movie(m));
        o.set("extended", movieExtended(m).put("is_watched", w != null).put("watched_count", w == null ? 0 : w.count));
        o.set("filter", Json.arr().add(w != null ? "watched" : "not_watched"));
        o.set("sorting", Json.arr().add(Json.obj().put("id", "release_date").put("value", m.releaseDate)));
        return o;
    }

    /** A list object or search hit by entity key ("series:ID", "movie:UUID", "episode:ID"). */
    ObjectNode entity(String key) {
        String id = key.substring(key.indexOf(':') + 1);
        return switch (key.substring(0, key.indexOf(':'))) {
            case "series" -> show(store.catalog.show(Integer.parseInt(id)), false);
            case "episode" -> episode(store.catalog.episode(Integer.parseInt(id)), true);
            default -> movie(store.catalog.movie(id));
        };
    }

    // ---------------------------------------------------------------- users

    /** Minutes spent watching: each watched episode's runtime, once a viewing. */
    static int timeSpent(Store store, User u) {
        return u.watched.entrySet().stream()
                .mapToInt(en -> store.catalog.episodes.get(en.getKey()).show.runtime * en.getValue().count).sum();
    }

    /** RestUser (legacy). Tokens go only to the user themself, and only when asked. */
    ObjectNode legacyUser(User u, boolean withTokens) {
        boolean self = u == viewer;
        ObjectNode o = Json.obj().put("type", "user").put("id", u.id).put("name", u.displayName())
                .put("username", u.username).put("login", u.username).put("image", imageUrl(u.image))
                .put("cover", imageUrl(u.cover)).put("bio", u.bio).put("gender", u.gender).put("birthday", u.birthday)
                .put("country_code", u.countryCode).put("lang", u.lang).put("timezone", u.timezone)
                .put("public_profile", !u.privateProfile).put("profile_privacy", u.privateProfile ? "private" : "public")
                .put("is_following", viewer != null && viewer.following.contains(u.id))
                .put("is_follower", viewer != null && u.following.contains(viewer.id))
                .put("blocking", viewer != null && viewer.blocked.contains(u.id))
                .put("blocked", viewer != null && u.blocked.contains(viewer.id))
                .put("nb_followers", store.followers(u).size()).put("nb_following", u.following.size())
                .put("nb_friends_to_confirm", u.followRequests.size())
                .put("followed_show_count", u.shows.size()).put("has_shows", u.shows.size()).put("for_later_show_count", u.forLater.size())
                .put("added_movie_count", u.movies.size())
                .put("nb_watched_episodes", u.watched.size())
                .put("nb_watched_episodes_unitarian", u.watched.values().stream().mapToInt(w -> w.count).sum())
                .put("nb_comments", store.comments.values().stream().filter(c -> !c.deleted && c.userId == u.id).count())
                .put("tzl_account", !u.anonymous()).put("fb_account", u.facebookToken != null).put("twitter_account", u.twitterToken != null)
                .put("google_account", false).put("apple_account", false)
                .put("is_valid_age", true).put("is_tracked_on_appboy", false).put("track_installed_apps", true)
                .put("registration_date", Json.date(u.created)).put("creation_date", Json.date(u.created))
                .put("result", "OK");
        o.set("favorite_character", ProfileEditRoutes.favoriteCharacter(this, store, u));
        List<Show> active = u.shows.entrySet().stream().filter(en -> !en.getValue().archived)
                .map(en -> store.catalog.show(en.getKey())).toList();
        o.set("stats", Json.obj().put("nb_followers", o.path("nb_followers").asInt())
                .put("nb_following", u.following.size()).put("nb_comments", o.path("nb_comments").asInt())
                .put("nb_episodes_seen", u.watched.size()).put("nb_shows_followed", u.shows.size())
                .put("nb_episodes_to_watch", active.stream().mapToLong(s -> s.aired().stream().filter(e -> !u.watched(e)).count()).sum())
                .put("nb_shows_to_watch", active.stream().filter(s -> s.aired().stream().anyMatch(e -> !u.watched(e))).count())
                .put("time_spent", timeSpent(store, u)));
        if (self) {
            o.put("mail", u.email).put("mail_status", u.email == null ? 0 : 1);
            o.set("excluded_networks", Json.strings(u.excludedNetworks));
            o.put("load_where_to_watch", !store.catalog.watchSources.isEmpty());
            u.params.forEach((k, v) -> o.set(k, scalar(v)));
            if (u.membership != null) // read through RestUser.setMembership(String), which wraps even a null
                o.put("membership", u.membership);
            o.set("last_blog_post", BlogPostRoutes.lastBlogPost(store, base, u));
            if (!u.anonymous()) // a signed-up user may add GIFs and pictures to comments
                o.set("authorizations", Json.strings(List.of("add-gif", "upload-pic")));
        }
        if (self && withTokens)
            o.put("tvst_access_token", u.accessToken);
        return o;
    }

    /** RestNewUser. */
    ObjectNode user(User u) {
        int showSeconds = timeSpent(store, u) * 60;
        int movieSeconds = u.watchedMovies.entrySet().stream()
                .mapToInt(en -> store.catalog.movies.get(en.getKey()).runtime * 60 * en.getValue().count).sum();
        ObjectNode o = Json.obj().put("type", "user").put("id", u.id).put("uuid", String.valueOf(u.id))
                .put("name", u.displayName()).put("username", u.username).put("bio", u.bio).put("gender", u.gender)
                .put("birthday", u.birthday).put("country_code", u.countryCode).put("is_private", u.privateProfile)
                .put("is_following", viewer != null && viewer.following.contains(u.id))
                .put("is_follower", viewer != null && u.following.contains(viewer.id))
                .put("is_follow_request_sent", viewer != null && u.followRequests.contains(viewer.id))
                .put("is_waiting_for_follow_confirmation", viewer != null && viewer.followRequests.contains(u.id))
                .put("is_blocking", viewer != null && viewer.blocked.contains(u.id))
                .put("is_blocker", viewer != null && u.blocked.contains(viewer.id))
                .put("follower_count", store.followers(u).size()).put("following_count", u.following.size())
                .put("for_later_show_count", u.forLater.size())
                .put("comment_count", store.comments.values().stream().filter(c -> !c.deleted && c.userId == u.id).count())
                .put("watched_episode_count", u.watched.size()).put("watched_movie_count", u.watchedMovies.size())
                .put("custom_list_count", u.lists.size())
                .put("created_at", Json.date(u.created));
        o.set("avatar", image(u.image));
        o.set("cover", image(u.cover));
        o.set("time_spent_watching_shows", duration(showSeconds));
        o.set("time_spent_watching_movies", duration(movieSeconds));
        return o;
    }

    /** RestDuration from seconds. */
    static ObjectNode duration(int total) {
        return Json.obj().put("months", total / 2592000).put("days", total % 2592000 / 86400)
                .put("hours", total % 86400 / 3600).put("minutes", total % 3600 / 60).put("seconds", total % 60)
                .put("total", total);
    }

    /** A stored parameter ("1", "0", "true", "12", "en") as the JSON scalar a model field takes. */
    static JsonNode scalar(String v) {
        if (v == null)
            return Json.obj().nullNode();
        if (v.equalsIgnoreCase("true"))
            return Json.obj().booleanNode(true);
        if (v.equalsIgnoreCase("false"))
            return Json.obj().booleanNode(false);
        if (v.matches("-?\\d{1,9}"))
            return Json.obj().numberNode(Integer.parseInt(v));
        if (v.startsWith("[") || v.startsWith("{")) {
            try {
                return Json.MAPPER.readTree(v);
            } catch (java.io.IOException e) {
                return Json.obj().textNode(v);
            }
        }
        return Json.obj().textNode(v);
    }

    // ---------------------------------------------------------------- comments

    /** RestComment (legacy). */
    ObjectNode legacyComment(Comment c, boolean withReplies) {
        List<Comment> replies = store.replies(c.id);
        ObjectNode o = Json.obj().put("type", "comment").put("id", String.valueOf(c.id)).put("content", c.text)
                .put("comment_date", Json.date(c.created)).put("nb_likes", c.likes.size())
                .put("liked", viewer != null && c.likes.containsKey(viewer.id)).put("nb_replies", replies.size())
                .put("replied", viewer != null && replies.stream().anyMatch(r -> r.userId == viewer.id))
                .put("reported", viewer != null && c.reports.containsKey(viewer.id))
                .put("is_spoiler", c.spoiler()).put("language", c.lang);
        o.set("user", legacyUser(store.users.get(c.userId), false));
        if ("show".equals(c.objectType))
            o.set("show", legacyShow(store.catalog.show(Integer.parseInt(c.objectId)), false));
        else if ("episode".equals(c.objectType))
            o.set("episode", legacyEpisode(store.catalog.episode(Integer.parseInt(c.objectId)), true));
        if (withReplies)
            o.set("replies", Json.arr(replies.stream().map(r -> legacyComment(r, false)).toList()));
        return o;
    }

    /** RestNewComment (REST comment routes; int id). */
    ObjectNode newComment(Comment c, boolean withReplies) {
        ObjectNode o = commentFields(c);
        o.put("id", c.id);
        o.set("object", Json.obj().put("id", c.objectId.matches("\\d+") ? Integer.parseInt(c.objectId) : 0).put("type", c.objectType));
        if (c.parentId != null && store.comments.containsKey(c.parentId))
            o.set("parent_comment", commentFields(store.comments.get(c.parentId)).put("id", c.parentId));
        if (withReplies)
            o.set("replies", Json.arr(store.replies(c.id).stream().map(r -> newComment(r, false)).toList()));
        return o;
    }

    /** DataComment (comments service; String id). */
    ObjectNode dataComment(Comment c) {
        ObjectNode o = commentFields(c).put("id", String.valueOf(c.id)).put("user_id", c.userId);
        if (c.parentId != null)
            o.put("comment_uuid", String.valueOf(c.parentId));
        return o;
    }

    private ObjectNode commentFields(Comment c) {
        List<Comment> replies = store.replies(c.id);
        ObjectNode o = Json.obj().put("type", "comment").put("uuid", String.valueOf(c.id)).put("text", c.text)
                .put("created_at", Json.date(c.created)).put("like_count", c.likes.size())
                .put("is_liked", viewer != null && c.likes.containsKey(viewer.id)).put("reply_count", replies.size())
                .put("is_replied", viewer != null && replies.stream().anyMatch(r -> r.userId == viewer.id))
                .put("is_spoiler", c.spoiler()).put("lang", c.lang)
                .put("entity_type", c.objectType).put("entity_uuid", c.objectId);
        o.set("user", user(store.users.get(c.userId)));
        if (viewer != null && c.reports.containsKey(viewer.id))
            o.set("my_reports", Json.arr().add(c.reports.get(viewer.id)));
        if (c.imageUrl != null)
            o.set("image", Json.obj().put("url", c.imageUrl));
        return o;
    }

    // ---------------------------------------------------------------- lists and notifications

    /** RestEntitiesCustomList of a user's custom list. */
    ObjectNode customList(User owner, CustomList l, boolean withObjects) {
        return listNode(String.valueOf(l.id), l.name, l.description, owner, "custom", l.isPublic, l.ordering,
                l.objects.stream().toList(), withObjects);
    }

    /** The two built-in lists, "favorite-series" and "favorite-movies". */
    ObjectNode favoriteList(User owner, String id, boolean withObjects) {
        List<String> keys = id.equals("favorite-series")
                ? owner.favoriteShows.stream().map(s -> "series:" + s).toList()
                : owner.favoriteMovies.stream().map(m -> "movie:" + m).toList();
        return listNode(id, id.equals("favorite-series") ? "Favorite shows" : "Favorite movies", null, owner,
                "favorite", true, 0, keys, withObjects);
    }

    private ObjectNode listNode(String id, String name, String description, User owner, String type, boolean isPublic,
            int ordering, List<String> keys, boolean withObjects) {
        ObjectNode o = Json.obj().put("id", id).put("name", name).put("description", description).put("user_id", owner.id)
                .put("type", type).put("is_public", isPublic).put("ordering", ordering).put("object_count", keys.size());
        ArrayNode objects = Json.arr(), posters = Json.arr(), fanart = Json.arr();
        for (String key : keys) {
            ObjectNode e = entity(key);
            if (withObjects)
                objects.add(e);
            if (posters.size() < 4 && e.path("poster").has("url")) {
                posters.add(e.path("poster").path("url").asText());
                fanart.add(e.path("fanart").path("url").asText());
            }
        }
        o.set("objects", objects);
        o.set("posters", posters);
        o.set("fanart", fanart);
        return o;
    }

    /** RestList (legacy lists). */
    ObjectNode legacyList(User owner, CustomList l) {
        ObjectNode o = Json.obj().put("id", l.id).put("name", l.name).put("description", l.description)
                .put("is_public", l.isPublic);
        o.set("shows", Json.arr(l.objects.stream().filter(k -> k.startsWith("series:"))
                .map(k -> legacyShow(store.catalog.show(Integer.parseInt(k.substring(7))), false)).toList()));
        o.set("user", legacyUser(owner, false));
        return o;
    }

    /** RestNotification. */
    ObjectNode notification(Store.Notification n) {
        ObjectNode o = Json.obj().put("id", n.id).put("notification_type", n.type).put("title", n.title).put("html", n.html)
                .put("url", n.url).put("read", n.read).put("notification_date", Json.date(n.date));
        o.set("display_image", image("notifications/" + n.type + ".png")); // the picture of the notification's kind
        return o;
    }
}
