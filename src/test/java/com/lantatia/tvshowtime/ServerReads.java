package com.lantatia.tvshowtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Tests of the background work: read back, as the signed-in user, what the app left on the server stand-in. */
abstract class ServerReads extends AppHost {

    /** A content provider that only answers queries (the tests' device contacts and media store). */
    abstract static class QueryOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }


    interface Check {
        boolean holds() throws Exception;
    }

    /** Waits for a condition that reads the server (a failed read counts as not yet). */
    static void waitOn(Check check) throws InterruptedException {
        waitFor(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** GET on the REST root (…/v2) with the user's legacy access token; the JSON reply. */
    static JsonObject read(TVShowTimeApplication app, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.restRoot() + path).openConnection();
        c.setRequestProperty("TVST_ACCESS_TOKEN", app.getAccessToken());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** A user upload as the server keeps it (e.g. "installed_apps"), or "" when there is none. */
    static String upload(TVShowTimeApplication app, String area) throws Exception {
        JsonObject o = read(app, "/user/" + app.getUserId() + "/" + area);
        return o.get(area).isJsonNull() ? "" : o.get(area).getAsString();
    }
}
