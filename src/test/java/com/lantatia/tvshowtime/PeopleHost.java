package com.lantatia.tvshowtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;

/** Comment and people tests: taps as a user makes them, on views and on the menus of a screen's bottom sheet. */
abstract class PeopleHost extends ProfileHost {

    /** Taps a view once the half-second in which the app's buttons ignore another tap has passed. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Taps the item of the menu that the screen's bottom sheet shows. */
    static void pickFromSheet(Activity screen, int itemId) {
        ListView list = find(screen.findViewById(R.id.bottomSheetLayout), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItemId(i) == itemId) {
                list.performItemClick(null, i, itemId);
                return;
            }
        throw new AssertionError("no such item in the sheet");
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
