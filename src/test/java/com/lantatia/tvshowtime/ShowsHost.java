package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.adapter.KShowsAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the shows tests share: a show page, the shows tabs' lists, the entity menu, the rows of a list. */
abstract class ShowsHost extends AppHost {

    /** Opens a show's page through its link and waits until the show is loaded. */
    static KShowActivity openShow(int showId) throws InterruptedException {
        KShowActivity page = (KShowActivity) openLink("tvst://show/" + showId);
        waitFor(() -> page.newShow != null && page.newShow.is_loaded());
        return page;
    }

    /** The list of the main screen's shows tab of the given type. */
    static RecyclerView showsTab(Activity main, KShowsAdapter.TYPE type) {
        List<RecyclerView> lists = new ArrayList<>();
        find(main.getWindow().getDecorView(), RecyclerView.class, lists);
        for (RecyclerView list : lists)
            if (list.getAdapter() instanceof KShowsAdapter && ((KShowsAdapter) list.getAdapter()).getType() == type) return list;
        throw new AssertionError("no " + type + " list");
    }

    /** Taps the show page's "more" button, then the entity menu's row with the given label. */
    static void chooseFromMenu(KShowActivity page, int label) {
        assertTrue(shadowOf(page).clickMenuItem(R.id.menuMore));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the popup is laid out and attached as on a screen (a debounced tap re-arms taps through its attached row), and the last tap's half-second debounce is over
        RecyclerView items = page.getEntityPopup().getPopup().getContentView().findViewById(R.id.menuItems);
        List<String> rows = rows(items);
        String wanted = page.getString(label);
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).contains(wanted)) {
                items.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        fail("no " + wanted + " in " + rows);
    }

    static <T extends View> void find(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, out);
    }

    /** The texts of each row of the list ("a | b | "), once laid out on a tall screen. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            find(list.getChildAt(i), TextView.class, texts);
            StringBuilder row = new StringBuilder();
            for (TextView t : texts) if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) row.append(t.getText()).append(" | ");
            out.add(row.toString());
        }
        return out;
    }

    static boolean anyRowHas(RecyclerView list, String... parts) {
        for (String row : rows(list)) {
            boolean all = true;
            for (String p : parts) all &= row.contains(p);
            if (all) return true;
        }
        return false;
    }
}
