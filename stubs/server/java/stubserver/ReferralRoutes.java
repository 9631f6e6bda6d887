// Stand-in for the app's server (tests and local runs only): the referral programme's referees.
package stubserver;

import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): the users who came through the caller's invite (their install's attribution
 * named the caller, AttributionRoutes) and signed up, oldest first.
 */
final class ReferralRoutes {

    private ReferralRoutes() {
    }

    static void register(Router v2) {
        v2.get("/user/{userId}/referees", req -> {
            User me = req.self("userId");
            Views v = new Views(req);
            return Json.arr(req.store.users.values().stream().filter(u -> Integer.valueOf(me.id).equals(u.referrerId) && !u.anonymous())
                    .map(u -> v.legacyUser(u, false)).toList());
        });
    }
}
