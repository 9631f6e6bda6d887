package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lantatia.tvshowtime.activity.KBaseFlutterActivity;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.rest.PostUser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the first screen on a 360x740dp phone, by touch: the sign-in form, the main screen's tabs, a show
 * of the shows list with its menu, its next episode, the profile editor. On each screen every control the code shows
 * has a size, lies on the screen (or in a list, page or sheet that brings it in) and takes a touch at its centre.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppHost {
    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachControlOnTheWayInIsShownAndTakesATouch() throws Exception {
        TVShowTimeApplication app = startApp();
        app.getRestClient().createUser(app.getUserId(), new PostUser("walker", "walker@example.org", "secret1"));
        Activity welcome = launch();
        WelcomeSignInTest.call("flutter_engine", "screenService", "openSignIn", null);
        Activity connect = follow(welcome);
        check("sign-in", connect.getWindow().getDecorView());
        ((EditText) connect.findViewById(R.id.login)).setText("walker");
        ((EditText) connect.findViewById(R.id.password)).setText("secret1");
        tap(connect.findViewById(R.id.sign_in_button));
        waitFor(app::isLogged);
        Activity gate = startedScreen(KFlutterActivity_.class); // the age gate, whose Dart side reports it done
        WelcomeSignInTest.call(((KBaseFlutterActivity) gate).engineId, "service", "ageGatingCompleted", null);
        check("onboarding", follow(gate).getWindow().getDecorView());

        app.getRestClient().markEpisodeWatched(104101, 0); // a show in progress, for the shows list
        Activity main = launch(); // the app opened again
        assertEquals(KMainActivity_.class, main.getClass());
        View bar = main.findViewById(R.id.bottomNavigation);
        for (int tab : new int[] {R.id.moviesItem, R.id.discoverItem, R.id.profileItem, R.id.showsItem}) {
            tap(bar.findViewById(tab));
            check("tab " + main.getResources().getResourceEntryName(tab), main.getWindow().getDecorView());
        }
        tap(shown(main, R.id.showNameLayout)); // the show in the list
        Activity show = follow(main);
        check("show page", show.getWindow().getDecorView());
        tap(shown(show, R.id.menuMore));
        check("show menu", latestWindow());
        show.finish();

        View row = shown(main, R.id.showEpisodeLayout);
        tap(row, row.findViewById(R.id.episodeLayoutFrame)); // its next episode
        Activity episode = follow(main);
        assertEquals(KEpisodeActivity_.class, episode.getClass());
        check("episode page", episode.getWindow().getDecorView());

        tap(bar.findViewById(R.id.profileItem));
        tap(shown(main, R.id.btAction)); // edit the profile
        check("profile edit", follow(main).getWindow().getDecorView());
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The root of the window that opened last (a dialog's, a popup's). */
    private static View latestWindow() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return roots.get(roots.size() - 1);
    }

    /** The first view of that id that the user sees on the screen, once there (lists fill from the server). */
    private static View shown(Activity screen, int id) throws InterruptedException {
        waitFor(() -> shown(screen.getWindow().getDecorView(), id) != null);
        return shown(screen.getWindow().getDecorView(), id);
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    /** Touches the view's centre as a finger does (down, then up), after the app's half-second between taps. */
    private void tap(View view) {
        tap(view, view);
    }

    /** Touches the centre of a part of the view (a row's picture, away from the texts that take touches of their own). */
    private void tap(View view, View part) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = view.getRootView();
        float[] at = centre(part);
        assertTrue("not reached by a touch: " + describe(view), takes(root, view, at));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        nextFrame();
    }

    /** Lets the screen settle, then checks each shown control under the root (a window's decor view). */
    private void check(String screen, View root) throws InterruptedException {
        for (int i = 0; i < 20; i++) { nextFrame(); Thread.sleep(50); }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // its animations end
        check(screen, root, root);
    }

    private void check(String screen, View root, View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners() || (view instanceof EditText || view instanceof CompoundButton) && view.isClickable()) {
            Rect shown = new Rect();
            boolean visible = view.getGlobalVisibleRect(shown);
            boolean cut = visible && (shown.width() < view.getWidth() || shown.height() < view.getHeight()) && scrolls(view); // the rest scrolls in
            String fault = cut || hidesAll(view) ? null : view.getWidth() == 0 || view.getHeight() == 0 ? "0 px"
                    : !visible || !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(shown) ? (scrolls(view) ? null : "off the screen")
                    : !takes(root, view, centre(view)) ? "not reached by a touch" : null;
            if (fault != null) faults.add(screen + ": " + describe(view) + " " + fault);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(screen, root, ((ViewGroup) view).getChildAt(i));
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        return view.getClass().getSimpleName() + " " + id + " " + view.getWidth() + "x" + view.getHeight() + " at " + r.toShortString();
    }

    /** Whether the view only wraps views that the code hides (each one gone, or itself such a wrapper). */
    private static boolean hidesAll(View view) {
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            if (((ViewGroup) view).getChildAt(i).getVisibility() != View.GONE && !hidesAll(((ViewGroup) view).getChildAt(i))) return false;
        return true;
    }

    /** Whether the view lies in a list or page that scrolls to it, or in a sheet that slides in. */
    private static boolean scrolls(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent())
            if (((View) p).getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) ((View) p).getLayoutParams()).getBehavior() instanceof BottomSheetBehavior
                    || ((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1)
                    || ((View) p).canScrollHorizontally(1) || ((View) p).canScrollHorizontally(-1)) return true;
        return false;
    }

    /** The centre of the view's shown part, in the window. */
    private static float[] centre(View view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        return new float[] {r.exactCenterX(), r.exactCenterY()};
    }

    /** Whether a finger put down there lands on the view or on one inside it (the touch is then taken back). */
    private static boolean takes(View root, View view, float[] at) {
        long t = SystemClock.uptimeMillis();
        try {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        } catch (StackOverflowError e) { // views that hand the touch to each other
            return false;
        }
        View target = root;
        for (Object next; target instanceof ViewGroup
                && (next = ReflectionHelpers.getField(target, "mFirstTouchTarget")) != null; )
            target = ReflectionHelpers.getField(next, "child");
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, at[0], at[1], 0));
        for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v == view) return true;
        return false;
    }
}
