package com.lantatia.tvshowtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the movie tests share: the catalogue's movies, and reading a screen's rows and texts. */
abstract class MovieScreens extends AppHost {
    static final String LANTERN = "5b0e7c1a-0001-4e6f-9a11-7d3c2f000001"; // released 2018, drama
    static final String COMETS = "5b0e7c1a-0002-4e6f-9a11-7d3c2f000002"; // released 2021, animation
    static final String HEIST = "5b0e7c1a-0005-4e6f-9a11-7d3c2f000005"; // released 2031, comedy

    /** Opens a link through the router and starts the one activity of the given class that it starts. */
    static <T extends Activity> T openLinkTo(String link, Class<T> screen) {
        TVShowTimeApplication app = (TVShowTimeApplication) org.robolectric.RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null)
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
                return Robolectric.buildActivity(screen, next).setup().get();
        throw new AssertionError("the link starts no " + screen.getSimpleName());
    }

    /** The texts of the visible views under the given one, laying out each list so that its rows exist. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 20000);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The first visible view of the given id under the given one (or null). */
    static <V extends View> V find(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return (V) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        return null;
    }

    /** The innermost row of a list under the given view that shows the given text (after texts() laid the lists out). */
    static View rowWith(View root, String text) {
        if (!(root instanceof ViewGroup) || root.getVisibility() != View.VISIBLE) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i), row = rowWith(child, text);
            if (row != null) return row;
            if (root instanceof RecyclerView && texts(child).contains(text)) return child;
        }
        return null;
    }

    /** The filters sheet on screen, or null. */
    static View filters(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        return null;
    }
}
