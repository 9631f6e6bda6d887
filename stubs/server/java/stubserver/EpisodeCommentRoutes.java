// Stand-in for the app's server (tests and local runs only): an episode's comments as its page reads them.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Catalog.Episode;
import stubserver.Store.Comment;

/**
 * Job D8 of the REST client (root /v2): the episode's top-level comments (RestNewComment) that /episode/{id} adds when
 * its fields ask for "comments", newest first (most liked first for sort(most_liked)), from the field's
 * offset(n).limit(n) (0 and 12 by default).
 */
final class EpisodeCommentRoutes {

    private static final Pattern PAGE = Pattern.compile("\\)((?:\\.\\w+\\([^()]*\\))*)$");

    private EpisodeCommentRoutes() {
    }

    /** The comments that a fields value "comments.fields(…).offset(o).limit(l).sort(s)" asks for. */
    static ArrayNode comments(Views v, Store store, Episode e, String fields) {
        String field = commentsField(fields);
        Matcher m = PAGE.matcher(field);
        String page = m.find() ? m.group(1) : "";
        List<Comment> all = new ArrayList<>(store.commentsOn("episode", String.valueOf(e.id)));
        all.sort(Comparator.comparing((Comment c) -> c.created).reversed());
        if (page.contains(".sort(most_liked)"))
            all.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed());
        int offset = arg(page, "offset", 0), limit = arg(page, "limit", 12);
        return Json.arr(Paging.slice(all, offset, limit).stream().map(c -> (JsonNode) v.newComment(c, false)).toList());
    }

    /** The top-level "comments…" item of a comma-separated fields value (commas inside parentheses belong to it). */
    private static String commentsField(String fields) {
        int start = fields.indexOf("comments.fields("), depth = 0, i = start;
        for (; i < fields.length() && (depth > 0 || fields.charAt(i) != ','); i++)
            depth += fields.charAt(i) == '(' ? 1 : fields.charAt(i) == ')' ? -1 : 0;
        return fields.substring(start, i);
    }

    private static int arg(String page, String name, int otherwise) {
        Matcher m = Pattern.compile("\\." + name + "\\((\\d+)\\)").matcher(page);
        return m.find() ? Integer.parseInt(m.group(1)) : otherwise;
    }
}
