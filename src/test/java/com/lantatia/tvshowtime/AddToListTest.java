package com.lantatia.tvshowtime;

import static com.lantatia.tvshowtime.CustomListsTest.broadcast;
import static com.lantatia.tvshowtime.CustomListsTest.dart;
import static com.lantatia.tvshowtime.CustomListsTest.dartCall;
import static com.lantatia.tvshowtime.CustomListsTest.heard;
import static com.lantatia.tvshowtime.CustomListsTest.tick;
import static org.junit.Assert.assertEquals;

import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.rest.PostShowFollow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Adding a show to a list: a show page's entity menu opens the Flutter lists page for the show; what that page then does on the lists
 * service (a new list with the show, the show added to an older list and taken off it) it tells the app by its
 * broadcasts, and the app's own reads of those lists (cached until a list changes) follow the service.
 */
public class AddToListTest extends ShowsHost {

    @Test
    public void theMenuOpensTheListsPageForTheShowAndTheAppReadsWhatItChanged() throws Exception {
        CustomListsTest.playDart();
        TVShowTimeApplication app = startApp();
        signIn(app, "adder1");
        app.getRestClient().followShow(app.getUserId(), new PostShowFollow(101));
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        DartExecutor shared = FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor();
        String older = dartCall(shared, "POST", "", "{\"name\":\"Comfort\"}").getAsJsonObject().get("id").getAsString();
        broadcast(shared, "listCreated", Map.of("listId", older, "timestamp", tick()));
        assertEquals(List.of(), shows(app, services, older));

        KShowActivity page = openShow(101);
        chooseFromMenu(page, R.string.AddToList);
        DartExecutor dart = dart(startedScreen(KFlutterActivity_.class));
        String uuid = page.newShow.getUuid();
        assertEquals(List.of("pushRoute /lists?darkMode=auto&userId=" + app.getUserId() + "&entityId=" + uuid + "&entityType=series"),
                heard.get(dart));

        String show = "{\"objects\":[{\"type\":\"series\",\"id\":101}]}";
        dartCall(dart, "POST", "/" + older + "/objects", show);
        broadcast(dart, "listUpdated", Map.of("listId", older, "timestamp", tick()));
        assertEquals(List.of(101), shows(app, services, older));

        dartCall(dart, "DELETE", "/" + older + "/objects", show);
        broadcast(dart, "listUpdated", Map.of("listId", older, "timestamp", tick()));
        assertEquals(List.of(), shows(app, services, older));

        String fresh = dartCall(dart, "POST", "", "{\"name\":\"Rainy days\"}").getAsJsonObject().get("id").getAsString();
        dartCall(dart, "POST", "/" + fresh + "/objects", show);
        broadcast(dart, "listCreated", Map.of("listId", fresh, "uuid", uuid, "timestamp", tick()));
        assertEquals(List.of(101), shows(app, services, fresh));
    }

    /** The shows on one of the user's lists, as the app reads the list. */
    private static List<Integer> shows(TVShowTimeApplication app, KMicroServicesUtils_ services, String listId) {
        return services.getSingleCustomList(app.getUserId(), listId, false, false).getObjects().stream()
                .map(o -> ((RestNewTvShow) o).getId()).toList();
    }
}
