// Stand-in for the app's server (tests and local runs only): an episode's comments as its page reads them.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Catalog.Episode;
import stubserver.Store.Comment;

/**
 * Routes of the REST client (root /v2): the episode's top-level comments (RestNewComment) that /episode/{id} adds when
 * its fields ask for "comments", newest first (most liked first for sort(most_liked)), from the field's
 * offset(n).limit(n) (0 and 12 by default); the GIF provider's search (/gifs) over a few invented GIFs, each
 * found by a word its tags begin with, and their files; each episode's screencaps and quotes, and the memes made of them.
 */
final class EpisodeCommentRoutes {

    private static final Pattern PAGE = Pattern.compile("\\)((?:\\.\\w+\\([^()]*\\))*)$");

    /** The GIFs: id, then tags. */
    private static final List<List<String>> GIFS = List.of(List.of("1", "storm", "sea", "wow"), List.of("2", "laugh", "funny"),
            List.of("3", "cry", "sad", "sea"));
    /** Each episode's screencaps (one a minute from the first) and quotes (a line 5 s after each). */
    static final int SCREENCAPS = 3;
    private static final byte[] PIXEL_GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

    private EpisodeCommentRoutes() {
    }

    static void register(Router root) {
        root.under("/v2").get("/gifs", req -> {
            List<String> words = new ArrayList<>();
            Json.parse(req.required("tags")).forEach(t -> words.add(t.asText().toLowerCase(Locale.ROOT)));
            List<List<String>> found = GIFS.stream().filter(g -> g.stream().skip(1).anyMatch(t -> words.stream().anyMatch(t::startsWith))).toList();
            int limit = req.intParam("limit", 12), offset = req.intParam("page", 0) * limit;
            ObjectNode o = Json.obj().put("next", offset + limit < found.size() ? String.valueOf(offset + limit) : null);
            o.set("results", Json.arr(Paging.slice(found, offset, limit).stream().map(g -> gif(req, g)).toList()));
            return o;
        });
        root.open("GET", "/gifs/{file}", req -> Reply.bytes(PIXEL_GIF, "image/gif"));
        root.under("/v2").get("/show/{showId}/episode/{episodeId}/screencaps", req -> {
            Episode e = ShowRoutes.episode(req, "episodeId");
            Views v = new Views(req);
            ObjectNode o = v.legacyEpisode(e, false);
            ArrayNode caps = o.putArray("screencaps"), quotes = o.putArray("quotes");
            for (int n = 1; n <= SCREENCAPS; n++) {
                caps.add(Json.obj().put("id", e.id + "-" + n).put("image", v.imageUrl("screencaps/" + e.id + "-" + n + ".jpg"))
                        .put("type", "screencap").put("width", 1280).put("height", 720).put("cpt", n).put("timestamp", n * 60));
                quotes.add(Json.obj().put("start", n * 60 + 5).put("text", e.name + ", line " + n));
            }
            o.putArray("popular_memes");
            o.putArray("stickers");
            return o;
        });
    }

    /**
     * A meme of the user's on an episode (POST /user/{id}/meme): a picture the app drew (image_data) or screencaps of the
     * episode the app captioned (data), kept as one image; answered as a RestComment that names it (meme_id), for the
     * comment that follows.
     */
    static Object meme(Request req) {
        req.self("userId");
        Episode e = ShowRoutes.episode(req, "episode_id");
        JsonNode images = Json.parse(req.param("data", "[]"));
        for (JsonNode image : images)
            if (!image.path("id").asText().startsWith(e.id + "-"))
                throw Reply.notFound("screencap " + image.path("id").asText() + " of episode " + e.id);
        if (images.isEmpty())
            req.required("image_data");
        int id = req.store.memes.size() + 1;
        req.store.memes.put(id, "memes/" + id + ".jpg");
        String url = memeUrl(req, id);
        ObjectNode o = Json.obj().put("type", "comment").put("meme_id", id);
        o.set("image", Json.obj().put("url", url).put("medium_url", url).put("clean_version_url", url)
                .put("clean_version_medium_url", url).put("type", "meme").put("width", 1280).put("height", 720));
        return o;
    }

    static String memeUrl(Request req, int memeId) {
        String path = req.store.memes.get(memeId);
        if (path == null)
            throw Reply.notFound("meme " + memeId);
        return new Views(req).imageUrl(path);
    }

    /** RestGif: the GIF in its renditions (RestMedia), all one file. */
    private static ObjectNode gif(Request req, List<String> g) {
        String url = req.baseUrl + "/gifs/" + g.get(0) + ".gif";
        ObjectNode rendition = Json.obj().put("url", url).put("preview", url);
        rendition.set("dims", Json.arr().add(480).add(270));
        ObjectNode o = Json.obj().put("id", Integer.parseInt(g.get(0))).put("url", url).put("preview", url).put("type", "gif");
        o.set("tags", Json.strings(g.subList(1, g.size())));
        o.set("media", Json.arr().add(Json.obj().<ObjectNode>set("gif", rendition).<ObjectNode>set("tinygif", rendition).set("nanogif", rendition)));
        return o;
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
        return Json.arr(Paging.slice(all, offset, limit).stream().map(c -> v.newComment(c, false)).toList());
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
