// Stand-in for the app's server (tests and local runs only): the link shortener and its redirects.
package stubserver;

/**
 * Short links ("<host>/r/create?url=" makes one, as the app's shortenUrl asks) and the
 * redirect that a short or click link answers, which the deep-link router reads (Location header,
 * redirects not followed). The click and short hosts reach this server through a proxy.
 */
final class LinkRoutes {

    private LinkRoutes() {
    }

    static void register(Router root) {
        root.open("POST", "/r/create", req -> {
            String code = Integer.toString(req.store.shortLinks.size() + 1, 36);
            req.store.shortLinks.put(code, req.required("url"));
            return Json.obj().put("short_url", "https://showtracker.example/r/" + code);
        });
        root.open("GET", "/r/{code}", req -> {
            String target = req.store.shortLinks.get(req.param("code"));
            if (target == null)
                throw Reply.notFound("short link " + req.param("code"));
            return Reply.json(302, Json.obj()).header("Location", target);
        });
    }
}
