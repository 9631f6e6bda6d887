// Stand-in for the app's server (tests and local runs only): a show's cast, the user's favourite character and photo.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HexFormat;

import stubserver.Catalog.Show;
import stubserver.Store.User;

/**
 * The legacy show's cast (RestActor: the character as role, the actor as name) that the profile's character
 * chooser lists, and the favourite character that POST /user/{id}/social_data keeps as favorite_character_id
 * (AccountRoutes), rendered on the legacy user with its show; the photo posted there as the hex of its PNG is kept on
 * Store and served as the user's image.
 */
final class ProfileEditRoutes {

    private ProfileEditRoutes() {
    }

    static void register(Router root) {
        root.open("GET", "/static/avatars/{file}", req -> {
            byte[] png = req.store.avatars.get(req.param("file"));
            if (png == null)
                throw Reply.notFound("avatar " + req.param("file"));
            return Reply.bytes(png, "image/png");
        });
    }

    /** Keeps a posted photo (hex of a PNG; empty removes it) and answers its path, as the user's image. */
    static String avatar(Request req, User u, String hex) {
        if (hex.isEmpty())
            return null;
        String file = u.id + "-" + (req.store.avatars.size() + 1) + ".png";
        req.store.avatars.put(file, HexFormat.of().parseHex(hex));
        return "avatars/" + file;
    }

    static ArrayNode cast(Views v, Show s, ObjectNode show) {
        ArrayNode out = Json.arr();
        for (JsonNode c : s.characters)
            out.add(actor(v, c, show));
        return out;
    }

    /** The user's favourite character with its show, or null when none is set. */
    static ObjectNode favoriteCharacter(Views v, Store store, User u) {
        String id = u.profile.get("favorite_character_id");
        for (Show s : store.catalog.shows.values())
            for (JsonNode c : s.characters)
                if (c.path("id").asText().equals(id)) {
                    ObjectNode show = v.legacyShow(s, false);
                    show.remove("cast");
                    return actor(v, c, show);
                }
        return null;
    }

    /** A character as the app's RestActor, with its show (the app's show model takes each actor's show). */
    private static ObjectNode actor(Views v, JsonNode c, ObjectNode show) {
        String image = v.imageUrl("actors/" + c.path("id").asInt() + ".jpg");
        ObjectNode o = Json.obj().put("id", c.path("id").asInt()).put("role", c.path("name").asText())
                .put("name", c.path("actor_name").asText());
        o.set("images", Json.obj().set("poster", Json.obj().put("original", image).put("medium", image).put("small", image).put("big", image)));
        o.set("show", show);
        return o;
    }
}
