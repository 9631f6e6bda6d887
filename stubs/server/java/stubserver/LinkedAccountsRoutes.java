// Stand-in for the app's server (tests and local runs only): the linked-account settings' Twitter check and unlink.
package stubserver;

import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): the social-account settings check a linked Twitter account's credentials and
 * unlink it; the Twitter identity is the one SocialAuthRoutes' twitterconnect put on the user.
 */
final class LinkedAccountsRoutes {

    private LinkedAccountsRoutes() {
    }

    static void register(Router root) {
        Router v2 = root.under("/v2");
        v2.get("/user/{userId}/twitter/verify_credentials", req -> {
            User me = req.self("userId");
            return me.twitterToken != null ? Reply.ok() : Reply.ko("No Twitter account linked");
        });
        v2.delete("/user/{userId}/twitterdisconnect", req -> {
            User me = req.self("userId");
            me.twitterToken = null;
            return new Views(req, me).legacyUser(me, true);
        });
    }
}
