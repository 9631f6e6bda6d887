// Stand-in for the app's server (tests and local runs only): starts, routes and stops the whole thing.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server that answers the app's REST client (under /v2) and its micro-services
 * (under /services/&lt;name&gt;) from an in-memory store seeded with the invented catalogue in
 * stubserver/catalog.json. It binds 127.0.0.1 on a free port.
 *
 * <pre>
 * StubServer server = StubServer.start();
 * String restRoot = server.baseUrl() + "/v2";               // the REST client's root URL
 * String services = server.servicesConfig();                 // the Remote Config "services" value
 * ...
 * server.stop();
 * </pre>
 *
 * Requests are handled one at a time against the store. Every reply carries a "timestamp" header
 * (epoch seconds), which the app uses for its cache keys.
 */
public final class StubServer implements AutoCloseable {

    /** Every micro-service the app's Remote Config "services" value names. */
    static final List<String> SERVICES = List.of("comments", "discover", "emotions", "emotions2", "entities", "events",
            "config", "image_fetcher", "lists", "lists2", "memes", "meta", "movies", "ratings", "ratings2", "search",
            "shares", "tracking", "users", "votes", "wtw", "wdyw", "hdyw", "similar");
    /** The value given for services.*.api_keys (sent back by the app as X-API-Key; not checked). */
    static final String API_KEY = "stub-api-key";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Router router = new Router();
    private final String baseUrl;
    private final boolean log = System.getenv("STUBSERVER_LOG") != null;

    private StubServer(int port) throws IOException {
        store = new Store(Catalog.load(), new Tokens());
        Router v2 = router.under("/v2");
        AccountRoutes.register(v2);
        ShowRoutes.register(v2);
        ShowExtrasRoutes.register(v2);
        SocialRoutes.register(v2);
        DiscoverRoutes.register(v2);
        ActivityRoutes.register(v2);
        ReferralRoutes.register(v2);
        ShopRoutes.register(v2);
        QuizRoutes.register(v2);
        BackgroundRoutes.register(v2);
        ProfileEditRoutes.register(router); // before ServiceRoutes, whose /static answers any other file
        ServiceRoutes.register(router);
        CommunityServices.register(router);
        LinkRoutes.register(router);
        SocialAuthRoutes.register(router);
        LinkedAccountsRoutes.register(router);
        AttributionRoutes.register(router);
        ContentRoutes.register(router);
        BlogPostRoutes.register(router);
        ProfileExtrasRoutes.register(router);
        EpisodeCommentRoutes.register(router);
        StoryRoutes.register(router);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0: a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, with no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The REST client's root URL (no trailing slash): baseUrl() + "/v2". */
    public String restRoot() {
        return baseUrl + "/v2";
    }

    /** The Remote Config "services" value pointing every service at this server. */
    public String servicesConfig() {
        return servicesConfig(baseUrl);
    }

    /** The lifetime of the JWTs issued from now on (default 24 h); a test may shorten it to see them expire. */
    public void setJwtLifetime(Duration lifetime) {
        store.tokens.jwtLifetime = lifetime;
    }

    /** The push tokens the server keeps for a user (for tests to read back). */
    public java.util.Set<String> deviceTokens(int userId) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            return u == null ? java.util.Set.of() : new java.util.LinkedHashSet<>(u.deviceTokens);
        }
    }

    /** Sets a flag on a user's account (e.g. show_movies_announcement_modal), as the user's own view then gives it. */
    public void setUserFlag(int userId, String name, boolean value) {
        synchronized (store) {
            store.users.get(userId).params.put(name, String.valueOf(value));
        }
    }

    /** What a user reported another user as (null: no report; for tests to read back). */
    public String userReport(int userId, int otherId) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            return u == null ? null : u.profile.get("reported_user_" + otherId);
        }
    }

    /**
     * A card the user saved on the server before (the shop's card step needs the card service, which this machine
     * cannot reach): its type and last four digits, as that service would have told the server; the user's default.
     */
    public void saveCard(int userId, String cardType, String lastFour) {
        synchronized (store) {
            List<com.fasterxml.jackson.databind.node.ObjectNode> cards = store.shop.cards(store.user(userId));
            cards.forEach(c -> c.put("is_default", false));
            cards.add(Json.obj().put("id", store.shop.nextCardId++).put("card_type", cardType).put("last_four", lastFour)
                    .put("exp_month", 12).put("exp_year", 2030).put("is_default", true));
        }
    }

    /** Gives a comment's text in another language, as the translation service would have it. */
    public void translate(int commentId, String language, String text) {
        synchronized (store) {
            store.comment(commentId).translations.put(language, text);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    /**
     * The "services" JSON for a base URL: {ROOT:{"&lt;service&gt;":{"prod":…,"preprod":…,"staging":…},…}},
     * with auth (and abba) as {"refresh_token":{…},"refresh_jwt":{…}} and api_keys holding a key.
     * ROOT is {@link #servicesRootKey()}.
     */
    public static String servicesConfig(String base) {
        ObjectNode services = Json.obj();
        for (String name : SERVICES)
            services.set(name, envs(base + "/services/" + name));
        services.set("api_keys", envs(API_KEY));
        for (String name : List.of("auth", "abba")) {
            ObjectNode auth = Json.obj();
            auth.set("refresh_token", envs(base + "/services/" + name + "/user/:id/refresh_token"));
            auth.set("refresh_jwt", envs(base + "/services/" + name + "/user/:id/jwt"));
            services.set(name, auth);
        }
        ObjectNode root = Json.obj();
        root.set(servicesRootKey(), services);
        return root.toString();
    }

    /**
     * The top-level key of the "services" value: the system property stubserver.servicesRoot if
     * set, else the one property of the app's KFirebaseRemoteConfigServicesValue (read from the
     * class, which is on the class path when the tests run), else "app".
     */
    public static String servicesRootKey() {
        String key = System.getProperty("stubserver.servicesRoot");
        if (key != null && !key.isEmpty())
            return key;
        try {
            Class<?> c = Class.forName("com.lantatia.tvshowtime.firebase.KFirebaseRemoteConfigServicesValue", false,
                    StubServer.class.getClassLoader());
            for (Field f : c.getDeclaredFields())
                if (!Modifier.isStatic(f.getModifiers()))
                    return f.getName();
        } catch (ClassNotFoundException | LinkageError e) {
            // the app's classes are not on the class path (server started on its own)
        }
        return "app";
    }

    private static ObjectNode envs(String value) {
        return Json.obj().put("prod", value).put("preprod", value).put("staging", value);
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request req = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), body, store, baseUrl);
            Object result;
            synchronized (store) {
                result = router.dispatch(req);
            }
            reply = result instanceof Reply r ? r : Reply.json((JsonNode) result);
        } catch (Reply.Failure f) {
            reply = failure(path, f.status, f.getMessage());
        } catch (Exception | AssertionError e) {
            e.printStackTrace();
            reply = failure(path, 500, String.valueOf(e));
        }
        if (log)
            System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        send(ex, reply);
    }

    private static Reply failure(String path, int status, String message) {
        ObjectNode body = path.startsWith("/v2") ? Reply.ko(message)
                : Json.obj().put("status", "error").put("message", message);
        Reply r = Reply.json(status, body);
        if (status == 401)
            r.header("WWW-Authenticate", "Bearer");
        return r;
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] bytes = reply.raw != null ? reply.raw : Json.bytes(reply.body == null ? Json.obj().nullNode() : reply.body);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.getResponseHeaders().set("timestamp", String.valueOf(Instant.now().getEpochSecond()));
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts a server (on the port given as first argument, else a free one) and prints its addresses. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.println("REST root: " + server.restRoot());
        System.out.println("Remote Config services: " + server.servicesConfig());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
