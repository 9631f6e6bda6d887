package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.TreeMap;

/** The main screen publishes the four launcher shortcuts; each opens its link through the deep-link router. */
public class LauncherShortcutsTest extends AppHost {

    @Test
    public void eachShortcutOpensItsPageOfTheMainScreen() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "shortcuts1");
        Activity main = launch();
        Map<String, String> opened = new TreeMap<>();
        for (ShortcutInfo shortcut : main.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            // as the launcher starts a shortcut: its intent, to the component it names
            Class<? extends Activity> target = Class.forName(shortcut.getIntent().getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = follow(Robolectric.buildActivity(target, shortcut.getIntent()).setup().get());
            opened.put(shortcut.getId(), screen.getClass().getSimpleName() + " page " + app.getLastFragment());
        }
        assertEquals(Map.of("agenda", "KMainActivity_ page 0", "towatch", "KMainActivity_ page 0",
                "discover", "KMainActivity_ page 2", "profile", "KMainActivity_ page 3"), opened);
    }
}
