// Stand-in for the app's server (tests and local runs only): slicing lists the way the app pages them.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.List;
import java.util.function.Function;

final class Paging {

    private Paging() {
    }

    static <T> List<T> slice(List<T> all, int offset, int limit) {
        if (offset >= all.size() || limit <= 0)
            return List.of();
        return all.subList(Math.max(0, offset), Math.min(all.size(), offset + limit));
    }

    /** REST paging: "offset" wins, else "page" (0-based) times "limit"; limit defaults as given. */
    static <T> List<T> rest(Request req, List<T> all, int defaultLimit) {
        int limit = req.intParam("limit", defaultLimit);
        String offset = req.param("offset");
        int from = offset != null && !offset.isEmpty() ? req.intParam("offset") : req.intParam("page", 0) * limit;
        return slice(all, from, limit);
    }

    static <T> ArrayNode rest(Request req, List<T> all, int defaultLimit, Function<T, JsonNode> view) {
        return Json.arr(rest(req, all, defaultLimit).stream().map(view).toList());
    }

    /**
     * Micro-service paging: "Page-Limit" items from the offset in "Page-Last-Key"; the reply's
     * "Page-Last-Key" header names the next offset and is left out on the last page.
     */
    static <T> Reply service(Request req, List<T> all, int defaultLimit, Function<T, JsonNode> view,
            Function<ArrayNode, JsonNode> wrap) {
        int from = req.pageOffset(), limit = req.pageLimit(defaultLimit);
        ArrayNode page = Json.arr(slice(all, from, limit).stream().map(view).toList());
        Reply r = Reply.data(wrap.apply(page));
        if (from + limit < all.size())
            r.header("Page-Last-Key", String.valueOf(from + limit));
        return r;
    }
}
