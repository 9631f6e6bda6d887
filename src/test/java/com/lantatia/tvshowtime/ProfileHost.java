package com.lantatia.tvshowtime;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Profile tests: what other accounts, or the user before opening a screen, leave on the server stand-in. */
abstract class ProfileHost extends AppHost {

    /** A form call on the REST root (…/v2) with an access token (null: none); the JSON reply. */
    static JsonElement call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.restRoot() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("TVST_ACCESS_TOKEN", token);
        if (!method.equals("GET")) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
            return JsonParser.parseReader(in);
        }
    }

    /** The view that a tap on the given one (an icon) reaches: the first from it up that takes clicks. */
    static View tapTarget(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** Another account on the server, named `name`: {access token, id}. */
    static String[] account(String name) throws Exception {
        JsonObject u = call("POST", "/user", null, "").getAsJsonObject();
        String token = u.get("tvst_access_token").getAsString(), id = u.get("id").getAsString();
        call("PUT", "/user/" + id, token, "username=" + name + "&mail=" + name + "@example.org&password=secret1");
        return new String[] {token, id};
    }
}
