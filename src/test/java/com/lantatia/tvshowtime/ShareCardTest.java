package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.helper.FlutterHelper;

import org.junit.Test;

import java.io.File;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * A list's share button (the Flutter list page's listShare call): the list's card from the shares service goes to
 * the picked app as a file of the app's FileProvider; a list the server doesn't know gets no card and is shared as text.
 */
public class ShareCardTest extends AppHost {

    @Test
    public void aListsCardIsSharedAsAFileAndAnUnknownListAsText() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "lister10");
        InviteFriendsTest.shareTarget();
        String listId = createList(app, "Weekend picks");
        Activity list = openLink("tvst://user/" + app.getUserId() + "/list/" + listId);

        Intent shared = share(app, list, listId);
        assertEquals("image/*", shared.getType());
        Uri card = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lantatia.tvshowtime.fileprovider", card.getAuthority());
        assertTrue(card.getPath(), card.getPath().startsWith("/files/shares/")); // the provider's files-path
        assertNotNull(BitmapFactory.decodeFile(new File(app.getFilesDir(), card.getPath().substring("/files/".length())).getPath()));
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(app.getString(R.string.ShareMyListText, "Weekend picks") + " https://showtracker.example/r/"));

        Intent asText = share(app, list, "999");
        assertEquals("text/plain", asText.getType());
        assertEquals(null, asText.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** What the list page's Dart side asks for on its share button; returns what the picked app is handed. */
    private static Intent share(TVShowTimeApplication app, Activity list, String listId) throws Exception {
        new MethodChannel(FlutterEngineCache.getInstance().get(((KFlutterActivity_) list).engineId).getDartExecutor(), FlutterHelper.SERVICE_CHANNEL)
                .invokeMethod("listShare", Map.of("listId", listId, "listName", "Weekend picks", "route", "/lists/detail", "userId", app.getUserId()));
        return InviteFriendsTest.pick(list);
    }

    /** A list the user made (as the lists page's Dart side makes it on the lists service); its id. */
    private static String createList(TVShowTimeApplication app, String name) throws Exception {
        return CustomListsTest.service(CustomListsTest.ACCESS_TOKEN, app.getAccessToken(), "POST", "", "{\"name\":\"" + name + "\"}")
                .getAsJsonObject().get("id").getAsString();
    }
}
