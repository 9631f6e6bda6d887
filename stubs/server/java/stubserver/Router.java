// Stand-in for the app's server (tests and local runs only): maps method + path to a handler.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes are tried in the order they were added; "{name}" matches one path segment and is handed
 * to the handler as a path parameter. Unless a route is added as open, its handler runs only for
 * an authenticated caller (see {@link Request#requireUser()}).
 */
final class Router {

    interface Handler {
        Object handle(Request req) throws Exception;
    }

    private record Route(String method, String[] parts, boolean open, Handler handler) {
    }

    private final List<Route> routes;
    private final String prefix;

    Router() {
        this(new ArrayList<>(), "");
    }

    private Router(List<Route> routes, String prefix) {
        this.routes = routes;
        this.prefix = prefix;
    }

    /** A view of this router that puts prefix in front of every pattern it is given. */
    Router under(String morePrefix) {
        return new Router(routes, prefix + morePrefix);
    }

    void get(String pattern, Handler h) {
        add("GET", pattern, false, h);
    }

    void post(String pattern, Handler h) {
        add("POST", pattern, false, h);
    }

    void put(String pattern, Handler h) {
        add("PUT", pattern, false, h);
    }

    void delete(String pattern, Handler h) {
        add("DELETE", pattern, false, h);
    }

    /** A route that does its own authentication, or none. */
    void open(String method, String pattern, Handler h) {
        add(method, pattern, true, h);
    }

    private void add(String method, String pattern, boolean open, Handler h) {
        routes.add(new Route(method, split(prefix + pattern), open, h));
    }

    /** Runs the matching handler; 404 when no route has the path, 405 when none has the method. */
    Object dispatch(Request req) throws Exception {
        String[] parts = split(req.path);
        boolean pathSeen = false;
        for (Route r : routes) {
            Map<String, String> params = match(r.parts, parts);
            if (params == null)
                continue;
            pathSeen = true;
            if (!r.method.equals(req.method))
                continue;
            req.pathParams = params;
            if (!r.open)
                req.requireUser();
            return r.handler.handle(req);
        }
        throw pathSeen ? Reply.fail(405, req.method + " not allowed on " + req.path)
                : Reply.fail(404, "no route for " + req.path);
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length)
            return null;
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.length() > 2 && p.startsWith("{") && p.endsWith("}")) {
                if (parts[i].isEmpty())
                    return null;
                params.put(p.substring(1, p.length() - 1), parts[i]);
            } else if (!p.equals(parts[i])) {
                return null;
            }
        }
        return params;
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.split("/", -1);
    }
}
