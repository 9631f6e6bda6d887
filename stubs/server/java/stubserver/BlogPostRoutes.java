// Stand-in for the app's server (tests and local runs only): the blog post announced to a user, and its page.
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import stubserver.Store.User;

/**
 * The user's last blog post (RestUser.last_blog_post, a RestBlogPost) is the newest published seeded article
 * (stubserver/content.json) that they have neither read nor dismissed (ContentRoutes records both); its url is its
 * page here (/web/article/{id}), which the app's web view opens.
 */
final class BlogPostRoutes {

    private BlogPostRoutes() {
    }

    static void register(Router root) {
        root.open("GET", "/web/article/{articleId}", BlogPostRoutes::page);
    }

    /** RestBlogPost: id, title, url, published; null when every published article is read or dismissed. */
    static ObjectNode lastBlogPost(Store store, String base, User u) {
        Set<String> read = store.content.read.getOrDefault(u.id, Set.of());
        Set<String> dismissed = store.content.dismissed.getOrDefault(u.id, Set.of());
        return store.content.articles.values().stream()
                .filter(a -> a.path("published").asBoolean() && !read.contains(a.path("id").asText()) && !dismissed.contains(a.path("id").asText()))
                .reduce((older, newer) -> newer) // the seed lists the articles oldest first
                .map(a -> Json.obj().put("id", a.path("id").asText()).put("title", a.path("title").asText())
                        .put("url", base + "/web/article/" + a.path("id").asText()).put("published", true))
                .orElse(null);
    }

    private static Reply page(Request req) {
        ObjectNode a = req.store.content.articles.get(req.param("articleId"));
        if (a == null)
            throw Reply.notFound("article " + req.param("articleId"));
        String title = ContentRoutes.escape(a.path("title").asText());
        String html = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>\n<p>"
                + ContentRoutes.escape(a.path("content").asText()) + "</p></body></html>\n";
        return Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
