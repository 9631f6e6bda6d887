// Stand-in for the app's server (tests and local runs only): Facebook and Twitter accounts linked to users, and
// Twitter's OAuth 1.0a token endpoints that the app's twitter4j is pointed at.
package stubserver;

import java.nio.charset.StandardCharsets;

import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): a Facebook access token or a Twitter token, as the app sends it after
 * the provider's login, signs in the account it is linked to, or links it to the caller. The stand-in takes the token
 * itself as the identity (it cannot ask the provider); refusals are HTTP 200 with result "KO", as the app reads them.
 * Twitter's own endpoints (under /oauth, for twitter4j's oauth.requestTokenURL and oauth.accessTokenURL settings)
 * hand out a request token, then an access token for it; nothing is signed or checked there.
 */
final class SocialAuthRoutes {

    private SocialAuthRoutes() {
    }

    static void register(Router root) {
        Router v2 = root.under("/v2");
        root.open("POST", "/oauth/request_token", req -> {
            String token = "rt-" + req.store.twitterTokens.incrementAndGet();
            return Reply.bytes(("oauth_token=" + token + "&oauth_token_secret=rs-" + token + "&oauth_callback_confirmed=true")
                    .getBytes(StandardCharsets.UTF_8), "text/plain");
        });
        root.open("POST", "/oauth/access_token", req -> {
            int n = req.store.twitterTokens.incrementAndGet();
            return Reply.bytes(("oauth_token=at-" + n + "&oauth_token_secret=as-" + n + "&user_id=" + n + "&screen_name=bird" + n)
                    .getBytes(StandardCharsets.UTF_8), "text/plain");
        });
        v2.post("/user/{userId}/twitterconnect", req -> {
            User me = req.self("userId");
            String token = req.required("oauth_token");
            User owner = req.store.users.values().stream().filter(u -> token.equals(u.twitterToken)).findFirst().orElse(null);
            if (owner != null && owner != me) {
                if (!"1".equals(req.param("sign_in_mode")))
                    return Reply.ko("This Twitter account is already linked");
                return AccountRoutes.withJwt(req, new Views(req, owner).legacyUser(owner, true), owner);
            }
            me.twitterToken = token;
            return AccountRoutes.withJwt(req, new Views(req, me).legacyUser(me, true), me);
        });

        // sign_in_mode 1: the account that has this Facebook identity, else the caller with it linked;
        // sign_in_mode 0 (linking from the settings): the caller, unless another account has it
        v2.post("/user/{userId}/fbconnect", req -> {
            User me = req.self("userId");
            String token = req.required("access_token");
            User owner = byFacebook(req.store, token);
            if (owner != null && owner != me) {
                if (!"1".equals(req.param("sign_in_mode")))
                    return Reply.ko("This Facebook account is already linked");
                return AccountRoutes.withJwt(req, new Views(req, owner).legacyUser(owner, true), owner);
            }
            me.facebookToken = token;
            return AccountRoutes.withJwt(req, new Views(req, me).legacyUser(me, true), me);
        });
        // moves the Facebook identity to the caller
        v2.post("/user/{userId}/fbimport", req -> {
            User me = req.self("userId");
            String token = req.required("access_token");
            User owner = byFacebook(req.store, token);
            if (owner != null)
                owner.facebookToken = null;
            me.facebookToken = token;
            return new Views(req, me).legacyUser(me, true);
        });
        v2.delete("/user/{userId}/fbdisconnect", req -> {
            User me = req.self("userId");
            me.facebookToken = null;
            return new Views(req, me).legacyUser(me, true);
        });
    }

    private static User byFacebook(Store store, String token) {
        return store.users.values().stream().filter(u -> token.equals(u.facebookToken)).findFirst().orElse(null);
    }
}
