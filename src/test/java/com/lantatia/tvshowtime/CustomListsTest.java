package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.activity.ShowsListActivity_;
import com.lantatia.tvshowtime.adapter.KListsPagerAdapter;
import com.lantatia.tvshowtime.adapter.KUserProfileAdapter;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.helper.FlutterHelper;
import com.lantatia.tvshowtime.helper.FlutterHelper_;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.KUserProfileListsView;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/**
 * The custom lists' Flutter pages open on their engine with their arguments, from the links and the profile; the
 * lists pages' broadcasts (made, deleted, reordered) reach every engine and the profile, which listens, then shows what the lists service holds;
 * another user's profile counts their public lists and opens their lists page.
 */
public class CustomListsTest extends MovieScreens {

    /** What each engine's Dart side was told: routes pushed and broadcasts, as "method arguments". */
    static final Map<DartExecutor, List<String>> heard = new ConcurrentHashMap<>();
    private static int clock = (int) (System.currentTimeMillis() / 1000);

    @Test
    public void theListsPagesOpenWithTheirArgumentsAndTheirBroadcastsRefreshTheProfile() throws Exception {
        playDart();
        TVShowTimeApplication app = startApp();
        signIn(app, "lister1");
        int me = app.getUserId();
        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://profile"))).setup();
        ActivityController<KMainActivity_> profile = Robolectric.buildActivity(KMainActivity_.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(app).clearNextStartedActivities();
        View page = profile.get().getWindow().getDecorView();
        waitFor(() -> find(page, R.id.btEmptyLists) != null || scrolledDown(page));
        find(page, R.id.btEmptyLists).performClick();
        assertEquals(List.of("pushRoute /lists/create?darkMode=auto&userId=" + me), heard.get(dart(startedScreen(KFlutterActivity_.class))));

        Activity lists = openLink("tvst://profile/customlists");
        DartExecutor dart = dart(lists);
        assertEquals(List.of("pushRoute /lists?darkMode=auto&userId=" + me), heard.get(dart));
        profile.pause().stop();
        String id = dartCall(dart, "POST", "", "{\"name\":\"Rainy days\"}").getAsJsonObject().get("id").getAsString();
        Map<String, Object> created = Map.of("listId", id, "timestamp", tick());
        broadcast(dart, "listCreated", created);
        assertTrue(heard.get(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor()).contains("listCreated " + created));
        assertFalse(heard.containsKey(FlutterEngineCache.getInstance().get(FlutterHelper_.getInstance_(app).getNextEngineId()).getDartExecutor()));
        back(lists, profile);
        waitFor(() -> texts(page).contains("Rainy days"));

        Activity detail = openLink("tvst://user/" + me + "/list/" + id);
        assertEquals(List.of("pushRoute /lists/detail?darkMode=auto&userId=" + me + "&listId=" + id), heard.get(dart(detail)));
        profile.pause().stop();
        dartCall(dart(detail), "DELETE", "/" + id, null);
        broadcast(dart(detail), "listDeleted", Map.of("listId", id, "timestamp", tick()));
        back(detail, profile);
        waitFor(() -> !texts(page).contains("Rainy days") && find(page, R.id.btEmptyLists) != null);

        Activity reorder = openLink("tvst://profile/customlists"); // two lists made, then put in the other order
        profile.pause().stop();
        String autumn = dartCall(dart(reorder), "POST", "", "{\"name\":\"Autumn\"}").getAsJsonObject().get("id").getAsString();
        String winter = dartCall(dart(reorder), "POST", "", "{\"name\":\"Winter\"}").getAsJsonObject().get("id").getAsString();
        broadcast(dart(reorder), "listCreated", Map.of("listId", winter, "timestamp", tick()));
        back(reorder, profile);
        waitFor(() -> listNames(page).equals(List.of("Autumn", "Winter")));
        reorder = openLink("tvst://profile/customlists");
        profile.pause().stop();
        dartCall(dart(reorder), "PUT", "/ordering", "{\"lists\":[{\"id\":\"" + winter + "\",\"ordering\":1},{\"id\":\"" + autumn + "\",\"ordering\":2}]}");
        broadcast(dart(reorder), "listsReordered", Map.of("timestamp", tick()));
        back(reorder, profile);
        waitFor(() -> listNames(page).equals(List.of("Winter", "Autumn")));

        String[] curator = ProfileHost.account("curator1"); // another user's profile counts their public lists only
        service(ACCESS_TOKEN, curator[0], "POST", "", "{\"name\":\"Noir\",\"is_public\":true}");
        service(ACCESS_TOKEN, curator[0], "POST", "", "{\"name\":\"Drafts\"}");
        View theirs = openLink("tvst://profile/" + curator[1]).getWindow().getDecorView();
        waitFor(() -> rowWith(theirs, app.getString(R.string.CustomLists)) != null || scrolledDown(theirs));
        assertTrue(texts(rowWith(theirs, app.getString(R.string.CustomLists))).contains("1"));
        rowWith(theirs, app.getString(R.string.CustomLists)).performClick();
        assertEquals(List.of("pushRoute /lists?darkMode=auto&userId=" + curator[1]), heard.get(dart(startedScreen(KFlutterActivity_.class))));

        RestUser lister = new RestUser(me), changed = new RestUser(me); // the show lists screen, told of two lists while behind another
        lister.setLists(new ArrayList<>(List.of(new RestList())));
        changed.setLists(new ArrayList<>(List.of(new RestList(), new RestList())));
        ActivityController<ShowsListActivity_> shows = Robolectric.buildActivity(ShowsListActivity_.class,
                ShowsListActivity_.intent(app).userParcel(Parcels.wrap(lister)).get()).setup().pause();
        OttoBus_.getInstance_(app).post(new ShowListsEvent(changed));
        nextFrame();
        shows.resume();
        nextFrame();
        ListView rows = shows.get().findViewById(R.id.myLists); // lists both once back
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    /** The profile is longer than the screen: scrolls its list down a step; false, so a wait goes on until what it looks for is in view. */
    static boolean scrolledDown(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof KUserProfileAdapter)
            ((RecyclerView) view).scrollBy(0, 100);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrolledDown(((ViewGroup) view).getChildAt(i));
        return false;
    }

    /** The names of the lists on the profile's lists row, in the order of its pages. */
    private static List<String> listNames(View page) {
        texts(page); // lays the profile out
        KUserProfileListsView row = PeopleHost.find(page, KUserProfileListsView.class);
        ViewPager2 pager = row == null ? null : PeopleHost.find(row, ViewPager2.class);
        List<String> names = new ArrayList<>();
        if (pager != null && pager.getAdapter() instanceof KListsPagerAdapter && ((KListsPagerAdapter) pager.getAdapter()).getLists() != null)
            for (RestEntitiesCustomList list : ((KListsPagerAdapter) pager.getAdapter()).getLists()) names.add(list.getName());
        return names;
    }

    /** Plays the Dart side of every engine the app starts: it notes the routes pushed to it and the broadcasts it hears. */
    static void playDart() {
        DartExecutor.registerDartFunction("main", dart -> {
            for (String channel : new String[] {"flutter/navigation", FlutterHelper.BROADCAST_CHANNEL})
                new MethodChannel(dart, channel).setMethodCallHandler((call, result) -> {
                    heard.computeIfAbsent(dart, d -> new ArrayList<>()).add(call.method + " " + call.arguments);
                    result.success(null);
                });
        });
    }

    static DartExecutor dart(Activity flutterScreen) {
        return FlutterEngineCache.getInstance().get(((KFlutterActivity_) flutterScreen).engineId).getDartExecutor();
    }

    /** A lists-service call as the Dart side makes it, with the JWT it asks the app for; the reply's data. */
    static JsonElement dartCall(DartExecutor dart, String method, String path, String json) throws Exception {
        String[] jwt = {null};
        new MethodChannel(dart, FlutterHelper.SERVICE_CHANNEL).invokeMethod("getJwtToken", null, new MethodChannel.Result() {
            @Override public void success(Object result) { jwt[0] = (String) result; }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { }
        });
        return service("Authorization", "Bearer " + jwt[0], method, path, json);
    }

    static final String ACCESS_TOKEN = "TVST_ACCESS_TOKEN";

    /** A lists-service call with the given credentials header; the reply's data. */
    static JsonElement service(String header, String credentials, String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/services/lists2" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty(header, credentials);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
    }

    /** A broadcast the Dart side sends after a change; the timestamp (its clock, in seconds) is the change's. */
    static void broadcast(DartExecutor dart, String method, Map<String, Object> arguments) {
        new MethodChannel(dart, FlutterHelper.BROADCAST_CHANNEL).invokeMethod(method, arguments);
        nextFrame();
    }

    /** The Dart side's clock: a later second for each change. */
    static int tick() {
        return ++clock;
    }

    /** Back on the Flutter page (its Dart side has no route to pop) closes it, and the screen beneath comes back. */
    private static void back(Activity flutterScreen, ActivityController<?> beneath) {
        flutterScreen.onBackPressed();
        assertTrue(flutterScreen.isFinishing());
        beneath.restart().resume();
    }
}
