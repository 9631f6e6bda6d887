// Stand-in for the app's server (tests and local runs only): all in-memory state.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Set;

/**
 * Users with their tokens and everything they keep (shows, episodes, movies, lists, favourites,
 * votes, follows, notifications, parameters), devices, and comments. Handlers run one at a time
 * (the server locks this object around each request), so nothing here is synchronised.
 */
final class Store {

    static final String ACCESS_TOKEN_HEADER = "TVST_ACCESS_TOKEN";

    final Catalog catalog;
    final Tokens tokens;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final AtomicInteger twitterTokens = new AtomicInteger(); // SocialAuthRoutes' Twitter OAuth tokens
    private final Map<String, User> byAccessToken = new HashMap<>();
    /** jti of every refresh token handed out and not replaced, with its user. */
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    /** The users' photos posted on their profile, as PNG bytes by file name. */
    final Map<String, byte[]> avatars = new HashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** Memes made from an episode's screencaps, by id: the image the maker's captions went on. */
    final Map<Integer, String> memes = new LinkedHashMap<>();
    /** Votes by subject key ("episode:ID", a movie uuid, "show:ID") then user: emotion ids. */
    final Map<String, Map<Integer, Set<String>>> emotionVotes = new HashMap<>();
    /** Votes by subject key then user: the one rating id. */
    final Map<String, Map<Integer, String>> ratingVotes = new HashMap<>();
    /** The generic votes service: subject then user: entity ids voted for. */
    final Map<String, Map<Integer, Set<String>>> subjectVotes = new HashMap<>();
    /** Where/how-did-you-watch selections: subject key then user: source id. */
    final Map<String, Map<Integer, String>> watchedOnVotes = new HashMap<>();
    /** Short links: code to the link it stands for. */
    final Map<String, String> shortLinks = new HashMap<>();
    /** Install attributions the attribution service reported: its device id, then the fields. */
    final Map<String, Map<String, String>> attributions = new HashMap<>();
    /** Articles, polls and quizzes with what users did with them (ContentRoutes). */
    final ContentRoutes.State content = new ContentRoutes.State();
    /** Stories and video reactions (StoryRoutes). */
    final StoryRoutes.State stories = new StoryRoutes.State();
    /** The shop's products, and users' carts, addresses, cards and orders (ShopRoutes). */
    final ShopRoutes.State shop = new ShopRoutes.State();
    /** The quizzes, users' plays of them, challenges and team invitations (QuizRoutes). */
    final QuizRoutes.State quizzes = new QuizRoutes.State();

    private int nextUserId = 1;
    private int nextDeviceId = 1;
    private int nextCommentId = 1;
    private int nextListId = 1;
    private int nextNotificationId = 1;

    Store(Catalog catalog, Tokens tokens) {
        this.catalog = catalog;
        this.tokens = tokens;
    }

    // ---------------------------------------------------------------- records

    static final class Watch {
        int count;
        Instant last;
    }

    static final class ShowFollow {
        Instant since = Instant.now();
        boolean archived;
    }

    static final class CustomList {
        int id;
        String name, description;
        boolean isPublic;
        int ordering;
        Instant created = Instant.now();
        /** "series:ID" or "movie:UUID", in insertion order. */
        final LinkedHashSet<String> objects = new LinkedHashSet<>();
    }

    static final class Notification {
        String id, type, title, html, url;
        Instant date = Instant.now();
        boolean read;
    }

    static final class User {
        final int id;
        String accessToken;
        String username, email, passwordHash, name, bio, gender, birthday, countryCode, image, cover;
        String lang = "en", timezone = "UTC", source, version;
        String facebookToken, twitterToken; // the Facebook and Twitter identities linked to the account (SocialAuthRoutes)
        boolean privateProfile;
        String membership; // the user's plan, null for none (the membership route refuses every purchase: ContentRoutes)
        Integer referrerId; // the user whose invite the install came through, as its attribution said (AttributionRoutes)
        final Instant created = Instant.now();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> profile = new LinkedHashMap<>();
        final Set<String> deviceTokens = new LinkedHashSet<>();
        final LinkedHashMap<Integer, ShowFollow> shows = new LinkedHashMap<>();
        final LinkedHashSet<Integer> forLater = new LinkedHashSet<>();
        final LinkedHashSet<Integer> favoriteShows = new LinkedHashSet<>();
        final LinkedHashSet<Integer> thumbsDown = new LinkedHashSet<>();
        final LinkedHashSet<Integer> hiddenUpcoming = new LinkedHashSet<>();
        final Map<Integer, Watch> watched = new HashMap<>();
        final LinkedHashMap<String, Instant> movies = new LinkedHashMap<>();
        final Map<String, Watch> watchedMovies = new HashMap<>();
        final LinkedHashSet<String> favoriteMovies = new LinkedHashSet<>();
        final LinkedHashSet<Integer> following = new LinkedHashSet<>();
        final LinkedHashSet<Integer> followRequests = new LinkedHashSet<>();
        final LinkedHashSet<Integer> blocked = new LinkedHashSet<>();
        final LinkedHashSet<String> excludedNetworks = new LinkedHashSet<>();
        final Map<Integer, Float> showRates = new HashMap<>();
        final Map<Integer, Integer> actorVotes = new HashMap<>();
        final List<CustomList> lists = new ArrayList<>();
        final List<Notification> notifications = new ArrayList<>();
        /** Server times (epoch seconds) of the last change per cache area, as the users service reports them. */
        final Map<String, Long> actionTimes = new HashMap<>();

        User(int id) {
            this.id = id;
        }

        boolean anonymous() {
            return passwordHash == null;
        }

        String displayName() {
            return name != null ? name : username != null ? username : "user" + id;
        }

        boolean watched(Catalog.Episode e) {
            return watched.containsKey(e.id);
        }

        void touch(String area) {
            actionTimes.put(area, Instant.now().getEpochSecond());
        }

        CustomList list(int listId) {
            return lists.stream().filter(l -> l.id == listId).findFirst()
                    .orElseThrow(() -> Reply.notFound("list " + listId));
        }
    }

    static final class Device {
        String id;
        Integer userId;
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    static final class Comment {
        int id;
        int userId;
        /** episode, show, movie, profile, comment (a reply), or another object type of the app. */
        String objectType;
        String objectId;
        Integer parentId;
        String text, extended, gif, imageUrl, lang;
        Instant created = Instant.now();
        boolean deleted;
        final LinkedHashMap<Integer, Instant> likes = new LinkedHashMap<>();
        final Map<Integer, String> reports = new HashMap<>();
        /** The text in other languages (language code to text), as the translation service gives it. */
        final Map<String, String> translations = new HashMap<>();

        boolean spoiler() {
            return reports.containsValue("spoiler");
        }
    }

    // ---------------------------------------------------------------- users and auth

    User createUser() {
        User u = new User(nextUserId++);
        u.accessToken = tokens.opaque();
        users.put(u.id, u);
        byAccessToken.put(u.accessToken, u);
        return u;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null)
            throw Reply.notFound("user " + id);
        return u;
    }

    User byLogin(String login) {
        if (login == null)
            return null;
        String l = login.toLowerCase(Locale.ROOT);
        return users.values().stream()
                .filter(u -> l.equals(lower(u.username)) || l.equals(lower(u.email)))
                .findFirst().orElse(null);
    }

    User byAccessToken(String token) {
        return token == null ? null : byAccessToken.get(token);
    }

    /** Hands the user a fresh legacy access token (sign-in on a new install). */
    void rotateAccessToken(User u) {
        byAccessToken.remove(u.accessToken);
        u.accessToken = tokens.opaque();
        byAccessToken.put(u.accessToken, u);
    }

    record Auth(User user, String problem) {
    }

    /**
     * A Bearer JWT wins when present (and must be valid); otherwise the legacy access token header
     * must name a user.
     */
    Auth authenticate(String authorization, String accessToken) {
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String[] why = new String[1];
            JsonNode claims = tokens.verify(authorization.substring(7).trim(), "access", why);
            if (claims == null)
                return new Auth(null, why[0]);
            User u = users.get(claims.path("id").asInt(-1));
            return u == null ? new Auth(null, "unknown user in token") : new Auth(u, null);
        }
        if (accessToken == null || accessToken.isEmpty())
            return new Auth(null, "missing credentials");
        User u = byAccessToken(accessToken);
        return u == null ? new Auth(null, "unknown access token") : new Auth(u, null);
    }

    String issueRefreshToken(User u) {
        String token = tokens.refreshJwt(u.id);
        refreshTokens.put(tokens.verify(token, "refresh", null).path("jti").asText(), u.id);
        return token;
    }

    // ---------------------------------------------------------------- devices, comments, lists, notifications

    Device createDevice() {
        Device d = new Device();
        d.id = "d" + nextDeviceId++;
        devices.put(d.id, d);
        return d;
    }

    Comment addComment(User author, String objectType, String objectId, Integer parentId, String text) {
        if (text == null || text.isBlank())
            throw Reply.fail(400, "empty comment");
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.userId = author.id;
        c.objectType = objectType;
        c.objectId = objectId;
        c.parentId = parentId;
        c.text = text;
        c.lang = author.lang;
        comments.put(c.id, c);
        if (parentId != null) {
            Comment parent = comment(parentId);
            if (parent.userId != author.id)
                notify(user(parent.userId), "comment_reply", author.displayName() + " replied to your comment",
                        "tvst://comment/" + parent.id);
        }
        return c;
    }

    Comment comment(int id) {
        Comment c = comments.get(id);
        if (c == null || c.deleted)
            throw Reply.notFound("comment " + id);
        return c;
    }

    Comment comment(String id) {
        return comment(Request.parseInt(id, "comment id"));
    }

    /** Live top-level comments on an object, oldest first. */
    List<Comment> commentsOn(String objectType, String objectId) {
        return comments.values().stream()
                .filter(c -> !c.deleted && c.parentId == null && objectType.equals(c.objectType) && objectId.equals(c.objectId))
                .toList();
    }

    List<Comment> replies(int commentId) {
        return comments.values().stream()
                .filter(c -> !c.deleted && c.parentId != null && c.parentId == commentId).toList();
    }

    void like(User u, Comment c) {
        if (c.likes.putIfAbsent(u.id, Instant.now()) == null && c.userId != u.id)
            notify(user(c.userId), "comment_like", u.displayName() + " liked your comment", "tvst://comment/" + c.id);
    }

    CustomList createList(User u, String name, boolean isPublic) {
        CustomList l = new CustomList();
        l.id = nextListId++;
        l.name = name;
        l.isPublic = isPublic;
        l.ordering = u.lists.size() + 1;
        u.lists.add(l);
        u.touch("list");
        return l;
    }

    void notify(User to, String type, String title, String url) {
        Notification n = new Notification();
        n.id = String.valueOf(nextNotificationId++);
        n.type = type;
        n.title = title;
        n.html = title;
        n.url = url;
        to.notifications.add(0, n);
    }

    /** Follows target (or files a request when target's profile is private). */
    void follow(User u, User target) {
        if (u == target)
            throw Reply.fail(400, "cannot follow yourself");
        if (target.blocked.contains(u.id))
            throw Reply.fail(403, "blocked by user " + target.id);
        if (u.following.contains(target.id))
            return;
        if (target.privateProfile) {
            if (target.followRequests.add(u.id))
                notify(target, "follow_request", u.displayName() + " wants to follow you", "tvst://profile/" + u.id);
        } else {
            u.following.add(target.id);
            notify(target, "new_follower", u.displayName() + " started following you", "tvst://profile/" + u.id);
        }
        u.touch("user_follow");
    }

    List<User> followers(User u) {
        return users.values().stream().filter(o -> o.following.contains(u.id)).toList();
    }

    // ---------------------------------------------------------------- tracking

    /** Marks episodes watched (rewatch adds a view) and follows their show. */
    void watch(User u, List<Catalog.Episode> episodes, boolean rewatch) {
        Instant now = Instant.now();
        for (Catalog.Episode e : episodes) {
            Watch w = u.watched.get(e.id);
            if (w == null) {
                w = new Watch();
                u.watched.put(e.id, w);
            }
            if (w.count == 0 || rewatch)
                w.count++;
            w.last = now;
            followShow(u, e.show);
        }
        u.touch("series_watch");
    }

    void unwatch(User u, List<Catalog.Episode> episodes) {
        episodes.forEach(e -> u.watched.remove(e.id));
        u.touch("series_watch");
    }

    void followShow(User u, Catalog.Show s) {
        if (!u.shows.containsKey(s.id)) {
            u.shows.put(s.id, new ShowFollow());
            u.forLater.remove(s.id);
            u.touch("series_follow");
        }
    }

    void unfollowShow(User u, Catalog.Show s) {
        u.shows.remove(s.id);
        u.forLater.remove(s.id);
        u.touch("series_follow");
    }

    void followMovie(User u, Catalog.Movie m) {
        u.movies.putIfAbsent(m.uuid, Instant.now());
        u.touch("movie_follow");
    }

    void watchMovie(User u, Catalog.Movie m, boolean rewatch) {
        followMovie(u, m);
        Watch w = u.watchedMovies.computeIfAbsent(m.uuid, k -> new Watch());
        if (w.count == 0 || rewatch)
            w.count++;
        w.last = Instant.now();
        u.touch("movie_watch");
    }

    // ---------------------------------------------------------------- entities named as the services name them

    /** "series" / "show" / "episode" with an int id, or "movie" with a uuid: checks it exists and gives the key. */
    String entityKey(String type, String id) {
        switch (type) {
            case "series", "show" -> {
                return "series:" + catalog.show(Request.parseInt(id, "show id")).id;
            }
            case "episode" -> {
                return "episode:" + catalog.episode(Request.parseInt(id, "episode id")).id;
            }
            case "movie" -> {
                return "movie:" + catalog.movie(id).uuid;
            }
            default -> throw Reply.fail(400, "unknown entity type " + type);
        }
    }

    /** The entity key for a uuid as the micro-services use them: a movie uuid or a show id. */
    String keyForUuid(String uuid) {
        if (catalog.movies.containsKey(uuid))
            return "movie:" + uuid;
        try {
            int id = Integer.parseInt(uuid);
            if (catalog.shows.containsKey(id))
                return "series:" + id;
            if (catalog.episodes.containsKey(id))
                return "episode:" + id;
        } catch (NumberFormatException ignored) {
            // not a show or episode id
        }
        throw Reply.notFound("entity " + uuid);
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }
}
