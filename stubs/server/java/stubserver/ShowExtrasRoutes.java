// Stand-in for the app's server (tests and local runs only): a show's images and the user's custom poster or fanart.
package stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import stubserver.Catalog.Show;
import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): the posters and fanarts a show offers (its catalogue image and two
 * more, each with an id that the image's file name carries, "…/ID-n.jpg", as the app reads ids), and the one
 * a user picks as the show's custom image (kept in the user's profile as "custom_TYPE_SHOWID") until reset.
 */
final class ShowExtrasRoutes {

    static final List<String> IMAGE_TYPES = List.of("poster", "fanart");

    private ShowExtrasRoutes() {
    }

    static void register(Router v2) {
        v2.get("/show/{showId}/images", req -> {
            Show s = ShowRoutes.show(req, "showId");
            String type = imageType(req.required("type"));
            Views v = new Views(req);
            ObjectNode images = Json.obj();
            ArrayNode list = Json.arr(); // index_by_id=0: the same images as a list (RestImagesList)
            for (String id : imageIds(s))
                list.add(images.putObject(id).put("0", v.imageUrl(path(s, type, id))).put("4", v.imageUrl(path(s, type, id))));
            ObjectNode o = Json.obj();
            o.set(type + "s", "0".equals(req.param("index_by_id")) ? list : images);
            return o;
        });
        v2.post("/user/{userId}/show/{showId}/custom_image", req -> {
            User me = req.self("userId");
            Show s = ShowRoutes.show(req, "showId");
            String type = imageType(req.required("image_type")), id = req.required("image_id");
            if (!imageIds(s).contains(id))
                throw Reply.notFound(type + " " + id + " of show " + s.id);
            me.profile.put(key(s, type), id);
            me.touch("series_image");
            return Reply.ok();
        });
        v2.delete("/user/{userId}/show/{showId}/custom_image", req -> {
            User me = req.self("userId");
            me.profile.remove(key(ShowRoutes.show(req, "showId"), imageType(req.required("image_type"))));
            me.touch("series_image");
            return Reply.ok();
        });
    }

    /** The image of that type the viewer picked for the show (with its id), or null when they picked none. */
    static ObjectNode customImage(Views v, Show s, String type) {
        String id = v.viewer == null ? null : v.viewer.profile.get(key(s, type));
        return id == null ? null : v.image(path(s, type, id)).put("id", id);
    }

    private static List<String> imageIds(Show s) {
        List<String> ids = new ArrayList<>();
        for (int n = 1; n <= 3; n++)
            ids.add(String.valueOf(s.id * 10 + n));
        return ids;
    }

    private static String path(Show s, String type, String id) {
        return id.equals(imageIds(s).get(0)) ? (type.equals("poster") ? s.poster : s.fanart) : type + "s/" + id + "-" + s.id + ".jpg";
    }

    private static String imageType(String type) {
        if (!IMAGE_TYPES.contains(type))
            throw Reply.fail(400, "unknown image type " + type);
        return type;
    }

    private static String key(Show s, String type) {
        return "custom_" + type + "_" + s.id;
    }
}
