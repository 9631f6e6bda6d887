// Stand-in for the app's server (tests and local runs only): stories with their likes and comments, and users' video reactions.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Catalog.Show;
import stubserver.Store.Comment;
import stubserver.Store.User;

/**
 * Issue 30's job M5 (legacy screens). Stories (RestStory): one seeded story about a show, liked and commented by a
 * seeded user when first asked for; likes (like_story) and comments (comment_story, objectType "story") change it.
 */
final class StoryRoutes {

    private StoryRoutes() {
    }

    /** The stories and their likers; the seed is made on first use (it adds its own user). */
    static final class State {
        final Map<String, Story> stories = new LinkedHashMap<>();
        final Map<String, Set<Integer>> likes = new HashMap<>();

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

    static void register(Router v2) {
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
                .map(c -> (JsonNode) v.legacyComment(c, false)).toList()));
        return o;
    }
}
