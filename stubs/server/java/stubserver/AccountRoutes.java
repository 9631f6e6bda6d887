// Stand-in for the app's server (tests and local runs only): REST accounts, devices and settings.
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): anonymous users, sign-in and sign-up, password and
 * mail, devices and push tokens, parameters, sessions and the other start-up uploads, plus the
 * account and upcoming settings and the profile fields.
 *
 * Sign-in and sign-up refusals follow the app: HTTP 200 with result "KO" and a message the view
 * models test ("password" for a wrong password; "alphanumerical", "mail", "username already" for
 * sign-up). A 401 there would also set off the app's JWT re-authentication.
 */
final class AccountRoutes {

    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]{3,30}");
    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private AccountRoutes() {
    }

    static void register(Router v2) {
        // ---- anonymous user, on first start and after log-out
        v2.open("POST", "/user", req -> {
            Store store = req.store;
            User u = store.createUser();
            u.lang = req.param("lang", "en");
            u.timezone = req.param("timezone", "UTC");
            u.countryCode = req.param("country_code");
            u.source = req.param("source");
            u.version = req.param("version");
            return withJwt(req, new Views(req, u).legacyUser(u, true), u);
        });

        // ---- sign in with username or e-mail
        v2.open("POST", "/signin", req -> {
            User u = req.store.byLogin(req.param("username"));
            if (u == null || u.anonymous())
                return Reply.ko("Unknown username or e-mail");
            if (!Tokens.hash(req.param("password", "")).equals(u.passwordHash))
                return Reply.ko("Wrong password");
            return withJwt(req, new Views(req, u).legacyUser(u, true), u);
        });

        // ---- sign up, turning the caller's anonymous user into an account
        v2.put("/user/{userId}", req -> {
            User u = req.self("userId");
            String username = req.param("username"), mail = req.param("mail"), password = req.param("password");
            if (username != null && !USERNAME.matcher(username).matches())
                return Reply.ko("Usernames must be alphanumerical (3 to 30 characters)");
            if (mail == null || !MAIL.matcher(mail).matches())
                return Reply.ko("Please enter a valid mail");
            User other = req.store.byLogin(mail);
            if (other != null && other != u)
                return Reply.ko("This mail is already used");
            other = req.store.byLogin(username);
            if (username != null && other != null && other != u)
                return Reply.ko("This username already exists");
            if (password == null || password.length() < 6)
                return Reply.ko("Passwords need at least 6 characters");
            u.username = username;
            u.email = mail;
            u.passwordHash = Tokens.hash(password);
            u.touch("user_edit_profile");
            return withJwt(req, new Views(req, u).legacyUser(u, true), u);
        });

        // ---- forgotten password
        v2.open("POST", "/forgot_password", req -> {
            User u = req.store.byLogin(req.param("mail"));
            return u == null || u.anonymous() ? Reply.ko("Unknown mail") : Reply.ok();
        });

        // ---- mail, password, username, nickname
        v2.put("/user/{userId}/mail", req -> {
            User u = req.self("userId");
            String mail = req.param("mail");
            if (mail == null || !MAIL.matcher(mail).matches())
                return Reply.ko("Please enter a valid mail");
            User other = req.store.byLogin(mail);
            if (other != null && other != u)
                return Reply.ko("This mail is already used");
            u.email = mail;
            return Reply.ok();
        });
        v2.put("/user/{userId}/password", req -> {
            User u = req.self("userId");
            if (u.passwordHash != null && !u.passwordHash.equals(Tokens.hash(req.param("old_password", ""))))
                return Reply.ko("Wrong old password");
            String pw = req.param("new_password", "");
            if (pw.length() < 6)
                return Reply.ko("Passwords need at least 6 characters");
            u.passwordHash = Tokens.hash(pw);
            return Reply.ok();
        });
        v2.put("/user/{userId}/username", req -> {
            User u = req.self("userId");
            String name = req.required("username");
            if (!USERNAME.matcher(name).matches())
                return Reply.ko("Usernames must be alphanumerical (3 to 30 characters)");
            User other = req.store.byLogin(name);
            if (other != null && other != u)
                return Reply.ko("This username already exists");
            u.username = name;
            return Reply.ok();
        });
        v2.put("/user/{userId}/nickname", req -> {
            req.self("userId").name = req.required("nickname");
            return Reply.ok();
        });

        // ---- devices (a device may be registered before any user exists)
        v2.open("POST", "/device", req -> {
            Store.Device d = req.store.createDevice();
            req.form().forEach((k, v) -> d.fields.put(k, v.get(0)));
            User u = req.user();
            d.userId = u == null ? null : u.id;
            return Json.obj().put("id", d.id).put("result", "OK");
        });
        v2.open("PUT", "/device/{deviceId}", req -> {
            Store.Device d = req.store.devices.get(req.param("deviceId"));
            if (d == null)
                throw Reply.notFound("device " + req.param("deviceId"));
            req.form().forEach((k, v) -> d.fields.put(k, v.get(0)));
            return Json.obj().put("id", d.id).put("result", "OK");
        });
        v2.open("GET", "/app_version", req -> Json.obj().put("latest", 1));

        // ---- push tokens
        v2.put("/user/{userId}/devicetoken", req -> {
            req.self("userId").deviceTokens.add(req.required("device_token"));
            return Reply.ok();
        });
        v2.delete("/user/{userId}/devicetoken", req -> {
            req.self("userId").deviceTokens.remove(req.param("device_token"));
            return Reply.ok();
        });

        // ---- parameters (the reply is the whole user, as the app reads it)
        v2.get("/user/{userId}/parameters", req -> {
            User u = req.self("userId");
            return new Views(req).legacyUser(u, false);
        });
        v2.post("/user/{userId}/parameters", req -> {
            User u = req.self("userId");
            req.form().forEach((k, v) -> u.params.put(k, v.get(0)));
            if (u.params.containsKey("lang")) {
                u.lang = u.params.get("lang");
                u.touch("lang_setting");
            }
            if (u.params.containsKey("timezone"))
                u.timezone = u.params.get("timezone");
            if (u.params.containsKey("profile_privacy"))
                u.privateProfile = "private".equals(u.params.get("profile_privacy"));
            return new Views(req).legacyUser(u, false);
        });
        for (String path : List.of("/user/{userId}/notification_offset", "/user/{userId}/show_notification",
                "/user/{userId}/diffusion_type"))
            v2.put(path, req -> {
                User u = req.self("userId");
                String show = req.param("show_id");
                req.form().forEach((k, v) -> u.params.put(show == null ? k : k + "_" + show, v.get(0)));
                return Reply.ok();
            });
        v2.put("/user/{userId}/show_diffusion", req -> {
            User u = req.self("userId");
            req.form().forEach((k, v) -> u.params.put("diffusion_" + k, v.get(0)));
            return new Views(req).legacyUser(u, false);
        });
        v2.get("/user/{userId}/networks", req -> {
            User u = req.self("userId");
            return Json.arr(req.store.catalog.shows.values().stream().map(s -> s.network).distinct()
                    .map(n -> (com.fasterxml.jackson.databind.JsonNode) Json.obj().put("name", n)
                            .put("excluded", u.excludedNetworks.contains(n)))
                    .toList());
        });
        v2.put("/user/{userId}/excluded_network", req -> {
            req.self("userId").excludedNetworks.add(req.required("network"));
            return Reply.ok();
        });
        v2.delete("/user/{userId}/excluded_network", req -> {
            req.self("userId").excludedNetworks.remove(req.param("network"));
            return Reply.ok();
        });

        // ---- sessions, attribution, events, installed apps, ad id, contacts
        v2.get("/user/{userId}/tracking/data", AttributionRoutes::trackingData);
        for (String path : List.of("/user/{userId}/session", "/user/{userId}/event", "/user/{userId}/tracking/install",
                "/user/{userId}/installed_apps", "/user/{userId}/ad_identifier", "/user/{userId}/sync_contacts",
                "/user/{userId}/welcomemessage"))
            v2.post(path, req -> {
                User u = req.self("userId");
                String area = path.substring(path.lastIndexOf('/') + 1);
                Map<String, List<String>> form = req.form();
                u.profile.put(area, form.isEmpty() ? String.valueOf(req.query) : String.valueOf(form));
                return Reply.ok();
            });
        v2.delete("/user/{userId}/sync_contacts", req -> {
            req.self("userId").profile.remove("sync_contacts");
            return Reply.ok();
        });

        // ---- profile and social data
        v2.get("/user/{userId}/profile", req -> profile(req));
        v2.get("/user/{userId}/social_data", req -> new Views(req).legacyUser(req.userParam("userId"), false));
        v2.get("/user/{userId}/stats", req -> new Views(req).legacyUser(req.userParam("userId"), false));
        v2.post("/user/{userId}/social_data", req -> {
            User u = req.self("userId");
            Map<String, List<String>> f = req.form();
            f.forEach((k, v) -> {
                String value = v.get(0);
                switch (k) {
                    case "bio" -> u.bio = value;
                    case "birthday" -> u.birthday = value;
                    case "gender" -> u.gender = value;
                    case "country_code" -> u.countryCode = value;
                    case "avatar" -> u.image = ProfileEditRoutes.avatar(req, u, value);
                    case "cover_url" -> u.cover = value.isEmpty() ? null : value; // an empty cover removes it
                    case "nickname" -> u.name = value;
                    case "mail" -> u.email = value;
                    default -> u.profile.put(k, value);
                }
            });
            u.touch("user_edit_profile");
            return Reply.ok();
        });
        v2.post("/user/{userId}/profile_picture", req -> {
            User u = req.self("userId");
            u.image = req.param("content", u.image);
            u.touch("user_edit_profile");
            return new Views(req).legacyUser(u, false);
        });
    }

    /** GET /user/{id}/profile: the user, with their shows when include_shows=1. */
    private static Object profile(Request req) {
        User u = req.userParam("userId");
        Views v = new Views(req);
        ObjectNode o = v.legacyUser(u, false);
        if (req.flag("include_shows"))
            o.set("shows", Json.arr(u.shows.keySet().stream()
                    .map(id -> (com.fasterxml.jackson.databind.JsonNode) v.legacyShow(req.store.catalog.show(id), false))
                    .toList()));
        return o;
    }

    /** Adds a fresh refresh token and JWT to a user reply (saved by the app's PrefsHelper.saveUser). */
    static ObjectNode withJwt(Request req, ObjectNode user, User u) {
        return user.put("jwt_refresh_token", req.store.issueRefreshToken(u))
                .put("jwt_token", req.store.tokens.accessJwt(u.id));
    }
}
