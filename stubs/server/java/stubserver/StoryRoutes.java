// Stand-in for the app's server (tests and local runs only): stories with their likes and comments, and users' video reactions.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Catalog.Show;
import stubserver.Store.Comment;
import stubserver.Store.User;

/**
 * Routes of the legacy screens. Stories (RestStory): one seeded story about a show, liked and commented by a
 * seeded user when first asked for; likes (like_story) and comments (comment_story, objectType "story") change it.
 * Video reactions (RestUserVideo): a user's upload (multipart: the video file, its duration and size, the episode it
 * reacts to) is kept with its bytes, served back at its url, and listed by the user's videos, newest first.
 */
final class StoryRoutes {

    private StoryRoutes() {
    }

    /** The stories and their likers; the seed is made on first use (it adds its own user). The users' videos by id. */
    static final class State {
        final Map<String, Story> stories = new LinkedHashMap<>();
        final Map<String, Set<Integer>> likes = new HashMap<>();
        final Map<String, Video> videos = new LinkedHashMap<>();

        Map<String, Story> stories(Store store) {
            if (stories.isEmpty()) {
                User marina = store.createUser();
                marina.username = "marina";
                marina.name = "Marina";
                stories.put("s1", new Story("s1", "followed-show", "Harbor Lights is back for a third season", 101));
                likes("s1").add(marina.id);
                store.addComment(marina, "story", "s1", null, "Cannot wait for the new season");
            }
            return stories;
        }

        Set<Integer> likes(String storyId) {
            return likes.computeIfAbsent(storyId, k -> new LinkedHashSet<>());
        }
    }

    record Story(String id, String storyType, String title, int showId) {
    }

    record Video(String id, int userId, int episodeId, byte[] bytes, float duration, int width, int height, Instant created) {
    }

    static void register(Router root) {
        root.open("GET", "/videos/{videoId}", req -> Reply.bytes(video(req).bytes(), "video/mp4"));
        Router v2 = root.under("/v2");
        v2.post("/user/{userId}/video", StoryRoutes::upload);
        v2.get("/user/{userId}/video/{videoId}", req -> video(req, video(req)));
        v2.get("/user/{userId}/videos", req -> {
            User owner = req.store.user(Request.parseInt(req.param("userId"), "userId"));
            List<Video> mine = new ArrayList<>(req.store.stories.videos.values().stream().filter(v -> v.userId() == owner.id).toList());
            Collections.reverse(mine); // newest first
            return Paging.rest(req, mine, 12, v -> video(req, v));
        });
        v2.get("/story/{storyId}", req -> story(req, story(req, req.param("storyId"))));
        v2.get("/story/{storyId}/comments", req -> {
            Views v = new Views(req);
            return Paging.rest(req, req.store.commentsOn("story", story(req, req.param("storyId")).id()), 10,
                    c -> v.legacyComment(c, false));
        });
        // story_id in the body to like, in the query to unlike
        v2.post("/user/{userId}/like_story", req -> likeStory(req, true));
        v2.delete("/user/{userId}/like_story", req -> likeStory(req, false));
        v2.post("/user/{userId}/comment_story", req -> {
            User me = req.self("userId");
            Story s = story(req, req.required("story_id"));
            return new Views(req).legacyComment(req.store.addComment(me, "story", s.id(), null, req.param("message")), false);
        });
    }

    /** The upload's parts: the file under "video", the other fields as text. */
    private static Object upload(Request req) {
        User me = req.self("userId");
        Map<String, byte[]> parts = multipart(req);
        byte[] file = parts.get("video");
        if (file == null || file.length == 0)
            throw Reply.fail(400, "missing video");
        if (!"episode".equals(text(parts, "object_type")))
            throw Reply.fail(400, "a video reacts to an episode");
        int episodeId = req.store.catalog.episode(Request.parseInt(text(parts, "object_id"), "object_id")).id;
        String id = "v" + (req.store.stories.videos.size() + 1);
        Video v = new Video(id, me.id, episodeId, file, Float.parseFloat(text(parts, "duration")),
                Request.parseInt(text(parts, "width"), "width"), Request.parseInt(text(parts, "height"), "height"), Instant.now());
        req.store.stories.videos.put(id, v);
        return video(req, v);
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] b = parts.get(name);
        if (b == null)
            throw Reply.fail(400, "missing " + name);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** A multipart/form-data body by part name. */
    private static Map<String, byte[]> multipart(Request req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0)
            throw Reply.fail(400, "not multipart");
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] body = req.body;
        int from = indexOf(body, delimiter, 0);
        while (from >= 0) {
            int start = from + delimiter.length + 2; // the delimiter's line end
            int next = indexOf(body, delimiter, start);
            if (next < 0)
                break;
            String part = new String(body, start, next - start, StandardCharsets.ISO_8859_1);
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(headersEnd, 0)));
            if (headersEnd >= 0 && name.find())
                parts.put(name.group(1), Arrays.copyOfRange(body, start + headersEnd + 4, next - 2)); // less the line end before the delimiter
            from = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j])
                j++;
            if (j == pattern.length)
                return i;
        }
        return -1;
    }

    private static Video video(Request req) {
        Video v = req.store.stories.videos.get(req.param("videoId"));
        if (v == null || (req.param("userId") != null && v.userId() != Request.parseInt(req.param("userId"), "userId")))
            throw Reply.notFound("video " + req.param("videoId"));
        return v;
    }

    /** RestUserVideo: who made it, the episode it reacts to, its size and where it is served; its thumbnail is the show's poster. */
    private static ObjectNode video(Request req, Video v) {
        Views views = new Views(req);
        ObjectNode o = Json.obj().put("type", "user-video").put("id", v.id()).put("url", req.baseUrl + "/videos/" + v.id())
                .put("duration", Math.round(v.duration())).put("width", v.width()).put("height", v.height()).put("nb_views", 0)
                .put("creation_date", Json.date(v.created()));
        Catalog.Episode episode = req.store.catalog.episode(v.episodeId());
        o.set("thumbnail", Json.obj().put("url", views.imageUrl(episode.show.poster)).put("width", 680).put("height", 1000)); // no frame is taken: the show's poster
        o.set("user", views.legacyUser(req.store.user(v.userId()), false));
        o.set("episode", views.legacyEpisode(episode, true));
        return o;
    }

    private static Story story(Request req, String id) {
        Story s = req.store.stories.stories(req.store).get(id);
        if (s == null)
            throw Reply.notFound("story " + id);
        return s;
    }

    private static Object likeStory(Request req, boolean on) {
        User me = req.self("userId");
        Set<Integer> likes = req.store.stories.likes(story(req, req.required("story_id")).id());
        if (on)
            likes.add(me.id);
        else
            likes.remove(me.id);
        return Reply.ok();
    }

    /** RestStory: the show it is about (its poster as the image, the show as its one object), its likes and first comments. */
    private static ObjectNode story(Request req, Story s) {
        User me = req.user();
        Views v = new Views(req);
        Show show = req.store.catalog.show(s.showId());
        List<Comment> comments = req.store.commentsOn("story", s.id());
        Set<Integer> likes = req.store.stories.likes(s.id());
        ObjectNode o = Json.obj().put("type", "story").put("id", s.id()).put("story_type", s.storyType()).put("title", s.title())
                .put("nb_likes", likes.size()).put("liked", me != null && likes.contains(me.id)).put("user_liked_story", me != null && likes.contains(me.id))
                .put("nb_comments", comments.size()).put("commented", me != null && comments.stream().anyMatch(c -> c.userId == me.id));
        o.set("image", Json.obj().put("url", v.imageUrl(show.poster)).put("width", 680).put("height", 1000));
        ObjectNode object = v.legacyShow(show, false);
        object.set("all_images", Json.obj().set("poster", Json.obj().put("3", v.imageUrl(show.poster))));
        o.set("objects", Json.arr().add(object));
        o.set("likes", Json.arr(new ArrayList<>(likes).stream()
                .map(u -> (JsonNode) Json.obj().set("user", v.legacyUser(req.store.user(u), false))).toList()));
        o.set("comments", Json.arr(Paging.slice(comments, 0, req.intParam("nb_comments", 0)).stream()
                .map(c -> v.legacyComment(c, false)).toList()));
        return o;
    }
}
