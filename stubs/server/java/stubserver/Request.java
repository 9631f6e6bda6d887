// Stand-in for the app's server (tests and local runs only): one parsed request.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Method, path, path parameters, query, body (form-encoded as the REST client sends it, or JSON as
 * the micro-service client sends it) and the caller, resolved from the app's auth headers.
 */
final class Request {

    final String method;
    final String path;
    final Map<String, List<String>> query;
    final Headers headers;
    final byte[] body;
    final Store store;
    final String baseUrl;
    Map<String, String> pathParams = Map.of();

    private Map<String, List<String>> form;
    private JsonNode json;
    private Store.User user;
    private boolean userResolved;

    Request(String method, String path, String rawQuery, Headers headers, byte[] body, Store store, String baseUrl) {
        this.method = method;
        this.path = path;
        this.query = decodeForm(rawQuery);
        this.headers = headers;
        this.body = body;
        this.store = store;
        this.baseUrl = baseUrl;
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    /** A path parameter, else a form field, else a query value; null when absent. */
    String param(String name) {
        String v = pathParams.get(name);
        if (v != null)
            return v;
        List<String> f = form().get(name);
        if (f != null && !f.isEmpty())
            return f.get(0);
        List<String> q = query.get(name);
        return q == null || q.isEmpty() ? null : q.get(0);
    }

    String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    String required(String name) {
        String v = param(name);
        if (v == null || v.isEmpty())
            throw Reply.fail(400, "missing " + name);
        return v;
    }

    int intParam(String name) {
        return parseInt(required(name), name);
    }

    int intParam(String name, int fallback) {
        String v = param(name);
        return v == null || v.isEmpty() || v.equals("null") ? fallback : parseInt(v, name);
    }

    boolean flag(String name) {
        String v = param(name);
        return v != null && (v.equals("1") || v.equalsIgnoreCase("true"));
    }

    /** The "Page-Limit" header of the micro-service calls, or the fallback. */
    int pageLimit(int fallback) {
        String v = header("Page-Limit");
        return v == null ? fallback : Math.max(1, parseInt(v, "Page-Limit"));
    }

    /** The "Page-Last-Key" header: the offset the previous page handed out. */
    int pageOffset() {
        String v = header("Page-Last-Key");
        if (v == null || v.isEmpty() || v.equals("null"))
            return 0;
        return parseInt(v, "Page-Last-Key");
    }

    JsonNode json() {
        if (json == null) {
            if (body.length == 0)
                throw Reply.fail(400, "missing JSON body");
            json = Json.parse(body);
        }
        return json;
    }

    Map<String, List<String>> form() {
        if (form == null) {
            String type = header("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decodeForm(new String(body, StandardCharsets.UTF_8)) : Map.of();
        }
        return form;
    }

    /** The caller, or null when the request carries no usable credentials. */
    Store.User user() {
        if (!userResolved) {
            user = store.authenticate(header("Authorization"), header(Store.ACCESS_TOKEN_HEADER)).user();
            userResolved = true;
        }
        return user;
    }

    /** The caller; a missing, unknown or expired credential is refused with 401. */
    Store.User requireUser() {
        Store.Auth auth = store.authenticate(header("Authorization"), header(Store.ACCESS_TOKEN_HEADER));
        if (auth.user() == null)
            throw Reply.fail(401, auth.problem());
        user = auth.user();
        userResolved = true;
        return auth.user();
    }

    /** The caller, who must be the user named by the path parameter (403 otherwise, 404 if unknown). */
    Store.User self(String pathParam) {
        Store.User me = requireUser();
        Store.User named = store.user(parseInt(pathParams.get(pathParam), pathParam));
        if (named != me)
            throw Reply.fail(403, "user " + named.id + " is not the caller");
        return me;
    }

    /** The user named by a parameter (404 if unknown). */
    Store.User userParam(String name) {
        return store.user(intParam(name));
    }

    static int parseInt(String v, String name) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(400, "bad " + name + ": " + v);
        }
    }

    static Map<String, List<String>> decodeForm(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty())
            return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }
}
